package unnamed;

import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;

/**
 * The Orange config door (OrangeConfigManager) under the name the screens import:
 * ConfigManager.getInstance().getConfig(namespace, key, defaultValue). The monitor holds one too,
 * in use between its init and destroy.
 */
public class ConfigManager extends OrangeConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private volatile boolean started;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** Values are read from Orange on each call, so starting only marks the door in use. */
    public void init() {
        started = true;
    }

    public void destroy() {
        started = false;
    }
}
