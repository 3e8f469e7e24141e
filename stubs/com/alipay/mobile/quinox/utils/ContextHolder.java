/* Stand-in for the mini-app kernel (a host program): the context the kernel runs in, as the app sets it. */
package com.alipay.mobile.quinox.utils;

import android.content.Context;

public class ContextHolder {

    private static volatile Context context;

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
