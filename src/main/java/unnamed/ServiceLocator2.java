package unnamed;

import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the mini-app container's services by type: the implementation registered for the type,
 * else, for a concrete class, one instance made with its no-argument constructor and then kept.
 */
public class ServiceLocator2 {

    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static <T> void registerService(Class<T> type, T service) {
        if (type == null) {
            return;
        }
        if (service == null) {
            services.remove(type);
        } else {
            services.put(type, service);
        }
    }

    public static <T> T getService(Class<T> type) {
        if (type == null) {
            return null;
        }
        Object service = services.get(type);
        if (service == null && !type.isInterface() && !Modifier.isAbstract(type.getModifiers())) {
            synchronized (services) {
                service = services.get(type);
                if (service == null) {
                    try {
                        service = type.newInstance();
                        services.put(type, service);
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
        }
        return type.cast(service);
    }
}
