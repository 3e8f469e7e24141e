/*
 * Collects string keys and integer codes shared across the app: preference and Bundle keys,
 * activity request codes, broadcast actions, config group and key names, environment flag values
 * and view tag ids. Nothing here computes anything; the writing side and the reading side of each
 * key must use the same constant.
 */
package com.milavan.commonsharelibrary.etc;

public class LibConstant {
    public static final String SHAREPREFERENCE_NAME = "stationdata";
    public static final String STATION_LOCATION = "cainiai_guoguo_location";
    /**
     * Request codes 10001 to 10003 (with SENT_PACKAGE_FOR_RESULT below) are distinct, so a single
     * result handler can tell which screen returned.
     */
    public static final int MILAVAN_ADDRESS_SENT_PACKAGE_FOR_RESULT = 10002;
    public static final int MILAVAN_ADDRESS_RECEIVER_PACKAGE_FOR_RESULT = 10003;
    public final static int PHENIX_LOAD_DEFAULT_TYPE = 0;
    public final static int PHENIX_LOAD_FILLET_TYPE = 1;
    public static final String LAT_KEY = "LAT_KEY";
    public static final String LON_KEY = "LON_KEY";
    public static final String SENT_STATIONNAME_KEY = "SENT_STATIONNAME_KEY";
    public static final String SENT_STATIONID_KEY = "SENT_STATIONID_KEY";
    public static final String SENT_STANDARDPRICE_KEY = "SENT_STANDARDPRICE_KEY";
    public static final String SENT_DISTANCE_KEY = "SENT_DISTANCE_KEY";
    public static final String SENT_SUPPORTALIPAY_KEY = "SENT_SUPPORTALIPAY_KEY";
    public static final String SENT_FOR_RESULT_KEY = "SENT_FOR_RESULT_KEY";
    public static final String SENT_KUAIDINOHAND_KEY = "SENT_KUAIDINOHAND_KEY";
    /**
     * Broadcast actions match only when the sender and the receiver use these exact strings.
     */
    public static final String ACTION_SESSION_EXPIRED = "com.milavan.cainiaostation.SESSION_EXPIRED";
    public static final String COLLECT_BROADCASTRECEIVER_ACTION = "com.milavan.station.COLLECT_BROADCASTRECEIVER_ACTION";
    public static final String GROUPNAME_KEY = "android_milavan_app";
    public static final String H5_URL_ADDRESS_KEY = "h5_common_url";
    public static final String H5_URL_ADDRESS_TITLE = "h5_common_title";
    public static final String CACHED_AREA_CODE = "cached_area_code";
    public static final String CACHED_AREA_LIST_VERSION = "cached_area_list_version";
    public static final String CACHED_AREA_LIST_FORMAT = "cached_area_list_format";
    public static final String STATION_AGOO_ACTION = "com.milavan.station.intent.action.AGOO";
    public static final String STATION_AGOO_CONTENT = "content";
    /**
     * The value stored under env_flag names the environment: test, pre or online.
     */
    public static final String GLOBAL_STRING_KEY = "env_flag";
    public static final String GLOBAL_STRING_DAILY = "test";
    public static final String GLOBAL_STRING_DEVELOP = "pre";
    public static final String GLOBAL_STRING_RELEASE = "online";
    public static final String THEME_INfO = "theme_info";

    public static final String KEY_STATIONQUERYADDRESS = "StationQueryAddress";

    public static final String THEME_VERSION = "theme_version";
    /**
     * Fallback theme description as a JSON string with version, url, startTime and endTime fields.
     */
    public static final String DEFAULT_THEME_INFO = "{\"version\":\"1\",\"url\":\"http://download.cdn.example/freedom/28200/compress/theme.zip\",\"startTime\":\"2015-10-28 00:00:00\",\"endTime\":\"2015-11-20 23:59:59\"}";
    public static final String FIRST_CLASS_NAME_KEY = "com.milavan.cainiaostation.activitys.StationActivity";
    public static final String COMMON_TTID_KEY = "TTID_KEY";
    public static final String COMMON_APPKEY_KEY = "APPKEY_KEY";
    /**
     * From here through the group and key names below, the fields are not final, so any code can
     * reassign them at runtime, unlike the constants above.
     */
    public static String CROWD_KEY = "open_crowdsource";
    public static String CROWD_TAKEORDER_NUM = "takeorder_number";
    public static String CROWD_GROUP_KEY = "crowdSource";
    public static String GROUP_HOME = "home";
    public static String HOME_BANNER_VERSION = "home_banner_version";
    public static String HOME_HOME_SPLASH = "home_splash";
    public static String HOME_HOME_THEME = "milavan_theme";
    public static String GROUP_STATION = "station";
    public static String STATION_PICKUP_SERVICE = "station_pickup_service";
    public static String STATION_BANNER_VERSION = "station_banner_version";
    public static String GROUP_SEND_RESERVATION = "send_reservation";
    public static String SEND_RESERVATION_BANNER = "send_reservation_banners";
    public static String GROUP_PACKAGE = "package";
    public static String GROUP_POSTMAN = "postman";
    public static String POI_SEARCH_INTERVAL_TIME = "poi_search_interval_time";
    public static String PACKAGE_KEY_JINGDONG_LOGIN_URL = "jingdong_login";

    /**
     * Same string values as the keys in BizEntrustOrderStatusOperater, so a bundle built with
     * either class is read the same way.
     */
    public static final String KEY_STATION_ORDER_ID = "station_order_id";
    public static final String KEY_STATION_ID = "station_id";
    public static final String KEY_ENTRUST_ORDER_ID = "entrust_order_id";

    public static final String KEY_ITEM_POSITION = "is_item_position";

    /** selects the fragment shown on the entrust order page */
    public static final String KEY_ENTRUST_SHOW_FRAGMENT = "entrust_show_fragment";

    public static final String KEY_NEARBYSTATION_PULLDOWN = "nearbystation_pulldown";
    public static final String KEY_STATION_ORDER_CODE = "station_order_code";
    /**
     * Continues the 1000x request-code series used by the address codes above.
     */
    public static final int    SENT_PACKAGE_FOR_RESULT = 10001;
    public static final int    SENT_PACKAGE_SUMBIT_KEY = 90006;
    public static final int NETWORK_UNAVAILABLE = 0x9991;

    /**
     * Negative tag ids; the three shape tags share the -70x range.
     */
    public static final int TAG_CLICK_PRESS         = -613;
    public static final int TAG_SHAPE               = -700;
    public static final int TAG_SHAPE_OVAL          = -701;
    public static final int TAG_SHAPE_RECT          = -702;
}
