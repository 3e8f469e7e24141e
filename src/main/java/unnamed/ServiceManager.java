package unnamed;

import android.content.Context;

public class ServiceManager extends BaseServiceRegistry {
    private static volatile ServiceManager instance;

    /** The application context, set at start for the services that need one. */
    private Context applicationContext;

    private ServiceManager() {
        super();
    }

    /**
     * Synchronized so concurrent first calls create only one registry.
     */
    public static synchronized ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    @Override
    public <T> T findServiceByInterface(String serviceInterfaceName) {   //根据接口名称查寻service
        return super.findServiceByInterface(serviceInterfaceName);
    }

    /**
     * The service registered for the interface of this name; the hybrid container's name for
     * findServiceByInterface.
     */
    public <T> T getService(String serviceInterfaceName) {
        return findServiceByInterface(serviceInterfaceName);
    }

    public void setApplicationContext(Context context) {
        applicationContext = context;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    @Override
    public void exit() {
        instance.clearServices();
        instance = null;
    }
}
