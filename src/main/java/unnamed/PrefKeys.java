/*
 * Holds preference key strings as public static fields. None is final, so an assignment anywhere
 * changes the key that every later reader sees.
 */
package unnamed;

public class PrefKeys {

    // 众包
    public static String openCrowdsource = "open_crowdsource";
    public static String takeorderNumber = "takeorder_number";
    public static String crowdSource = "crowdSource";

    public static String home = "home";
    public static String homeBannerVersion = "home_banner_version";
    public static String homeSplash = "home_splash";
    public static String milavanTheme450 = "milavan_theme_450";
    /**
     * Copies the value of milavanTheme450 when the class loads; reassigning milavanTheme450 later
     * does not change homeTheme.
     */
    public static String homeTheme = milavanTheme450;

    public static String station = "station";
    public static String STATION_BANNER_VERSION = "station_banner_version";

    public static String sendReservation = "send_reservation";

    public static String sendReservationBanners = "send_reservation_banners";

    /**
     * The field name differs from its key string, which is "package".
     */
    public static String packageType = "package";

    public static String postman = "postman";

    public static String poiSearchIntervalTime = "poi_search_interval_time"; // 搜索poi时间间隔

    // 京东登录
    public static String jingdongLogin= "jingdong_login";
    // ==== weex

    /*
     Weex 加载url
     */
    public static String WEEX_LOADING_URL = "url";

    /*
    Weex加载param
     */
    public static String WEEX_LOADING_PARAM = "param";
}
