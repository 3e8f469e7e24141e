package com.milavan.commonlibrary.navigation.constant;

/**
 * These string values are the tab keys that TabAdEntity.tabKey may hold. The values are what get
 * compared, not the constant names: PICKUP_KEY is "retrieve".
 */
public class NavigationConstant {

    public static final String HOMEPAGE_KEY = "homepage";

    public static final String STATION_KEY = "station";

    public static final String PICKUP_KEY = "retrieve";

    public static final String ALL_PACKAGELIST_KEY = "all_packagelist";

    public static final String SENDPACKAGE_KEY = "send";

    public static final String PERSONAL_KEY = "personal_center";

    public static final String HUDONG = "hudong";//活动（热区）

    public static final String CHAOHUASUAN = "chaohuasuan";//超划算

    public static final String XINIAO_KEY = "xiniao";

    public static final String GUOGUO_GOU = "guoguo_gou";

    public static final String XIAOYUANSHENGHUO = "xiaoyuan_shenghuo";

    public static final String YIZANSHENGHUO = "yizan_shenghuo";

    /** Station tab page kind ("weex", "h5" key or "rn") and URL, as a page last set them. */
    public static String STATION_TYPE;

    public static String STATION_URL;

    public static final int LIST_SCROLL_DURATION = 400;//列表置顶跳转的速度（毫秒）

}
