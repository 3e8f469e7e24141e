/* Stand-in for the tiny canvas renderer's init-failure event: written to Android's log (nothing is sent). */
package com.alipay.mobile.tinycanvas.trace.error;

import android.util.Log;

public class InitFailedEvent {

    public static void traceInitFailedEvent(String appId, String canvasId, String msg) {
        Log.e("TinyCanvas", "init failed app=" + appId + " canvas=" + canvasId + ": " + msg);
    }
}
