// Stand-in for the account-link SDK's entry point (com.ali.user.open): initialisation is local and
// succeeds; its services (sessions of linked accounts, scene authorization) are not here, so none
// is found and the app takes its path without them.
package com.ali.user.open.core;

import android.content.Context;

import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.config.Environment;

public class AliMemberSDK {
    private static Context context;
    private static String site;
    private static Environment environment = Environment.ONLINE;

    public static void init(Context ctx, String siteName, InitResultCallback callback) {
        context = ctx;
        site = siteName;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void setEnvironment(Environment env) {
        environment = env;
    }

    public static <T> T getService(Class<T> clazz) {
        return null;
    }
}
