package unnamed;

import android.app.Application;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The monitor's statistics state: the global properties ("g_" names) that MonitorManager sets and
 * removes, kept from init until destroy.
 */
public class AppPrefs {

    private static final AppPrefs INSTANCE = new AppPrefs();

    public final Map<String, String> globalProperties = new ConcurrentHashMap<>();

    private Application application;

    public static AppPrefs getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Nothing here is read from config, so a config change leaves the properties as they are.
     */
    public void refreshConfig() {
    }

    public void destroy() {
        globalProperties.clear();
        application = null;
    }
}
