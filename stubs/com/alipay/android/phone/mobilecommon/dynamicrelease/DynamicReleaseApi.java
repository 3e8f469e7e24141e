/* Stand-in for the dynamic release SDK (hot delivery of bundles): no release server here, so every
 * bundle request fails at once with that reason. */
package com.alipay.android.phone.mobilecommon.dynamicrelease;

import android.content.Context;

import com.alipay.android.phone.mobilecommon.dynamicrelease.callback.DynamicReleaseCallback;

public class DynamicReleaseApi {

    public static final int ERROR_NO_SERVER = -1;
    private static DynamicReleaseApi instance;

    private final Context context;

    private DynamicReleaseApi(Context context) {
        this.context = context;
    }

    public static synchronized DynamicReleaseApi getInstance(Context context) {
        if (instance == null) instance = new DynamicReleaseApi(context == null ? null : context.getApplicationContext());
        return instance;
    }

    public void requireBundle(String bundleName, DynamicReleaseCallback callback) {
        if (callback == null) return;
        callback.onPreExecute();
        callback.onFailed(ERROR_NO_SERVER, "no release server for bundle " + bundleName);
        callback.onPostExecute();
    }
}
