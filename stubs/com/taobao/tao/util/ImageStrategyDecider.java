// Stand-in for the maker's image CDN helper (com.taobao.tao.util): it would ask the image CDN for a
// copy sized for the view. There is no image CDN here, so the picture's own URL is used as given.
package com.taobao.tao.util;

public class ImageStrategyDecider {
    public static String decideUrl(String url, Integer width, Integer height, Object config) {
        return url;
    }

    /** decideUrl under the name part of the app calls. */
    public static String a(String url, Integer width, Integer height, Object config) {
        return decideUrl(url, width, height, config);
    }
}
