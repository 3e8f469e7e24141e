package unnamed;

import com.alibaba.android.common.ServiceProxy;

/**
 * What a ServiceContainer asks for the application context and for the services it does not make
 * itself: the common service proxy.
 */
public interface ServiceHost extends ServiceProxy {
}
