package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the activity callbacks of the application and hands them to the PageLifecycleListeners
 * that PageLifecycleRegistry adds. The app is in the foreground while at least one activity is
 * started.
 */
public class PageLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    private static final PageLifecycleDispatcher instance = new PageLifecycleDispatcher();
    private final List<PageLifecycleListener> listeners = new ArrayList<>();
    private int startedCount = 0;

    public static PageLifecycleDispatcher getInstance() {
        return instance;
    }

    public synchronized void addListener(PageLifecycleListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private synchronized List<PageLifecycleListener> copyListeners() {
        return new ArrayList<>(listeners);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (PageLifecycleListener listener : copyListeners()) {
            listener.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1) {
            for (PageLifecycleListener listener : copyListeners()) {
                listener.onSwitchForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (PageLifecycleListener listener : copyListeners()) {
            listener.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (PageLifecycleListener listener : copyListeners()) {
            listener.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
            if (startedCount == 0) {
                for (PageLifecycleListener listener : copyListeners()) {
                    listener.onSwitchBackground();
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (PageLifecycleListener listener : copyListeners()) {
            listener.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (PageLifecycleListener listener : copyListeners()) {
            listener.onActivityDestroyed(activity);
        }
    }
}
