/*
 * Shared keys, action names, a navigation target and a request code used across the library; the
 * class holds constants only and has no behaviour.
 */
package com.milavan.commonlibrary.etc;

/**
 * 此文件放置的是 有关各种常量
 */
public class LibConstant {
    public static final String USER_DATA = "userdata";

    /**
     * Action string with a package-style prefix, which keeps it apart from actions defined
     * elsewhere.
     */
    public static final String ACTION_SESSION_EXPIRED = "com.milavan.cainiaostation.SESSION_EXPIRED";

    public static final String STATION_ORDER_ID = "station_order_id";
    public static final String IS_ITEM_POSITION = "is_item_position";
    public static final int STATION_REQUEST_CODE = 0x9991;

    public static final String ENTRUST_ORDER_ID = "entrust_order_id";
    public static final String ENTRUST_SHOW_FRAGMENT = "entrust_show_fragment";
    public static final String STATION_ID = "station_id";
    public static final String STATION_AGOO_ACTION = "com.milavan.station.intent.action.AGOO";
    public static final String STATION_AGOO_CONTENT = "content";

    /** The app's logistic detail page and the extras it reads. */
    public static final String STATION_NAV_URL_LOGISTIC_DETAIL = "guoguo://go/logistic";
    /**
     * These three keys are the exact extra names sent with the logistic detail target above, so
     * renaming one changes what that page reads.
     */
    public static final String ST_MAIL_NO = "mailNo";
    public static final String ST_CP_CODE = "cpCode";
    public static final String ST_ORDER_CODE = "orderCode";

}
