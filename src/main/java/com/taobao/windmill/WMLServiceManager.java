/*
 * Resolves a service interface to one shared instance. getService first returns a cached instance;
 * otherwise it looks up the registered implementation class, builds it through its no-argument
 * constructor, caches it under the interface key and returns it. An unregistered service or a
 * failed construction is logged and gives null.
 */
package com.taobao.windmill;

import android.support.annotation.Nullable;
import android.util.Log;

import java.util.HashMap;

/**
 * Static service manager
 *
 */

public class WMLServiceManager {

    /**
     * Maps each service interface to its implementation class; getService only reads it.
     */
    static HashMap<Class<?>, Class<?>> serviceImpls = new HashMap();
    static HashMap<Class<?>, Object> serviceInstances = new HashMap();

    /**
     * Get service implementation
     * */
    @Nullable
    public static <T> T getService(Class<T> service) {
        if (service == null) {
            return null;
        }

        Object instance = serviceInstances.get(service);
        if (instance != null) {
            return (T) instance;
        }

        Class<?> clazz = serviceImpls.get(service);
        if (clazz == null) {
            clazz = serviceImpls.get(service);
            if (clazz == null) {
                Log.e("ServiceManager", service + " service not registered.");
                return null;
            }
        }
        try {
            instance = clazz.newInstance();
            serviceInstances.put(service, instance);
            return (T) instance;
        } catch (InstantiationException e) {
            Log.e("ServiceManager", "getService failed.", e);
        } catch (IllegalAccessException e) {
            Log.e("ServiceManager", "getService failed.", e);
        }

        return null;
    }
}
