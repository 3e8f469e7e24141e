package com.milavan.wireless.components.hybrid.windvane;

import android.app.Activity;

import java.util.WeakHashMap;

/**
 * Keeps a web page from reloading in a loop after automatic logins: the reload after an automatic
 * login runs once per activity; a page that asks again is left as it is until the activity goes.
 */
public class WebAutoLoginLoopPrevent {

    private static final WebAutoLoginLoopPrevent INSTANCE = new WebAutoLoginLoopPrevent();

    private final WeakHashMap<Activity, Boolean> reloaded = new WeakHashMap<>();

    public static WebAutoLoginLoopPrevent getInstance() {
        return INSTANCE;
    }

    public void onAutoLoginSuccess(Activity activity, Runnable reload) {
        synchronized (reloaded) {
            if (activity == null || reloaded.containsKey(activity)) {
                return;
            }
            reloaded.put(activity, Boolean.TRUE);
        }
        if (reload != null) {
            reload.run();
        }
    }

    public void destroy(Activity activity) {
        synchronized (reloaded) {
            reloaded.remove(activity);
        }
    }
}
