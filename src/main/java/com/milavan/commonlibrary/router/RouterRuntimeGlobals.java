package com.milavan.commonlibrary.router;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * What the router learns about the running app: whether its components may live in more than one
 * package (the app shares a user id with other packages), in which case routing is not limited to
 * its own package.
 */
public class RouterRuntimeGlobals {

    private static Boolean multiPackageMode;

    private RouterRuntimeGlobals() {
    }

    public static synchronized boolean isMultiPackageMode(Context context) {
        if (multiPackageMode == null) {
            boolean shared = false;
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                shared = info != null && info.sharedUserId != null;
            } catch (PackageManager.NameNotFoundException e) {
                shared = false;
            }
            multiPackageMode = shared;
        }
        return multiPackageMode;
    }
}
