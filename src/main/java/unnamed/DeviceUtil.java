package unnamed;

import android.text.TextUtils;

/**
 * Helpers of the mini-app container for page addresses.
 */
public class DeviceUtil {

    /** The query parameter that marks an H5 page opened as the downgrade of a mini-app page. */
    private static final String DOWNGRADE_QUERY = "isDowngrade=true";

    /**
     * Adds an encoded query ("a=1&b=2") to a url, before any fragment.
     */
    public static String appendQuery(String url, String query) {
        if (TextUtils.isEmpty(query) || url == null) {
            return url;
        }
        String fragment = "";
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + query + fragment;
    }

    /** The H5 page's url marked as a downgrade. */
    public static String toDowngradeUrl(String url) {
        return appendQuery(url, DOWNGRADE_QUERY);
    }
}
