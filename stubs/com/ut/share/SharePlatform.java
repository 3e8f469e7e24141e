// Stand-in for the share SDK's platform list (com.ut.share): the channels the app's share code names.
package com.ut.share;

public enum SharePlatform {
    Copy("copy"), SMS("sms"), Weixin("weixin"), WeixinPengyouquan("weixinpengyouquan"), QQ("qq"),
    QZone("qzone"), SinaWeibo("sinaweibo"), LaiwangChat("laiwangchat"), LaiwangShare("laiwangshare");

    private final String value;

    SharePlatform(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
