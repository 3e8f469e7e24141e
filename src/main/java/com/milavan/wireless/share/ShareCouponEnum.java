/*
 * Lists the seven share channels a coupon can use, pairing each share code with the config key of
 * the ShareInfoEntity type that supplies its data.
 */
package com.milavan.wireless.share;

public enum ShareCouponEnum {
    WE_CHAT_FRIEND("WeChatFriend", "friends"),
    WE_CHAT_TIMELINE("WeChatTimeLine", "moments"),
    SMS("SMS", ShareCoupon.SHAREINFOKEY_OTHERS),
    COPE("Copy", ShareCoupon.SHAREINFOKEY_OTHERS),
    SINA("Sina", ShareCoupon.SHAREINFOKEY_OTHERS),
    QQ("QQ", ShareCoupon.SHAREINFOKEY_OTHERS),
    QQ_QZONE("QZONE", ShareCoupon.SHAREINFOKEY_OTHERS);

    private String configKey;
    private String shareCode;

    /**
     * Arguments are code first, then config key.
     */
    private ShareCouponEnum(String shareCode2, String configKey2) {
        this.shareCode = shareCode2;
        this.configKey = configKey2;
    }

    public String getShareCode() {
        return this.shareCode;
    }

    /**
     * Enum constants are single shared instances, so these setters change the mapping for every
     * user in the process.
     */
    public void setShareCode(String shareCode2) {
        this.shareCode = shareCode2;
    }

    public String getConfigKey() {
        return this.configKey;
    }

    public void setConfigKey(String configKey2) {
        this.configKey = configKey2;
    }

    /**
     * Case-sensitive linear search; returns null for an unknown code.
     */
    public static ShareCouponEnum getEnumByShareCode(String shareCode2) {
        for (ShareCouponEnum shareCouponEnum : values()) {
            if (shareCouponEnum.getShareCode().equals(shareCode2)) {
                return shareCouponEnum;
            }
        }
        return null;
    }
}
