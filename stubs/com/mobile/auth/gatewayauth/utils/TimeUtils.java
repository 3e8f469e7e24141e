// Stand-in for the maker's number-auth SDK: time stamps and the app's identity
// (package, version, signing certificate digest).
package com.mobile.auth.gatewayauth.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

    public static String getTimestamp() {
        return new SimpleDateFormat(FORMAT, Locale.US).format(new Date());
    }

    /** The time in milliseconds of a stamp made by getTimestamp; 0 for one it cannot read. */
    public static long getElapsedMs(String timestamp) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.US).parse(timestamp).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** Whether the SDK may send its records: yes when it runs in an app. */
    public static boolean checkEnabled(Context context) {
        return context != null;
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The MD5 of the app's first signing certificate, in hex; empty when it has none. */
    public static String getAppSign(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
