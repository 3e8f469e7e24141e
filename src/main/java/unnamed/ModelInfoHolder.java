/*
 * Reads app details from the registered ModelInfoService. When none is registered it returns
 * defaults: an empty version name and the ONLINE stage. getInstance creates the single instance on
 * its first call.
 */
package unnamed;

import com.milavan.wireless.hybrid.service.ModelInfoService;

public class ModelInfoHolder extends ServiceHolder<ModelInfoService> {
    private static ModelInfoHolder instance = null;

    private ModelInfoHolder() {
    }

    public static ModelInfoHolder getInstance() {
        if (instance == null) {
            instance = new ModelInfoHolder();
        }
        return instance;
    }

    public String getAppVerName() {
        if (getService() != null) {
            return getService().getAppVerName();
        }
        return "";
    }

    public ModelInfoService.Stage getCurrentEnv() {
        if (getService() != null) {
            return getService().getCurrentEnv();
        }
        return ModelInfoService.Stage.ONLINE;
    }
}
