/*
 * Station-related keys for intent extras and bundles, intent action names with a content key, and
 * one request code.
 */
package com.milavan.commonlibrary.etc;

/**
 * 驿站相关常量定义
 */
public class StationConstants {

    public static final String STATION_ID_KEY = "station_id";
    public static final String IS_ITEM_POSITION_KEY = "is_item_position";
    public static final String ENTRUST_ORDER_ID_KEY = "entrust_order_id";
    public static final String STATION_ORDER_ID_KEY = "station_order_id";
    public static final String ENTRUST_SHOW_FRAGMENT_KEY = "entrust_show_fragment";
    public static final String USER_DATA_KEY = "userdata";

    /**
     * Receivers match action strings exactly, so changing one breaks any sender or filter that
     * still uses the old text.
     */
    public static final String AGOO_ACTION = "com.milavan.station.intent.action.AGOO";
    public static final String STATION_AGOO_CONTENT = "content";
    public static final String ACTION_SESSION_EXPIRED = "com.milavan.cainiaostation.SESSION_EXPIRED";

    public static final int REQUEST_CODE_STATION = 0x9991;
}
