/*
 * Lists the share channels, each tied to a string code that getValue returns and getEnum maps back
 * by exact, case-sensitive match.
 */
package com.milavan.wireless.adapter.share;

public enum  ShareType {

    Share2Laiwang("laiwang"),
    Share2LaiwangTimeline("laiwangtimeline"),
    Share2SinaWeibo("Sina"),
    Share2Weixin("WeChatFriend"),
    Share2WeixinTimeline("WeChatTimeLine"),
    Share2Wangxin("wangxin"),
    Share2QQ ("QQ"),
    Share2Qzone("QZONE"),
    Share2TencentWeibo("txweibo"),
    Share2Momo("momo"),
    Share2SMS("SMS"),
    Share2Copy("Copy"),
    Share2QRCode("qrcode"),
    Share2Contact("contacts"),
    Share2ContactTimeline("contactstimeline"),
    Share2TaoPassword("taopassword"),
    Share2Alipay("alipay"),
    Share2Screenshots("screenshots"),
    Share2IShopping("guangjie"),
    Share2IPresent("present"),
    Share2DingTalk("dingtalk"),
    Customer("customer"),

    // 其他
    Share2Other("other");

    private String value;

    ShareType(String type) {
        this.value = type;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // toString gives the constant name, not the code: Share2QQ prints "Share2QQ", while
        // getValue returns "QQ".
        return this.name();
    }

    public static ShareType getEnum(String value) {
        ShareType enumObj = null;

        for (ShareType e : ShareType.values()) {
            // A linear scan; the codes are distinct, so the first match is the only one. An
            // unknown or differently cased code such as "qq", or null, yields null.
            if(e.value.equals(value)){
                enumObj = e;
                break;
            }
        }

        return enumObj;

    }
}
