package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The service registry of the logistic detail page: a service's interface name maps to the class
 * that implements it (register); a lookup gives the one instance of that class, made with its
 * no-argument constructor on the first lookup that asks for it (create).
 */
public class ServiceLocator {

    private static volatile ServiceLocator instance;

    private final Map<String, String> implClassNames = new ConcurrentHashMap<>();
    private final Map<String, Object> services = new ConcurrentHashMap<>();
    private Context applicationContext;

    public static ServiceLocator getInstance() {
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    instance = new ServiceLocator();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        applicationContext = context == null ? null : context.getApplicationContext();
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public void register(String interfaceName, String implClassName) {
        implClassNames.put(interfaceName, implClassName);
        services.remove(interfaceName);
    }

    /** The service registered under the name; with create false, only one already made. Null when none. */
    public Object getService(String interfaceName, boolean create) {
        Object service = services.get(interfaceName);
        if (service != null || !create) {
            return service;
        }
        String implClassName = implClassNames.get(interfaceName);
        if (implClassName == null) {
            return null;
        }
        synchronized (services) {
            service = services.get(interfaceName);
            if (service == null) {
                try {
                    service = Class.forName(implClassName).newInstance();
                    services.put(interfaceName, service);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return service;
    }

    public Object get(String interfaceName, boolean create) {
        return getService(interfaceName, create);
    }

    public Object findService(String interfaceName, boolean create) {
        return getService(interfaceName, create);
    }
}
