/*
 * Lazily created singleton over the service from LazyService. getConfig forwards to it, or returns
 * null when getService gives none, even if def was passed.
 */
package unnamed;

import com.taobao.milavan.service.OrangeService;

public class OrangeProxy extends LazyService<OrangeService> {

    private static OrangeProxy instance;

    private OrangeProxy() {

    }

    public static OrangeProxy getInstance() {
        if (instance == null) {
            instance = new OrangeProxy();
        }
        return instance;
    }

    public String getConfig(String groupName, String key, String def) {
        if (getService() != null) {
            return getService().getConfig(groupName, key, def);
        }
        return null;
    }

}
