package com.taobao.cainiao.logistic.response.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The courier of a package: the app's courier with the reward page, the text shown when he has no star level yet, and his chat entry.
 */
public class ExpressMan extends com.milavan.wireless.logisticsdetail.data.api.entity.ExpressMan implements IMTOPDataObject {
    public String rewardUrl;
    public String noStarLevelTip;
    public ExpressManDeliveryIMInfo expressManDeliveryIMInfo;

    /** The chat with the courier: its link and the messages not read yet. */
    public static class ExpressManDeliveryIMInfo implements IMTOPDataObject {
        public String openImLink;
        public long unreadCount;
    }
}
