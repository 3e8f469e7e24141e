package unnamed;

import com.milavan.wireless.ServiceLocator;

/**
 * What the running app is, as the app's environment service tells it: its app key.
 */
public class AppRuntime {

    private static final AppRuntime INSTANCE = new AppRuntime();

    public static AppRuntime getInstance() {
        return INSTANCE;
    }

    public String getAppKey() {
        return ServiceLocator.env().getAppKey();
    }
}
