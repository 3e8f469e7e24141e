// Stand-in for the maker's number-auth SDK: keeps the server's config and the
// validity mark in the app's preferences.
package com.mobile.auth.gatewayauth.network;

import android.content.Context;
import android.content.SharedPreferences;

public class PreLoginCache {
    private static final String PREFS = "gatewayauth_prelogin";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveConfig(Context context, String config) {
        prefs(context).edit().putString("config", config).apply();
    }

    public static void clearConfig(Context context) {
        prefs(context).edit().remove("config").apply();
    }

    public static void saveValidData(Context context, String validData) {
        prefs(context).edit().putString("validData", validData).apply();
    }
}
