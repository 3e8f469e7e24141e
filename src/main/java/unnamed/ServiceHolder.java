/*
 * Base for singletons that each look up one bridge service. getService reads the generic argument
 * from the subclass declaration, asks ServiceManager for the service registered under that class's
 * name, and caches the result.
 */
package unnamed;

import android.util.Log;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ServiceHolder<T extends BridgeService> {
    private T service;

    protected T getService() {
        // Only a non-null result is cached, so the lookup is repeated on every call while nothing
        // is registered.
        if (service != null) {
            return service;
        }
        Class<?> cls = getServiceClass(getClass());
        // This happens when the direct superclass is not parameterized, as with a raw subclass or
        // a subclass of a subclass; the caller then gets null.
        if (cls == null) {
            Log.w("CN_HYBRID_API", "support类需要传递泛型 interface");
            return null;
        } else {
            service = (T) ServiceManager.getInstance().getService(cls.getName());
            return service;
        }
    }

    private Class<?> getServiceClass(Class<?> clazz) {
        Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) { //如果type是泛型参数的类型
            ParameterizedType pType = (ParameterizedType) type;
            Type[] types = pType.getActualTypeArguments();
            if (types != null && types.length > 0) {
                return (Class<?>) types[0];
            }
        }
        return null;
    }
}
