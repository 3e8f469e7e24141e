package com.milavan.wireless.soloader;

import android.content.Context;

/**
 * Keeps the application context and the action that runs before a native library is loaded.
 */
public class SystemHook {
    private static Context sContext;
    private static HookBeforeAction sBeforeAction;

    public static void init(Context context, HookBeforeAction beforeAction) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sBeforeAction = beforeAction;
    }
}
