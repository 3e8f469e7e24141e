/* Stand-in for the mPaaS mini-app kernel (a host program): engine settings, kept (no web engine runs). */
package com.mpaas.mriver.api.engine;

public class MriverEngine {

    private static volatile String userAgent;
    private static volatile boolean debugConsole;

    public static void setUserAgent(String ua) {
        userAgent = ua;
    }

    public static String getUserAgent() {
        return userAgent;
    }

    public static void enableDebugConsole() {
        debugConsole = true;
    }

    public static boolean isDebugConsoleEnabled() {
        return debugConsole;
    }
}
