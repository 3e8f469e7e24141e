package unnamed;

import android.content.Context;

public class ServiceContainer extends AbstractServiceContainer {
    public ServiceContainer(ServiceHost serviceHost) {
        super(serviceHost);
    }

    @Override
    protected Object createService(String clsKey) {
        if (clsKey.equals("common_logger")) {
            return new CommonLogger();
        } else if (clsKey.equals("common_thread_pool")) {
            return new CommonThreadPool();
        }
        return null;
    }

    @Override
    public Context getApplicationContext() {
        return applicationContext;
    }
}
