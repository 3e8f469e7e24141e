/*
 * Maps share channel strings to enum constants by exact match on each constant's inner name, with
 * Other as the fallback.
 */
package com.milavan.wireless.components.share.data;

import com.milavan.wireless.adapter.share.ShareType;

public enum ShareMapTypeEnum {
    SMS("SMS"),
    Copy("Copy"),
    QQ("QQ"),
    Qzone("QZONE"),
    Weixin("WeChatFriend"),
    WeixinMoments("WeChatTimeLine"),
    DingTalk("dingtalk"),
    Weibo("Sina"),
    Other("other");

    private String innerName;

    ShareMapTypeEnum(String name) {
        this.innerName = name;
    }

    /**
     * Linear, case-sensitive scan: "Sina" gives Weibo, but "sina" or null gives Other.
     */
    public static ShareMapTypeEnum getEnum(String name) {
        for (ShareMapTypeEnum smte : ShareMapTypeEnum.values()) {
            if (smte.innerName.equals(name)) {
                return smte;
            }
        }
        return ShareMapTypeEnum.Other;
    }

    public String getInnerName() {
        return innerName;
    }

    public static String getNameByShareType(ShareType type) {
        // A null type gives an empty string; a value of "WeChatTimeLine" gives "WeixinMoments".
        return type == null ? "" : getEnum(type.getValue()).name();
    }
}
