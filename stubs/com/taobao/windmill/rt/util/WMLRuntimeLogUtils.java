/* Stand-in for the mini-app runtime's logs: events and log lines of an app go to Android's log. */
package com.taobao.windmill.rt.util;

import android.util.Log;

public class WMLRuntimeLogUtils {

    public static final RuntimeLogger runtimeLogger = new RuntimeLogger();
    public static final RuntimeLogger logger = runtimeLogger;

    public static class RuntimeLogger {
        public void logEvent(String appId, String event, String msg) {
            Log.d("WMLRuntime", appId + " " + event + " " + msg);
        }

        public void log(String appId, String code, String msg) {
            Log.d("WMLRuntime", appId + " " + code + " " + msg);
        }
    }
}
