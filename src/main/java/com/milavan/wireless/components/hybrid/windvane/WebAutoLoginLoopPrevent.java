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

    /** The session id and cookie each activity last started an automatic login with. */
    private final WeakHashMap<Activity, String> attempts = new WeakHashMap<>();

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

    /**
     * Allows an automatic login unless the same activity already started one with the same session
     * id and cookie: a second try from an unchanged state would only loop.
     */
    public boolean shouldAllowAutoLogin(Activity activity, String sessionId, String cookie) {
        if (activity == null) {
            return true;
        }
        String state = sessionId + "|" + cookie;
        synchronized (reloaded) {
            if (state.equals(attempts.get(activity))) {
                return false;
            }
            attempts.put(activity, state);
            return true;
        }
    }

    public void destroy(Activity activity) {
        synchronized (reloaded) {
            reloaded.remove(activity);
            attempts.remove(activity);
        }
    }
}
