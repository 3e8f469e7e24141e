/* Stand-in for WindVane's network helper: the device's connection type as the updater reads it
 * ("wifi", "mobile", or "none" with no connection). */
package android.taobao.windvane.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWork {

    public static final String CONN_TYPE_WIFI = "wifi";
    public static final String CONN_TYPE_MOBILE = "mobile";
    public static final String CONN_TYPE_NONE = "none";

    public static String getNetConnType(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return CONN_TYPE_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? CONN_TYPE_WIFI : CONN_TYPE_MOBILE;
    }
}
