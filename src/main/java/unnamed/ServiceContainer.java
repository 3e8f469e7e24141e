/*
 * Container that hands out services. getService delegates to ServiceLocator2, while createService
 * builds a CommonLogger or a CommonThreadPool for two string keys. It also exposes the global
 * context, resolves addresses to the app's own screens and keeps a weak reference to the current
 * top activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.lang.ref.WeakReference;

public class ServiceContainer extends AbstractServiceContainer {
    private static ServiceContainer sInstance;
    private WeakReference<Activity> topActivity;

    /** The mini-app container's shared instance: its services are those of ServiceLocator2. */
    public static synchronized ServiceContainer getInstance() {
        // The instance is created lazily with a null host, and the method is synchronized so
        // concurrent first calls share one instance.
        if (sInstance == null) {
            sInstance = new ServiceContainer(null);
        }
        return sInstance;
    }

    /** Set up once the mini-app runtime has its context. */
    public static boolean isInited() {
        return GlobalContext.getContext() != null;
    }

    public <T> T getService(Class<T> type) {
        return ServiceLocator2.getService(type);
    }

    /** The app's own screen that opens the address; null when none of its screens does. */
    public ResolveInfo resolve(Context context, Uri uri) {
        // setPackage limits matching to this app's own package, so screens of other apps are never
        // returned.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        return context.getPackageManager().resolveActivity(intent, 0);
    }

    public Context getContext() {
        return GlobalContext.getContext();
    }

    public void setActivity(Activity activity) {
        // A weak reference means holding the container does not keep a finished Activity alive.
        // getTopActivity returns null once the Activity is collected or if none was ever set.
        topActivity = new WeakReference<>(activity);
    }

    public Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }

    public ServiceContainer(ServiceHost serviceHost) {
        super(serviceHost);
    }

    @Override
    protected Object createService(String clsKey) {
        if (clsKey.equals("common_logger")) {
            return new CommonLogger();
        } else if (clsKey.equals("common_thread_pool")) {
            return new CommonThreadPool();
        }
        // Any key other than these two yields null.
        return null;
    }

    @Override
    public Context getApplicationContext() {
        return applicationContext;
    }
}
