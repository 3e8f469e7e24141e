/*
 * Keeps an application-wide service registry as a lazily created singleton. It reads the
 * application context from ServiceLocator and looks services up first in its own serviceInstances
 * map, then in the base registry.
 */
package unnamed;

import android.content.Context;

import com.milavan.wireless.ServiceLocator;

public class ApplicationServiceManager extends BaseServiceRegistry {
	private static ApplicationServiceManager instance;

	private ApplicationServiceManager() {}

	public static ApplicationServiceManager getInstance() {
		if (instance == null) {
			instance = new ApplicationServiceManager();
		}
		return instance;
	}

    public Context getApplicationContext() {
        return ServiceLocator.INSTANCE.getEnv2().getApplication();
    }

    @Override
    public <T> T findServiceByInterface(String serviceInterfaceName) {
        // An instance registered under that name wins. The cast is unchecked, so a wrong T fails
        // only where the caller uses the result.
        if (serviceInstances != null && serviceInstances.containsKey(serviceInterfaceName)) {
            return (T) serviceInstances.get(serviceInterfaceName);
        }
        return super.findServiceByInterface(serviceInterfaceName);
    }

    @Override
    public void exit() {
        // Clears the singleton's services and drops it, so the next getInstance builds a fresh
        // manager.
        instance.clearServices();
        instance = null;
    }

}
