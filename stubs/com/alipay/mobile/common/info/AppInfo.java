/* Stand-in for the mPaaS app facts (a host program): whether this app was built debuggable, read from its ApplicationInfo. */
package com.alipay.mobile.common.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.alipay.mobile.quinox.utils.ContextHolder;

public class AppInfo {

    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public boolean isDebuggable() {
        Context context = ContextHolder.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
