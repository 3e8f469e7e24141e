package unnamed;

import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;

/**
 * The app's config door (OrangeConfigManager) under the name the home and bridge classes use:
 * ConfigCenter.getInstance().getConfig(namespace, key, defaultValue).
 */
public class ConfigCenter extends OrangeConfigManager {
}
