// Stand-in for the maker's crash reporter SDK: no crash server here, so it keeps the app's
// settings, user nick and crash listeners, and reports nothing.
package com.alibaba.motu.crashreporter;

import android.app.Application;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MotuCrashReporter {
    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();

    private final List<IUTCrashCaughtListener> crashCaughtListeners = new CopyOnWriteArrayList<>();
    private Context context;
    private String appKey;
    private String appVersion;
    private String channel;
    private String userNick;
    private ReporterConfigure configure;
    private Application lifeCallbacksApplication;

    public static MotuCrashReporter getInstance() {
        return INSTANCE;
    }

    public boolean enable(Context context, String appId, String appKey, String appVersion, String channel,
                          String userNick, ReporterConfigure configure) {
        return enable(context, appKey, appVersion, channel, userNick, configure);
    }

    public synchronized boolean enable(Context context, String appKey, String appVersion, String channel,
                                       String userNick, ReporterConfigure configure) {
        this.context = context;
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.channel = channel;
        this.userNick = userNick;
        this.configure = configure;
        return true;
    }

    public synchronized void registerLifeCallbacks(Application application) {
        this.lifeCallbacksApplication = application;
    }

    public void setCrashCaughtListener(IUTCrashCaughtListener listener) {
        if (listener != null) {
            crashCaughtListeners.add(listener);
        }
    }

    public synchronized void setUserNick(String userNick) {
        this.userNick = userNick;
    }
}
