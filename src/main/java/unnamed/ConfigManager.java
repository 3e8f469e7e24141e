package unnamed;

import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;

/**
 * The Orange config door (OrangeConfigManager) under the name the screens import:
 * ConfigManager.getInstance().getConfig(namespace, key, defaultValue).
 */
public class ConfigManager extends OrangeConfigManager {
}
