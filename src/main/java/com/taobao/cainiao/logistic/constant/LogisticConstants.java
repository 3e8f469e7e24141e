package com.taobao.cainiao.logistic.constant;

/**
 * Constants of the logistic detail pages. The ad pit ids have no initializer: they read 0 until
 * the app assigns the ids its ad server uses. A touch of the floating view that moves less than
 * CLICK_MOVE_OFFSET pixels and is released within CLICK_MAX_DURATION milliseconds is a click.
 */
public class LogisticConstants {
    public static final int CLICK_MOVE_OFFSET = 10;
    public static final long CLICK_MAX_DURATION = 300;

    public static long BASE_PIT_ID;
    public static long MAIN_PIT_ID;
    public static long MAIN_PIT_GROUP;
    public static long SIDE_PIT_ID;
    public static long SIDE_PIT_GROUP;
    public static long SHARED_PIT_ID;
    public static long SPARE_PIT_ID;
    public static long RESERVE_PIT_ID;
    public static long PIT_BANNER;
    public static long PIT_STATE_FEEDS_1;
    public static long USER_REPORT_AD_PIT;
    public static long AUTHORIZATION_AD_PIT;
}
