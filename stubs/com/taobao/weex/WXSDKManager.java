/* Stand-in for Weex's SDK manager: keeps the live page instances and hands a module's callback
 * data to the instance it belongs to. */
package com.taobao.weex;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class WXSDKManager {

    private static final WXSDKManager INSTANCE = new WXSDKManager();
    private final Map<String, WXSDKInstance> instances = new HashMap<>();
    private Handler uiHandler;

    public static WXSDKManager getInstance() {
        return INSTANCE;
    }

    /** The minified name some callers use for {@link #getInstance()}. */
    public static WXSDKManager a() {
        return INSTANCE;
    }

    synchronized void addInstance(WXSDKInstance instance) {
        instances.put(instance.getInstanceId(), instance);
    }

    synchronized void removeInstance(String instanceId) {
        instances.remove(instanceId);
    }

    public synchronized WXSDKInstance getSDKInstance(String instanceId) {
        return instances.get(instanceId);
    }

    public void callback(String instanceId, String callbackId, Object data) {
        callback(instanceId, callbackId, data, false);
    }

    /** The minified name some callers use for {@link #callback(String, String, Object)}. */
    public void a(String instanceId, String callbackId, Object data) {
        callback(instanceId, callbackId, data, false);
    }

    public void callback(String instanceId, String callbackId, Object data, boolean keepAlive) {
        WXSDKInstance instance = getSDKInstance(instanceId);
        if (instance != null) instance.onCallback(callbackId, data, keepAlive);
    }

    public void postOnUiThread(Runnable runnable, long delayMillis) {
        if (uiHandler == null) uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.postDelayed(runnable, delayMillis);
    }
}
