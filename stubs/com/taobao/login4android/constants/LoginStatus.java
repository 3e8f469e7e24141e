// Stand-in for the account SDK's login state (com.taobao.login4android): whether a login is under
// way.
package com.taobao.login4android.constants;

public class LoginStatus {
    private static volatile boolean sLogining;

    public static boolean isLogining() {
        return sLogining;
    }

    public static void setLogining(boolean logining) {
        sLogining = logining;
    }
}
