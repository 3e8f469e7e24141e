package unnamed;

import com.taobao.cainiao.util.UriUtils;

import java.util.Map;

/**
 * The URL helpers of the logistic views under the name they call: add query parameters to a URL
 * (UriUtils.appendUri) and give a scheme to a scheme-relative URL (UriUtils.normalize).
 */
public class BitmapProcessor {

    public static String appendUri(String url, Map<String, String> params) {
        return UriUtils.appendUri(url, params);
    }

    public static String normalizeUrl(String url) {
        return UriUtils.normalize(url);
    }
}
