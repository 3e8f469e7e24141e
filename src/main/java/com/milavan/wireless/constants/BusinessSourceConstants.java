/*
 * Lower-case tag strings, one per source such as station, feedback or coupon, plus NONE_SOURCE for
 * no source and one upper-case CROWD_SOURCE type. As static final literals they are copied into
 * each class that reads them, so changing a value needs those classes rebuilt.
 */
package com.milavan.wireless.constants;

public class BusinessSourceConstants {

    public static final String LD_SOURCE = "ld";

    public static final String STATION_SOURCE = "station";

    public static final String FEEDBACK_SOURCE = "feedback";

    /**
     * 积分
     */
    public static final String INTEGAL_SOURCE = "integal";

    /**
     * 优惠券
     */
    public static final String COUPON_SOURCE = "coupon";

    public static final String LBS_SOURCE = "lbs";

    public static final String DING_SOURCE = "ding";
    public static final String SEND_SOURCE = "send";

    public static final String ACTIVITY_SOURCE = "activity";

    public static final String CROWD_SOURCE_TYPE = "CROWD_SOURCE";

    /**
     * 无来源
     */
    public static final String NONE_SOURCE = "none";

    public static final String URL_SOURCE = "url";

}
