/* Stand-in for the mini-app kernel (a host program): its helpers: the providers the app set up (by interface name), the services registered
 * with the kernel, and bundle reads. */
package com.alipay.mobile.nebula.util;

import android.content.Context;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.quinox.utils.ContextHolder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class H5Utils {

    private static final Map<String, Object> providers = new ConcurrentHashMap<>();

    public static void setProvider(String name, Object provider) {
        if (name != null && provider != null) {
            providers.put(name, provider);
        }
    }

    public static Object getProvider(String name) {
        return name == null ? null : providers.get(name);
    }

    public static Object findServiceByInterface(String name) {
        return LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(name);
    }

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    /** Runs the task off the main thread (the named pool is one background pool here). */
    public static void runNotOnMain(String poolName, Runnable task) {
        if (task != null) {
            BACKGROUND.execute(task);
        }
    }

    public static Context getContext() {
        return ContextHolder.getContext();
    }

    public static boolean getBoolean(Bundle bundle, String key, boolean defaultValue) {
        return bundle == null ? defaultValue : bundle.getBoolean(key, defaultValue);
    }

    public static String getString(Bundle bundle, String key) {
        return bundle == null ? null : bundle.getString(key);
    }

    /** Whether the network quality level may be asked for (the config switch; on unless turned off). */
    public static boolean enableGetQosLevel() {
        return !"no".equalsIgnoreCase(com.taobao.orange.OrangeConfig.getInstance().getConfig("h5_config", "enableGetQosLevel", "yes"));
    }

    /** Whether the caller runs on the main thread. */
    public static boolean isMain() {
        return android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
    }
}
