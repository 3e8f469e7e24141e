package unnamed;

/**
 * com.taobao.utils.UrlParamUtils under the name the bundle downloader uses, with its query-param
 * lookup.
 */
public class UrlParamUtils extends com.taobao.utils.UrlParamUtils {

    public static String getQueryParam(String url, String key) {
        return getUrlParam(url, key);
    }
}
