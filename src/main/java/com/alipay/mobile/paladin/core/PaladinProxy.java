/*
 * A static registry that maps a proxy interface to the one implementation registered for it.
 * Lookups match only the exact Class key, so an implementation registered under one interface is
 * not found through a sub- or super-interface.
 */
package com.alipay.mobile.paladin.core;

import com.alipay.mobile.paladin.core.api.proxy.BaseProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PaladinProxy {
    private static final Map<Class, Object> sProxyMap = new ConcurrentHashMap<>();

    public static <T> void set(Class<? super T> cls, T proxy) {
        if (cls == null) {
            return;
        }

        // The key must be an interface extending BaseProxy, and the proxy must implement it. A
        // null proxy fails isInstance, so it throws instead of being stored.
        if (!cls.isInterface() || !BaseProxy.class.isAssignableFrom(cls) ||
                !cls.isInstance(proxy)) {
            throw new IllegalArgumentException("illegal proxy class!");
        }

        synchronized (sProxyMap) {
            sProxyMap.put(cls, proxy);
        }
    }

    /**
     * Returns null for a null key or an interface that has no registration.
     */
    public static <T> T get(Class<? super T> cls) {
        if (cls == null) {
            return null;
        }

        T t = (T) sProxyMap.get(cls);
        return t != null ? t : null;
    }

    public static <T> T remove(Class<? super T> cls) {
        if (cls == null) {
            return null;
        }

        T t = (T) sProxyMap.remove(cls);
        return t != null ? t : null;
    }

    public static boolean isEmpty() {
        return sProxyMap.isEmpty();
    }

}
