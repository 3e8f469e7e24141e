package unnamed;

import com.taobao.tao.util.ImageStrategyDecider;

/**
 * The URL of an image at the size it is shown (width and height in pixels), as the image strategy
 * of the CDN decides it (ImageStrategyDecider.decideUrl).
 */
public class ImageRequestBuilder {

    public static String build(String url, Integer width, Integer height, Object config) {
        return ImageStrategyDecider.decideUrl(url, width, height, config);
    }

    public static String buildUrl(String url, Integer width, Integer height, Object config) {
        return build(url, width, height, config);
    }
}
