/*
 * Maps interface class names to implementation class names and builds service objects from them by
 * reflection. registerService fills the name map, and findServiceByInterface reads it, running
 * initLogisticManager first when the map is empty. It then instantiates the implementation through
 * this class's loader and records the object in serviceInstances. unregisterService drops both
 * entries for one interface; clearServices empties and nulls both maps, which registration and
 * lookup recreate on next use.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.cainiao.service.base.CommonService;

import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseServiceRegistry {
    public final String TAG = this.getClass().getSimpleName();
    /**
     * Filled only by findServiceByInterface and keyed by interface name; each successful lookup
     * replaces the object stored before.
     */
    public ConcurrentHashMap<String, Object> serviceInstances = new ConcurrentHashMap();
    private ConcurrentHashMap<String, String> serviceClassNames = new ConcurrentHashMap();

    public boolean registerService(String interfaceClassName, String implClassName) {
        if (serviceClassNames == null) {
            serviceClassNames = new ConcurrentHashMap();
        }

        // True only when the interface had no mapping before; a repeat registration replaces the
        // old implementation name and returns false.
        return serviceClassNames.put(interfaceClassName, implClassName) == null;
    }

    public <T> T unregisterService(String interfaceClassName) {
        serviceClassNames.remove(interfaceClassName);
        return (T) serviceInstances.remove(interfaceClassName);
    }

    public void clearServices() {
        serviceInstances.clear();
        serviceClassNames.clear();
        serviceInstances = null;
        serviceClassNames = null;
    }

    public abstract void exit();

    public void initLogisticManager() {
        String className = "com.milavan.logistic.LogisticManager";
        try {
            Class<?> clazz = Class.forName(className);
            Method init = clazz.getMethod("init");
            init.invoke(null);
        } catch (Exception ex) {
            // Any failure to find the class, or to find or run its public static no-argument init,
            // is rethrown unchecked, so a lookup that triggered it stops here.
            throw new RuntimeException("You must implement the method to inject the necessary ability");
        }
    }

    public <T> T findServiceByInterface(String interfaceClassName) {
        if (serviceClassNames == null) {
            serviceClassNames = new ConcurrentHashMap();
        }
        if (serviceClassNames.size() == 0) {
            // An empty map triggers initialization and an error log regardless of outcome; the
            // lookup below then runs against whatever the map holds afterwards.
            initLogisticManager();
            Log.e(TAG, "mLazyServiceMap.size = 0, 时序冲突");
        }
        if (!serviceClassNames.containsKey(interfaceClassName)) {
            Log.w(TAG, "serviceImpl not is register!");
            return null;
        }
        String implClassName = serviceClassNames.get(interfaceClassName);
        if (TextUtils.isEmpty(implClassName)) {
            return null;
        }
        CommonService result;
        try {
            ClassLoader cl = getClass().getClassLoader();
            // Needs a public no-argument constructor; a missing class, a failed construction or a
            // type that is not a CommonService is caught below and yields null.
            result = (CommonService) cl.loadClass(implClassName).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        if (result != null) {
            if (serviceInstances == null) {
                serviceInstances = new ConcurrentHashMap();
            }
            serviceInstances.put(interfaceClassName, result);
        }

        return (T) result;
    }
}
