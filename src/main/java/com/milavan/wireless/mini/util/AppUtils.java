/*
 * Reads the application's version name from the package manager, and returns an empty string when
 * the package lookup fails.
 */
package com.milavan.wireless.mini.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.alibaba.ip.runtime.IpChange;

public class AppUtils {
    public static transient volatile IpChange $ipChange;

    public static String getAppVersion(Context context) {
        IpChange ipChange = $ipChange;
        // When $ipChange holds an IpChange, the call is forwarded to it with a method key and the
        // arguments, and the body below is skipped. The same guard opens the other methods in
        // these files.
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e616e24c", new Object[]{context});
        }
        String str = "";
        try {
            // Flags 0 requests no extra package details, because only versionName is read.
            return context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException unused) {
            return str;
        }
    }
}
