// Stand-in for the account SDK's login state (com.taobao.login4android): whether a login is under
// way, and when the session's cookies were last written out.
package com.taobao.login4android.constants;

public class LoginStatus {
    private static volatile boolean sLogining;
    private static volatile long sLastRefreshCookieTime;

    public static boolean isLogining() {
        return sLogining;
    }

    public static void setLogining(boolean logining) {
        sLogining = logining;
    }

    /** Ends a login left under way (its screen closed without an answer). */
    public static void resetLoginFlag() {
        sLogining = false;
    }

    public static long getLastRefreshCookieTime() {
        return sLastRefreshCookieTime;
    }

    public static void setLastRefreshCookieTime(long time) {
        sLastRefreshCookieTime = time;
    }
}
