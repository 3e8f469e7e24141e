// Stand-in for the maker's real-person verification SDK (entry calls under the short name its
// callers use). There is no verification service or camera here: a(context, env[, scene]) keeps
// the environment, and a verification started with a(context, token, listener) fails
// (RPResult.AUDIT_FAIL), so nobody passes a check that never ran.
package com.alibaba.security.realidentity;

import android.content.Context;

public class c {

    public static final String CODE_NO_SERVICE = "-1";

    private static volatile RPEnv env = RPEnv.ONLINE;

    public static void a(Context context, RPEnv rpEnv) {
        env = rpEnv;
    }

    public static void a(Context context, RPEnv rpEnv, String scene) {
        env = rpEnv;
    }

    public static void a(Context context, String verifyToken, b listener) {
        if (listener != null) {
            listener.onFinish(RPResult.AUDIT_FAIL, CODE_NO_SERVICE, "no verification service");
        }
    }
}
