/* Stand-in for the mini-app kernel (a host program): the device id it reports: Android's id of this device. */
package com.alipay.mobile.common.info;

import android.provider.Settings;

import com.alipay.mobile.quinox.utils.ContextHolder;

public class DeviceInfo {

    private static final DeviceInfo INSTANCE = new DeviceInfo();

    /** Makes the device info on the app's context (the one instance). */
    public static DeviceInfo createInstance(android.content.Context context) {
        if (ContextHolder.getContext() == null && context != null) {
            ContextHolder.setContext(context.getApplicationContext());
        }
        return INSTANCE;
    }

    /** Reads the device id again: it is Android's id, read on every call, so nothing is cached. */
    public void refreashUtDid() {
    }

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public String getmDid() {
        return ContextHolder.getContext() == null ? null
                : Settings.Secure.getString(ContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
