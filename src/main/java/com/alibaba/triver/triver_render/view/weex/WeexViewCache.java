/*
 * Holds at most one shared WXSDKInstance for snapshot embed views. takeCachedInstance hands it out
 * once and clears the slot, and release destroys any unclaimed instance; both run under the class
 * lock.
 */
package com.alibaba.triver.triver_render.view.weex;

import android.util.Log;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.taobao.weex.WXSDKInstance;

public class WeexViewCache {
    private static WXSDKInstance cachedInstance;
    private static String TAG = "WeexViewCache";
    public static synchronized WXSDKInstance takeCachedInstance() {
        WXSDKInstance instance = cachedInstance;
        cachedInstance = null;
        return instance;
    }

    public static synchronized void release() {
        try {
            if (cachedInstance != null) {
                cachedInstance.destroy();
                cachedInstance = null;
            }
        } catch (Exception exception) {
            RVLogger.w(Log.getStackTraceString(exception));
        }
    }
}
