/*
 * Payload of the app lottery config query: the activity settings, a manager URL and a config
 * version string.
 */
package com.milavan.wireless.logisticsdetail.data.api.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessGuoGuoLotteryServiceGetAppLotteryConfigResponseData implements IMTOPDataObject {
    public LotteryConfigData activityLD;

    public String managerUrl;

    public String configVersion;
}
