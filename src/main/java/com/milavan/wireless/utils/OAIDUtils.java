package com.milavan.wireless.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.openid.OpenDeviceId;

/**
 * The device's advertising id (OAID), read once from the open-id SDK and then kept.
 */
public class OAIDUtils {

    private static volatile String oaid;

    /** The OAID, or "" where the device gives none (asked again next time). */
    public static String getOAID(Context context) {
        if (TextUtils.isEmpty(oaid) && context != null) {
            oaid = OpenDeviceId.getOAID(context);
        }
        return oaid == null ? "" : oaid;
    }
}
