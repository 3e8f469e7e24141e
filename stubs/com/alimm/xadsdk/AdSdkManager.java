// Stand-in for the ad SDK's (com.alimm.xadsdk) entry: keeps the host's settings after init and
// hands the SDK's custom events to the host's tracker. It serves no ads.
package com.alimm.xadsdk;

import android.content.Context;

import com.alimm.xadsdk.base.ut.IUserTracker;

import java.util.Map;

public class AdSdkManager {
    private static final AdSdkManager INSTANCE = new AdSdkManager();
    private static final String PAGE_NAME = "xad";
    private volatile AdSdkConfig config = new AdSdkConfig();
    private volatile boolean init;
    private final Tracker tracker = new Tracker();

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AdSdkConfig adSdkConfig) {
        if (adSdkConfig != null) {
            config = adSdkConfig;
        }
        if (context != null) {
            AdRequestManager.getInstance().setContext(context.getApplicationContext());
        }
        init = true;
    }

    public boolean hasInit() {
        return init;
    }

    public AdSdkConfig getConfig() {
        return config;
    }

    public Tracker getUserTracker() {
        return tracker;
    }

    /** Hands custom events to the tracker the host set in the config, if any. */
    public class Tracker {
        public void trackCustomEvent(int eventId, String arg0, String arg1, String arg2, Map<String, String> args) {
            IUserTracker impl = config.getUserTrackerImpl();
            if (impl != null) {
                impl.track(PAGE_NAME, eventId, arg0, arg1, arg2, args);
            }
        }

        public void sendCustomEvent(int eventId, String arg0, String arg1, String arg2, Map<String, String> args) {
            trackCustomEvent(eventId, arg0, arg1, arg2, args);
        }
    }
}
