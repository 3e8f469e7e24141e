/*
 * Collects string keys for the home page: one cache key for shortcut entries, web keys that name
 * single shortcuts, and the fixed prefix and suffix for recommended entries.
 */
package com.milavan.wireless.constants;

/**
 * 用于配置首页的常量
 *
 */

public class HomePageConfig {

    /**快捷入口的缓存key*/
    public static final String cachedShortcutConfigKey = "cached_home_shortcut_config_530";

    /**--------------------快捷入口的webkey----------------**/
    public static final String numberStoreKey = "number_store";
    public static final String spiritShuwuKey = "spirit_shuwu";
    public static final String sendPackageKey = "send_package";
    public static final String scoreMarketSignKey = "score_market_sign";
    public static final String scoreMarketUnsignKey = "score_market_unsign";

    /**推荐入口的前缀*/
    public static final String recommendPrefix = "recommend_";
    /**
     * Only the two fixed ends are held here; no full recommended key is built in this class.
     */
    public static final String displaySuffix = "_display";
}
