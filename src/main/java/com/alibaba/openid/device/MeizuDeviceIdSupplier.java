/*
 * Returns the result of c.getOAID, or null when context is null or c.isSupported() is false. The
 * support flag is logged before it is tested.
 */
package com.alibaba.openid.device;

import android.content.Context;

import com.alibaba.openid.IDeviceIdSupplier;
import com.alibaba.openid.util.Logger;

/**
 * 魅族oaid
 **/
class MeizuDeviceIdSupplier implements IDeviceIdSupplier {

    @Override
    public String getOAID(Context context) {
        if (context == null) {
            return null;
        }
        boolean isSupported = com.meizu.flyme.openidsdk.c.isSupported();
        Logger.d("getOAID", "isSupported", isSupported);
        if (!isSupported) {
            return null;
        }
        String s = com.meizu.flyme.openidsdk.c.getOAID(context);
        return s;
    }
}
