/*
 * Reads a configuration value by namespace and key through the proxy singleton, passing along the
 * caller's default value.
 */
package unnamed;

import unnamed.OrangeProxy;
import com.taobao.milavan.service.OrangeService;

public class OrangeServiceImpl implements OrangeService {
    @Override
    public String getConfig(String nameSpace, String key, String defaultValue) {
        return OrangeProxy.getInstance().getConfig(nameSpace, key, defaultValue);
    }

}
