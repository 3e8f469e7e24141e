/*
 * Defines the type strings for message box messages; most values are short lowercase words, while
 * the community parcel type is uppercase with an underscore.
 */
package com.milavan.wireless.constants;

public class MessageBoxConstants {

    /******************************消息类型**************************/
    /***自定义****/
    static final String noneType = "none";
    /***跳转URL***/
    static final String urlType = "url";
    /***理赔服务***/
    public static final String ldType = "ld";
    /***反馈***/
    public static final String feedbackType = "feedback";
    /***驿站***/
    public static final String stationType = "station";
    /**积分**/
    public static final String integralType = "integal";
    /**优惠券***/
    public static final String couponType = "coupon";
    /**lbs****/
    public static final String lbsType = "lbs";
    public static final String dingType = "ding";
    /**寄件消息****/
    public static final String sendType = "send";
    /**公告活动***/
    public static final String activityType = "activity";
    /**社区包裹**/
    public static final String crowdSourceType = "CROWD_SOURCE";
}
