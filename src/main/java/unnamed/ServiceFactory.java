/*
 * Supplies services by id to BaseServiceFactory, with a new instance created on each createService
 * call.
 */
package unnamed;

import android.content.Context;

public class ServiceFactory extends BaseServiceFactory {

    public ServiceFactory(ServiceContext context) {
        super(context);
    }

    @Override
    protected Object createService(String serviceId) {
        // serviceId must be non-null because equals is called on it. common_logger gives a
        // LogdLogger, common_thread_pool gives a ThreadPoolAdapter, and any other id returns null.
        if (serviceId.equals("common_logger")) {
            return new LogdLogger();
        }
        if(serviceId.equals("common_thread_pool")){
            return new ThreadPoolAdapter();
        }
        return null;
    }

    @Override
    public Context getApplicationContext() {
        return applicationContext;
    }
}
