// Stand-in for the maker's network session centre (anet.channel.SessionCenter): no long-lived
// connections here; init keeps the app key and environment.
package anet.channel;

import android.content.Context;

import anet.channel.entity.ENV;

public class SessionCenter {
    private static volatile String appKey;

    public static synchronized void init(Context context, String key, ENV env) {
        appKey = key;
        GlobalAppRuntimeInfo.setEnv(env == null ? ENV.ONLINE : env);
    }

    public static void init(Context context, String key) {
        init(context, key, null);
    }

    /** The session to the URL's host: there are no long-lived connections here, so none. */
    public Session get(String url) {
        return null;
    }

    public static void init(Context context, Config config) {
        init(context, config.getAppkey(), config.getEnv());
    }

    public static String getAppKey() {
        return appKey;
    }

    private static final SessionCenter INSTANCE = new SessionCenter();

    public static SessionCenter getInstance() {
        return INSTANCE;
    }

    /** The heartbeat's ping: no open session here to ping. */
    public void onPing() {
    }

    private volatile boolean inBackground;

    /** The app came to the front (screen on or unlocked): kept; no session to wake here. */
    public void enterForeground() {
        inBackground = false;
    }

    /** The app went to the back (screen off): kept; no session to idle here. */
    public void enterBackground() {
        inBackground = true;
    }
}
