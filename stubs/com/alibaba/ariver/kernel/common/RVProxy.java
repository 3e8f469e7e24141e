/* Stand-in for the mini-app kernel's proxy registry: the implementation set for a type, else a new
 * instance of the class its @DefaultImpl names; null when neither is there. */
package com.alibaba.ariver.kernel.common;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;

import java.util.HashMap;
import java.util.Map;

public class RVProxy {

    /** Makes a proxy's implementation when it is first asked for. */
    public interface LazyGetter<T> {
        T get();
    }

    private static final Map<Class<?>, Object> proxies = new HashMap<>();
    private static final Map<Class<?>, LazyGetter<?>> lazyGetters = new HashMap<>();

    /** Keeps a getter that makes the type's implementation the first time it is asked for. */
    public static synchronized void setLazy(Class<?> type, LazyGetter<?> getter) {
        if (type != null && getter != null) lazyGetters.put(type, getter);
    }

    public static synchronized <T> void set(Class<T> type, T impl) {
        if (type == null) return;
        if (impl == null) {
            proxies.remove(type);
        } else {
            proxies.put(type, impl);
        }
    }

    public static synchronized <T> T get(Class<T> type) {
        if (type == null) return null;
        Object impl = proxies.get(type);
        if (impl == null && lazyGetters.containsKey(type)) {
            impl = lazyGetters.remove(type).get();
            if (impl != null) proxies.put(type, impl);
        }
        if (impl == null) {
            DefaultImpl defaultImpl = type.getAnnotation(DefaultImpl.class);
            if (defaultImpl != null) {
                try {
                    impl = Class.forName(defaultImpl.value()).newInstance();
                } catch (Exception e) {
                    impl = null;
                }
            }
            if (impl != null) proxies.put(type, impl);
        }
        return type.isInstance(impl) ? type.cast(impl) : null;
    }
}
