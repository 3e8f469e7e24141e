/*
 * Builds and caches one dynamic proxy per RPC interface, each backed by an ACDSRPCCall carrying
 * the group from the interface's RpcGroup annotation. Lookup and creation run under a lock on the
 * cache, so two threads asking for the same interface get the same instance.
 */
package com.taobao.acds.api.rpc;

import android.content.Context;

import java.lang.reflect.Proxy;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class ServiceFactory {
    private ServiceFactory() { }

    /**
     * Keyed by interface only, so the popLogin flag of the call that first creates a proxy sticks;
     * later calls with another flag get that same proxy.
     */
    private static final ConcurrentMap<Class<?>, Object> proxyCache = new ConcurrentHashMap<Class<?>, Object>();

    public static <T> T get(Context context, Class<T> clazz) {
        return get(context, clazz, true);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, Class<T> clazz, boolean popLogin) {
        synchronized (proxyCache) {
            T result = (T) proxyCache.get(clazz);
            if (result == null) {
                // Proxy.newProxyInstance accepts only interfaces, so a class fails here with its
                // name in the message.
                if (!clazz.isInterface()) {
                    throw new IllegalArgumentException("Not a interface: " + clazz);
                }
                //clazz 必须是接口，并且被@RpcGroup注解
                RpcGroup annotation = clazz.getAnnotation(RpcGroup.class);
                if (annotation == null) {
                    throw new IllegalArgumentException("RpcGroup not definned:" + clazz);
                }
                String group = annotation.group();
                result = (T) Proxy.newProxyInstance(
                        clazz.getClassLoader(),
                        new Class[] { clazz },
                        new ACDSRPCCall(group, popLogin)
                );
                proxyCache.put(clazz, result);
            }
            return result;
        }
    }


}
