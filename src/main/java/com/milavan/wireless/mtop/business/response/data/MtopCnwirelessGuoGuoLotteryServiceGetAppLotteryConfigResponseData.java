/*
 * Holds configVersion and managerUrl as Strings, plus one LotteryConfigData in activityLD.
 */
package com.milavan.wireless.mtop.business.response.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCnwirelessGuoGuoLotteryServiceGetAppLotteryConfigResponseData implements IMTOPDataObject{

    public String configVersion;
    public String managerUrl;
    public LotteryConfigData activityLD;
}
