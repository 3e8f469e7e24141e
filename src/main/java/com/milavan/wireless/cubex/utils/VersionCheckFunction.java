/*
 * Expression function that tells whether the installed app's version name is at least the version
 * given as the first argument. evalWithArgs passes the application context to isAppVersionAtLeast.
 * That method reads the version name from the package manager and hands both strings to
 * isVersionGreaterOrEqual for a numeric comparison, part by part. Most uncertain cases lean
 * towards true: a missing argument, a null context, an empty requirement, a failed lookup or a
 * part that is not a number. Only an empty installed version name gives false.
 */
package com.milavan.wireless.cubex.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.AppGlobal;
import com.taobao.android.dinamicx.DXRuntimeContext;

public class VersionCheckFunction extends com.taobao.android.dinamicx.expression.parser.a_2 {
    public static transient volatile IpChange $ipChange;
    public static final long serialVersionUID = 4641841835552510626L;

    @Override // com.taobao.android.dinamicx.expression.parser.a_2
    public Object evalWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        // Default true applies when there is no String first argument.
        Boolean bool = true;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (!(args == null || args.length == 0 || !(args[0] instanceof String))) {
                return Boolean.valueOf(isAppVersionAtLeast(AppGlobal.instance.getEnv2().getApplication(), (String) args[0]));
            }
            return bool;
        }
        return ipChange.ipc$dispatch("ccd8bd96", new Object[]{this, args, runtimeContext});
    }

    public static boolean isAppVersionAtLeast(Context context, String requiredVersion) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (context == null) {
                return true;
            }
            if (TextUtils.isEmpty(requiredVersion)) {
                return true;
            }
            // Any failure in the package lookup is printed and treated as the requirement being
            // met.
            try {
                PackageManager packageManager = context.getPackageManager();
                String packageName = context.getPackageName();
                return isVersionGreaterOrEqual(packageManager.getPackageInfo(packageName, 0).versionName, requiredVersion);
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else {
            return ((Boolean) ipChange.ipc$dispatch("59968557", new Object[]{context, requiredVersion})).booleanValue();
        }
    }

    private static boolean isVersionGreaterOrEqual(String currentVersion, String requiredVersion) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // An empty or null installed version counts as too old.
            if (TextUtils.isEmpty(currentVersion) || TextUtils.isEmpty(requiredVersion)) {
                return false;
            }
            try {
                // Parts are compared left to right as integers, and the first unequal pair
                // decides, so "1.10" beats "1.9". When one side runs out first, the longer version
                // wins: "1.2" against "1.2.0" returns false, and "1.2.1" against "1.2" returns
                // true.
                String[] currentParts = currentVersion.split("\\.");
                String[] requiredParts = requiredVersion.split("\\.");
                int max = Math.max(currentParts.length, requiredParts.length);
                for (int i = 0; i < max; i++) {
                    if (i >= currentParts.length) {
                        return false;
                    }
                    if (i >= requiredParts.length) {
                        return true;
                    }
                    int current = Integer.parseInt(currentParts[i]);
                    int required = Integer.parseInt(requiredParts[i]);
                    if (current > required) {
                        return true;
                    }
                    if (current < required) {
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when all parts are equal and of the same count, or after parseInt rejects a
            // part. For example, "1.0-beta" against "1.0" fails on "0-beta", is printed, and ends
            // here with true.
            return true;
        }
        return ((Boolean) ipChange.ipc$dispatch("d600a39e", new Object[]{currentVersion, requiredVersion})).booleanValue();
    }

    public static Object ipc$super(VersionCheckFunction versionCheckFunction, String str, Object... args) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "com/milavan/wireless/cubex/utils/af"));
    }
}
