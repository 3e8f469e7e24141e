package unnamed;

import com.alibaba.android.common.ServiceProxy;

/**
 * Where a service factory asks for the services it does not make itself.
 */
public interface ServiceContext extends ServiceProxy {
}
