package com.alibaba.android.common;

import java.util.HashMap;

/**
 * Manages ServiceProxy objects by name, falling back to the base proxy.
 */
public class ServiceProxyFactory {

    private static HashMap<String, ServiceProxy> proxies = new HashMap<String, ServiceProxy>();

    private ServiceProxyFactory() {
    }

    public static synchronized void register(ServiceProxy proxy) {
        proxies.put("common_base_proxy", proxy);
    }

    /** The short call name of register (MilavanInitializeStep). */
    public static void a(ServiceProxy proxy) {
        register(proxy);
    }

    public static ServiceProxy getBaseProxy() {
        return proxies.get("common_base_proxy");
    }

    public static ServiceProxy getProxy(String bundleName) {

        ServiceProxy result = proxies.get(bundleName);

        if (result == null) {
            result = getBaseProxy();
        }

        return result;
    }
}
