/*
 * Holds string constants for the share feature: one app ID per platform (DingTalk, WeChat, Sina
 * Weibo, QQ) for each of a debug and a release variant, plus a brand label.
 */
package com.milavan.wireless.components.share.data;

/**
 * 分享配置项
 */
public class ShareConstant {

    /**
     * Debug-variant IDs; each one has a release counterpart below with the same platform prefix.
     */
    public static final String dingtalkAppIdDebug = "DINGTALK_APPID_DEBUG";
    public static final String weixinAppIdDebug = "WEIXIN_APPID_DEBUG";
    public static final String sinaWeiboAppIdDebug = "SINA_WEIBO_APPID_DEBUG";
    public static final String qqAppIdDebug = "QQ_APPID_DEBUG";

    public static final String dingtalkAppIdRelease = "DINGTALK_APPID_RELEASE";
    public static final String weixinAppIdRelease = "WEIXIN_APPID_RELEASE";
    public static final String sinaWeiboAppIdRelease = "SINA_WEIBO_APPID_RELEASE";
    public static final String qqAppIdRelease = "QQ_APPID_RELEASE";

    public static final String shareBrandLabel = "示例物流";
}
