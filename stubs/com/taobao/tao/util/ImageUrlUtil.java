// Stand-in for the maker's image CDN helper (com.taobao.tao.util): the sizing calls under each name
// the code uses; with no image CDN they all hand back the picture's own URL.
package com.taobao.tao.util;

public class ImageUrlUtil {
    public static String resizeUrl(String url, Integer width, Integer height, Object config) {
        return ImageStrategyDecider.decideUrl(url, width, height, config);
    }

    public static String getSizedUrl(String url, Integer width, Integer height, Object config) {
        return ImageStrategyDecider.decideUrl(url, width, height, config);
    }

    public static String getSizedImageUrl(String url, Integer width, Integer height, Object config) {
        return ImageStrategyDecider.decideUrl(url, width, height, config);
    }

    public static String buildSizedUrl(String url, Integer width, Integer height, Object config) {
        return ImageStrategyDecider.decideUrl(url, width, height, config);
    }

    public static String adjustImageUrl(String url, Integer width, Integer height, Object config) {
        return ImageStrategyDecider.decideUrl(url, width, height, config);
    }
}
