// Stand-in for the maker's debug request interceptor (com.tmall.wireless.disguiser.TMDisguiser):
// remembers that it was started and whether interception is on; intercepts nothing.
package com.tmall.wireless.disguiser;

import android.content.Context;

public class TMDisguiser {
    private static volatile Context context;
    private static volatile boolean interceptorOpen = false;

    public static void init(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static void init(Context ctx, boolean openInterceptor) {
        init(ctx);
        interceptorOpen = openInterceptor;
    }

    public static boolean isInited() {
        return context != null;
    }

    public static boolean isInterceptorOpen() {
        return interceptorOpen;
    }
}
