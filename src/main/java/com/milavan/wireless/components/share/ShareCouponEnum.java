/*
 * Maps each share channel's code, taken from ShareType, to a config key. The two WeChat channels
 * get their own keys, and every other channel shares "others". getEnumByShareCode does a linear
 * search over the constants to turn a share code back into its entry.
 */
package com.milavan.wireless.components.share;

import com.milavan.wireless.adapter.share.ShareType;

public enum ShareCouponEnum {

    WE_CHAT_FRIEND(ShareType.Share2Weixin.getValue(), "friends"),

    WE_CHAT_TIMELINE(ShareType.Share2WeixinTimeline.getValue(), "moments"),

    SMS(ShareType.Share2SMS.getValue(), "others"),

    COPE(ShareType.Share2Copy.getValue(), "others"),

    SINA(ShareType.Share2SinaWeibo.getValue(), "others"),

    QQ(ShareType.Share2QQ.getValue(), "others"),

    QQ_QZONE(ShareType.Share2Qzone.getValue(), "others");

    private String shareCode;

    private String configKey;

    ShareCouponEnum(String shareCode, String configKey) {
        this.shareCode = shareCode;
        this.configKey = configKey;
    }

    public String getShareCode() {
        return shareCode;
    }

    /**
     * The setters change the single shared enum constant for the whole process, which also changes
     * what getEnumByShareCode matches afterwards.
     */
    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    /**
     * Returns the first constant, in declaration order, whose share code equals the argument, or
     * null when none matches.
     */
    public static ShareCouponEnum getEnumByShareCode(String shareCode) {
        for (ShareCouponEnum sce : ShareCouponEnum.values()) {
            if (sce.getShareCode().equals(shareCode)) {
                return sce;
            }
        }
        return null;
    }
}
