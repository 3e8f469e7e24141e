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
