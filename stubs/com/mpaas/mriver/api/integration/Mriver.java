/* Stand-in for the mini-app kernel (a host program): its start call: the app id is started in the kernel's context (no renderer shows it);
 * settings and proxies the app sets are kept; an extension registered for points is made once and joins the kernel's extension points. */
package com.mpaas.mriver.api.integration;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class Mriver {

    private static final Map<String, String> CONFIGS = new HashMap<String, String>();
    private static final Map<String, Object> REGISTERED = new HashMap<String, Object>();

    /** A kernel switch: kept. */
    public static void setConfig(String key, String value) {
        synchronized (CONFIGS) {
            CONFIGS.put(key, value);
        }
    }

    /** The value set for a kernel switch, else null. */
    public static String getConfig(String key) {
        synchronized (CONFIGS) {
            return CONFIGS.get(key);
        }
    }

    public static <T extends com.alibaba.ariver.kernel.common.Proxiable> void setProxy(Class<T> type, T impl) {
        com.alibaba.ariver.kernel.common.RVProxy.set(type, impl);
    }

    /** Makes the extension class once and joins it to the kernel's extension points (the point names are the interfaces it implements). */
    public static void registerPoint(String extensionClassName, java.util.List<String> points) {
        synchronized (REGISTERED) {
            if (REGISTERED.containsKey(extensionClassName)) {
                return;
            }
            try {
                Object extension = Class.forName(extensionClassName).newInstance();
                REGISTERED.put(extensionClassName, extension);
                com.alibaba.ariver.kernel.api.extension.ExtensionPoint.register(extension);
            } catch (Exception e) {
                throw new IllegalArgumentException("cannot create " + extensionClassName, e);
            }
        }
    }

    /** Performance monitoring switch: kept. */
    public static void enableAPM() {
        setConfig("mr_enable_apm", "YES");
    }

    /** Canvas 2 rendering switch: kept. */
    public static void enableCanvas2() {
        setConfig("mr_enable_canvas2", "YES");
    }

    public static void startApp(Context context, String appId, Bundle params) {
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, appId, params);
    }
}
