package unnamed;

import com.alibaba.android.common.ServiceProxy;
import com.alibaba.android.common.ServiceProxyFactory;

/**
 * The service proxies by name (ServiceProxyFactory) as the init scheduler reaches them.
 */
public class ProxyRegistry {

    public static ServiceProxy getProxy(String name) {
        return ServiceProxyFactory.getProxy(name);
    }
}
