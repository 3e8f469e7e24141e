package com.taobao.application.common;

/**
 * ApmManager under the short name some callers use: a() registers a launch listener, the other
 * static calls are ApmManager's own.
 */
public class b extends ApmManager {

    public static void a(Apm.OnAppLaunchListener listener) {
        registerAppLaunchListener(listener);
    }
}
