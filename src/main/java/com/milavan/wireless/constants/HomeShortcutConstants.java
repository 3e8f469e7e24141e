/*
 * Lower-case keys for home shortcuts, plus a cache key, a prefix that ends in an underscore and a
 * suffix that starts with one.
 */
package com.milavan.wireless.constants;

/**
 * 首页快捷方式常量定义类
 */
public class HomeShortcutConstants {
    /**
     * 数字商店入口
     */
    public static final String NUMBER_STORE_KEY = "number_store";

    public static final String SPIRIT_SHUWU_KEY = "spirit_shuwu";

    /**
     * 寄件入口
     */
    public static final String SEND_PACKAGE_KEY = "send_package";

    /**
     * 积分超市签到
     */
    public static final String SCORE_MARKET_SIGN_KEY = "score_market_sign";

    public static final String SCORE_MARKET_UNSIGN_KEY = "score_market_unsign";

    public static final String CACHED_HOME_SHORTCUT_CONFIG_KEY = "cached_home_shortcut_config_530";

    public static final String RECOMMEND_PREFIX = "recommend_";

    /**
     * With RECOMMEND_PREFIX and SEND_PACKAGE_KEY, "recommend_" + "send_package" + "_display" gives
     * "recommend_send_package_display".
     */
    public static final String DISPLAY_SUFFIX = "_display";
}
