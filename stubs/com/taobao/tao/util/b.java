// Stand-in for the maker's image CDN helper (com.taobao.tao.util), under its obfuscated name.
package com.taobao.tao.util;

public class b {
    public static String a(String url, Integer width, Integer height, Object config) {
        return ImageStrategyDecider.decideUrl(url, width, height, config);
    }
}
