/*
 * Holds the string key for the market banner JSON cache entry.
 */
package com.milavan.wireless.utils.acache;

public class ACacheKey {
    public static String MARKET_BANNER_KEY = "market_banner_json";
}
