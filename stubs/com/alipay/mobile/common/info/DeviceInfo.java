/* Stand-in for the mini-app kernel (a host program): the device id it reports: Android's id of this device. */
package com.alipay.mobile.common.info;

import android.provider.Settings;

import com.alipay.mobile.quinox.utils.ContextHolder;

public class DeviceInfo {

    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public String getmDid() {
        return ContextHolder.getContext() == null ? null
                : Settings.Secure.getString(ContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
