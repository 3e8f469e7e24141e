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

    public static Context getContext() {
        return context;
    }
}
