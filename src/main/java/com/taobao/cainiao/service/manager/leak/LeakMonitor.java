package com.taobao.cainiao.service.manager.leak;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the logistic detail page's per-page objects (its state, container, parameters) for the
 * page in front: a page binds itself when it starts and unbinds when it is destroyed, which
 * cleans and drops the objects made for it. With detail pages stacked, the objects of the page
 * below come back when the top one goes. Before any page is bound the objects live under no page.
 */
public class LeakMonitor {

    private static final Object NO_CONTEXT = new Object();
    private static final List<Object> boundContexts = new ArrayList<>();
    private static final Map<Object, Map<Class<?>, ISingleContextLeakRef>> instances = new HashMap<>();

    public static synchronized void bindContext(Context context) {
        if (context == null) {
            return;
        }
        boundContexts.remove(context);
        boundContexts.add(context);
    }

    public static synchronized void unbindContext(Context context) {
        if (context == null) {
            return;
        }
        boundContexts.remove(context);
        Map<Class<?>, ISingleContextLeakRef> refs = instances.remove(context);
        if (refs != null) {
            for (ISingleContextLeakRef ref : refs.values()) {
                ref.cleanAllUnderContext();
            }
        }
    }

    /**
     * The object of the given class for the page in front, made with its no-argument constructor
     * on first use.
     */
    public static synchronized <T extends ISingleContextLeakRef> T getOrCreate(Class<T> clazz) {
        Object key = boundContexts.isEmpty() ? NO_CONTEXT : boundContexts.get(boundContexts.size() - 1);
        Map<Class<?>, ISingleContextLeakRef> refs = instances.get(key);
        if (refs == null) {
            refs = new LinkedHashMap<>();
            instances.put(key, refs);
        }
        ISingleContextLeakRef ref = refs.get(clazz);
        if (ref == null) {
            try {
                ref = clazz.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot make " + clazz.getName(), e);
            }
            refs.put(clazz, ref);
        }
        return clazz.cast(ref);
    }
}
