/*
 * String group names and keys for configuration lookups. GROUP_* constants name a config group,
 * and the other constants are keys within a group; HomeConfig, for example, pairs GROUP_HOME with
 * HOME_HOME_SPLASH and HOME_HOME_THEME. All fields are public static Strings.
 */
package unnamed;

public class ConfigKeys {

    public static String CROWD_KEY = "open_crowdsource";

    public static String CROWD_TAKEORDER_NUM="takeorder_number";

    /*众包*/
    public static String CROWD_GROUP_KEY = "crowdSource";

    /*首页*/
    public static String GROUP_HOME = "home";
    /*首页banner版本*/
    public static String HOME_BANNER_VERSION = "home_banner_version";

    // 首页 - 启动页面url
    public static String HOME_HOME_SPLASH = "home_splash";


    /*首页主题色*/
    public static String HOME_HOME_THEME = "milavan_theme_450";

    /* 网点 */
    public static String GROUP_STATION = "station";

    /*网点轮播图版本*/
    public static String STATION_BANNER_VERSION = "station_banner_version";

    /*网点寄件轮播图*/
    public static String GROUP_SEND_RESERVATION = "send_reservation";
    public static String SEND_RESERVATION_BANNER = "send_reservation_banners";

    /*收件*/
    public static String GROUP_PACKAGE = "package";

    /*揽件（寄件）*/
    public static String GROUP_POSTMAN="postman";

    /**
     * 拉取定位间隔
     */
    public static String POI_SEARCH_INTERVAL_TIME = "poi_search_interval_time";

    public static String PACKAGE_KEY_JINGDONG_LOGIN_URL = "jingdong_login";

    // weex 加载 url和路径参数

    public static String WEEX_LOADING_URL="url";

    /**
     * WEEX_LOADING_URL and WEEX_LOADING_PARAM are the plain entry names "url" and "param", not
     * group-scoped keys.
     */
    public static String WEEX_LOADING_PARAM="param";

}
