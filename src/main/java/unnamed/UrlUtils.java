package unnamed;

import android.net.Uri;
import android.text.TextUtils;

public class UrlUtils {

    private final static String SCHEME_GUOGUO = "guoguo";

    private final static String HOST_GO = "go";

    private final static String HOST_H5_TAOBAO = "h5.m.taobao.com";

    private final static String HOST_NEW_CONNECTION = "newconnection.courier.example";

    private final static String HOST_MILAVAN_PAGE = "page.courier.example";

    public static boolean isValidUrl(String url) {
        boolean result = false;
        if(!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (SCHEME_GUOGUO.equals(uri.getScheme()) && HOST_GO.equals(host)) {
                result = true;
            } else if (HOST_H5_TAOBAO.equals(host) || HOST_NEW_CONNECTION.equals(host) || HOST_MILAVAN_PAGE.equals(host)) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Adds each entry of params to the url's query; the url stays as given when either is empty.
     */
    public static String appendQueryParams(String url, com.alibaba.fastjson.JSONObject params) {
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (java.util.Map.Entry<String, Object> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build().toString();
    }

    /**
     * The module a download of url is kept under: the url's file name without its extension.
     */
    public static String getModuleName(String url) {
        String name = TextUtils.isEmpty(url) ? null : Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            return String.valueOf(url == null ? 0 : url.hashCode());
        }
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The query parameters of a URL, by name (UrlParamParser's reading). */
    public static java.util.Map<String, String> saxURLRequest(String url) {
        return UrlParamParser.saxURLRequest(url);
    }
}
