package unnamed;

import com.alibaba.android.common.ServiceProxyBase;

/**
 * A service proxy whose subclass makes the services by id; an id it does not make is asked of
 * the context it was built on.
 */
public abstract class BaseServiceFactory extends ServiceProxyBase implements ServiceContext {

    public BaseServiceFactory(ServiceContext context) {
        super(context);
    }

    protected abstract Object createService(String serviceId);

    @Override
    protected Object createServiceDelegate(String name) {
        return createService(name);
    }
}
