/* Stand-in for the tiny canvas renderer's render-error event: written to Android's log (nothing is sent). */
package com.alipay.mobile.tinycanvas.trace.error;

import android.util.Log;

public class RenderErrorEvent {

    public static void traceErrorEvent(String appId, String canvasId, String msg) {
        Log.e("TinyCanvas", "render error app=" + appId + " canvas=" + canvasId + ": " + msg);
    }

    public static void traceErrorEvent(String appId, String canvasId, String msg, String errorCmd) {
        Log.e("TinyCanvas", "render error app=" + appId + " canvas=" + canvasId + ": " + msg + " cmd=" + errorCmd);
    }
}
