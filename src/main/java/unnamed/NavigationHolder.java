/*
 * Forwards window navigation requests, each a string plus the calling Activity, to the
 * NavigationService found through ServiceHolder. When no service is registered, every method does
 * nothing and returns nothing, so the caller gets no sign that the request was dropped.
 * getInstance creates the single instance on its first call.
 */
package unnamed;

import android.app.Activity;

public class NavigationHolder extends ServiceHolder<NavigationService> {
    private static NavigationHolder instance = null;

    private NavigationHolder(){}

    public static NavigationHolder getInstance() {
        if (instance == null) {
            instance = new NavigationHolder();
        }
        return instance;
    }

    public void pushWindow(String string, Activity activity) {
        if (getService() != null) {
            getService().pushWindow(string, activity);
        }
    }

    public void popWindow(String string, Activity activity) {
        if (getService() != null) {
            getService().popWindow(string, activity);
        }
    }

    public void setPageAlias(String string, Activity activity) {
        if (getService() != null) {
            getService().setPageAlias(string, activity);
        }
    }

    public void popTo(String string, Activity activity) {
        if (getService() != null) {
            getService().popTo(string, activity);
        }
    }
}
