package unnamed;

import com.milavan.wireless.utils.ThumbnailsUtil;

/**
 * Picks the picture address for a view of the given size: a CDN picture is asked for cut to that
 * size, any other address is kept.
 */
public class ImageUrlDecider {

    public static String decideUrl(String url, int w, int h, Object config) {
        if (url == null || w <= 0 || h <= 0) {
            return url;
        }
        return ThumbnailsUtil.getCutCdnThumbURL(url, w, h, false);
    }
}
