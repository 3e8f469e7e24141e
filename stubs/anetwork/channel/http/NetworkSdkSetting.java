// Stand-in for the maker's network SDK set-up (anetwork.channel.http.NetworkSdkSetting): keeps
// the context and the settings the app gives.
package anetwork.channel.http;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class NetworkSdkSetting {
    private static volatile Context context;
    private static final Map<String, Object> SETTINGS = new HashMap<>();

    public static synchronized void init(Context ctx, Map<String, Object> settings) {
        context = ctx == null ? null : ctx.getApplicationContext();
        if (settings != null) {
            SETTINGS.putAll(settings);
        }
    }

    /** The HTTP proxy of this process (http.proxyHost and http.proxyPort), or null when none is set. */
    public static String getHttpProxy() {
        String host = System.getProperty("http.proxyHost");
        if (host == null || host.length() == 0) {
            return null;
        }
        String port = System.getProperty("http.proxyPort");
        return port == null ? host : host + ":" + port;
    }

    public static Context getContext() {
        return context;
    }
}
