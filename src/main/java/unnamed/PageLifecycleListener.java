package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * Told of every page's lifecycle, and of the app going to the background and coming back.
 */
public interface PageLifecycleListener {
    void onSwitchBackground();

    void onSwitchForeground();

    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityDestroyed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivitySaveInstanceState(Activity activity, Bundle outState);
}
