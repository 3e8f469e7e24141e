package com.milavan.commonlibrary.utils;

import android.content.Context;

import com.milavan.commonsharelibrary.etc.LibConstant;

/**
 * Which server environment the app was switched to: the "env_flag" the environment switch keeps in
 * the station preferences ("test" until it was switched).
 */
public class WXConfig {

    private static String envFlag(Context context) {
        return context.getSharedPreferences(LibConstant.SHAREPREFERENCE_NAME, Context.MODE_PRIVATE)
                .getString(LibConstant.GLOBAL_STRING_KEY, LibConstant.GLOBAL_STRING_DAILY);
    }

    /** The online (release) environment. */
    public static boolean isRelease(Context context) {
        return LibConstant.GLOBAL_STRING_RELEASE.equals(envFlag(context));
    }

    /** The pre-release environment. */
    public static boolean isDevelop(Context context) {
        return LibConstant.GLOBAL_STRING_DEVELOP.equals(envFlag(context));
    }
}
