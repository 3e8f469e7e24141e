/*
 * Holds a shared, duplicate-free list of event templates and lets callers visit each one under the
 * instance lock. The instance also enrolls itself as a page lifecycle listener, though its
 * callbacks do nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

/**
 * 页面观测，注册器
 */
public class PageObserverRegistry implements PageLifecycleListener {

    private static PageObserverRegistry instance = new PageObserverRegistry();

    private List<EventTemplate> observers = new LinkedList<>();

    private PageObserverRegistry() {

        // Registration happens once, when the eager singleton is built, and only on API 14 or
        // later.
        if (Build.VERSION.SDK_INT >= 14) {
            PageLifecycleRegistry.addListener(this);
        }
    }

    public static PageObserverRegistry getInstance() {
        return instance;
    }

    /**
     * The visitor runs while the lock is held, so addObserver from another thread waits until the
     * walk ends. The visitor itself must not add observers, since the list is being iterated.
     */
    public synchronized void forEachObserver(PageVisitor acceptor) {
        if (null != acceptor) {
            for (EventTemplate observer : observers) {
                acceptor.accept(observer);
            }
        }
    }

    public synchronized void addObserver(EventTemplate observer) {
        // Duplicates are detected with the template's equals.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /**
     * 切到后台的时候
     */
    @Override
    public void onSwitchBackground() {
    }

    /**
     * 回到前台的时候
     */
    @Override
    public void onSwitchForeground() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
