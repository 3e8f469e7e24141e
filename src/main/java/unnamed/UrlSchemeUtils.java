/*
 * Recognizes links that use the app's own scheme and host, and extracts a URL nested in their ref
 * parameter.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

public class UrlSchemeUtils {

    /**
     * These fields are public and non-final, so reassigning them changes what the checks accept.
     */
    public static String SCHEME_MILAVAN = "shipco";
    public static String SCHEME_TAOBAO = "taobao";
    public static String REF = "ref";
    static String HOST_GUOGUO = "parcelapp";

    /**
     * Decodes the URL once; only when both scheme and host match does it read the ref query
     * parameter as JSON and return its "url" field. Example: a matching link with ref={"url":"X"}
     * returns X. Any failure, such as bad encoding, invalid JSON or a missing field, returns the
     * input unchanged.
     */
    public static String obtainNestedUrlIfCan(String url) {
        try {
            String decodedUrl = URLDecoder.decode(url, "UTF-8");
            if (isLegalUrlSchema(decodedUrl) && isLegalUrlHost(decodedUrl)) {
                String refJson = Uri.parse(decodedUrl).getQueryParameter("ref");
                if (!TextUtils.isEmpty(refJson)) {
                    JSONObject jsonObject = new JSONObject(refJson);
                    url = jsonObject.getString("url");
                }
            }
        } catch (Throwable e) {
            //ignore
        }

        return url;
    }

    /**
     * Exact, case-sensitive comparison with SCHEME_MILAVAN; null or empty input returns false.
     */
    public static boolean isLegalUrlSchema(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (SCHEME_MILAVAN.equals(uri.getScheme())) {
            return true;
        }
        return false;
    }

    /**
     * Same check for the host against HOST_GUOGUO.
     */
    public static boolean isLegalUrlHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (HOST_GUOGUO.equals(uri.getHost())) {
            return true;
        }
        return false;
    }

}
