/*
 * Keeps a static reference to the application once onCreate runs, and passes each
 * startActivity(Intent) call through a UrlMapping built from the subclass-supplied site manager
 * before launching.
 */
package milavan.pluginlib.plugin;

import android.content.Intent;
import android.support.multidex.MultiDexApplication;

public abstract class PluginApplication extends MultiDexApplication {
    public static final String PRIMARY_SCHEME = "milavan";
    private static PluginApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static PluginApplication instance() {
        // Any call made before onCreate has run throws instead of returning null.
        if (instance == null) throw new RuntimeException("Application is not initialized");
        return instance;
    }

    public Intent urlMap(Intent intent) {
        // A new UrlMapping is built on every call, so siteManager() is queried each time.
        return new UrlMapping(this, siteManager()).urlMap(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(urlMap(intent));
    }

    public RepositoryManager repositoryManager() {
        return siteManager().repositoryManager();
    }

    public abstract SiteManager siteManager();
}
