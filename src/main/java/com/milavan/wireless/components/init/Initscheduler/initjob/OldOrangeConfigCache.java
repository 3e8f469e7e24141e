/*
 * Copies JS download URLs from Orange config into SharedPreUtils storage when certain namespaces
 * update. saveJsUrlConfig acts only on "package" and "js_pickup_configuration". For each it reads
 * one key, and in debug builds, if that value is empty, it falls back to a network lookup. The
 * fallback reads a JSKEY constant from a manager class by reflection and hands it to fetchJsUrl,
 * which does a blocking HTTP request and returns the response body. Failures are logged and become
 * an empty string instead of an exception.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.orange.OrangeConfig;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

public class OldOrangeConfigCache {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "OrangeInitJob";

    /**
     * Called from OrangeInitJob's config listener with the updated namespace name, and any other
     * name is ignored. In debug builds the fallback fetch runs on the caller's thread and blocks
     * until the request ends.
     */
    @Deprecated
    public static void saveJsUrlConfig(String namespace) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9463b119", new Object[]{namespace});
            return;
        }
        if (namespace.equals("package")) {
            // The empty default makes a missing key look the same as an empty value. In debug
            // builds that triggers the fetch; in release builds the empty string is saved as it
            // is.
            String js_config = OrangeConfig.getInstance().getConfig("package", SharedPreUtils.ORANGE_HOME_PAGE_JS_DOWNLOAD_KEY, "");
            if (AppUtils.isDebug() && TextUtils.isEmpty(js_config)) {
                js_config = fetchPackageJsUrl();
            }
            SharedPreUtils.getInstance().saveStorage(SharedPreUtils.CACHED_HOMEPAGE_NEW_PACKAGE_LIST_URL_CONFIG, js_config);
        } else if ("js_pickup_configuration".equals(namespace)) {
            String js_config = OrangeConfig.getInstance().getConfig("js_pickup_configuration", SharedPreUtils.ORANGE_PICK_UP_PAGE_JS_DOWNLOAD_KEY, "");
            if (AppUtils.isDebug() && TextUtils.isEmpty(js_config)) {
                js_config = fetchPickupJsUrl();
            }
            SharedPreUtils.getInstance().saveStorage("pick_up_js", js_config);
        }
    }

    /**
     * Loads the pickup manager class by name and reads its static JSKEY field. A missing class or
     * field, a non-String value, or a failed fetch is caught and logged, and the method returns
     * "".
     */
    private static String fetchPickupJsUrl() {
        String js_url = "";
        try {
            Class pickUpJsManager = Class.forName("com.milavan.wireless.pickup.bifrost.PickUpJsManager");
            Field jsKeyField = pickUpJsManager.getDeclaredField("JSKEY");
            String jsKey = (String) jsKeyField.get(null);
            js_url = fetchJsUrl(jsKey);
        } catch (Throwable e) {
            MilavanLog.e(TAG, "fetchPickupJSUrl e=" + e.getMessage());
        }
        return js_url;
    }

    /**
     * Same reflective lookup as fetchPickupJsUrl, against the package-list manager class.
     */
    private static String fetchPackageJsUrl() {
        String js_url = "";
        try {
            Class pickUpJsManager = Class.forName("com.milavan.wireless.packagelist.manager.PackageListJsManager");
            Field jsKeyField = pickUpJsManager.getDeclaredField("JSKEY");
            String jsKey = (String) jsKeyField.get(null);
            js_url = fetchJsUrl(jsKey);
        } catch (Throwable e) {
            MilavanLog.e(TAG, "fetchPackageJSUrl e=" + e.getMessage());
        }
        return js_url;
    }

    /**
     * Returns the whole response body decoded as UTF-8. It returns "" for a null or empty key and
     * on any error, including a status of 400 or above, which makes getInputStream throw.
     */
    public static String fetchJsUrl(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("deb6986", new Object[]{key});
        }
        try {
            if (TextUtils.isEmpty(key)) {
                return "";
            }
            // The key is placed in the query string as it is, with no encoding.
            String urlString = "https://preload-check.example/checkpreload.htm?key=" + key;
            URL url = new URL(urlString);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            String content = null;
            try {
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                // Reads in 1024-byte chunks until read returns -1 and keeps all bytes before
                // decoding. A multi-byte UTF-8 character split across two chunks therefore still
                // decodes correctly.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    result.write(buffer, 0, length);
                }
                content = result.toString("UTF-8");
            } finally {
                urlConnection.disconnect();
            }
            return content;
        } catch (Throwable e) {
            MilavanLog.e(TAG, "getJsUrl error,key=" + key + " error=" + e.getMessage());
        }
        return "";
    }
}
