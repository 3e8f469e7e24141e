package unnamed;

import com.alibaba.android.common.ServiceProxyBase;

/**
 * A service proxy whose subclass makes the named services (createService); a name it does not
 * make is asked of the host it wraps.
 */
public abstract class AbstractServiceContainer extends ServiceProxyBase {

    public AbstractServiceContainer(ServiceHost serviceHost) {
        super(serviceHost);
    }

    protected abstract Object createService(String clsKey);

    @Override
    protected Object createServiceDelegate(String name) {
        return createService(name);
    }
}
