/*
 * Builds a small map of device brand, model and network type for error reports, and caches it for
 * the rest of the process.
 */
package com.milavan.wireless.cdss.monitor.alarm;

import android.content.Context;
import android.os.Build;

import com.milavan.wireless.cdss.comon.NetworkUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * @desc device info for report error
 */
public class DeviceInfo {

    private static final String TAG = "DeviceInfo";

    /* error device info map */
    private static Map<String, String> s_deviceInfoMap;

    /**
     * Only a fully built map is cached. A null context, or a failure while reading values, returns
     * an immutable empty map without caching it, so a later call can still succeed. The cached map
     * is returned itself, so callers' additions persist, and the network type is read only once.
     */
    public static synchronized Map<String, String> getDeviceInfo(Context context) {
        if (s_deviceInfoMap != null) {
            return s_deviceInfoMap;
        }
        if (context == null) {
            return Collections.emptyMap();
        }

        Map<String, String> deviceInfoMap = new HashMap<String, String>();
        try {
            deviceInfoMap.put("br", Build.BRAND);
            deviceInfoMap.put("dm", Build.MODEL);
            deviceInfoMap.put("nt", NetworkUtil.getNetworkType());
        } catch (Exception e) {
            return Collections.emptyMap();
        }

        s_deviceInfoMap = deviceInfoMap;
        return s_deviceInfoMap;
    }

}
