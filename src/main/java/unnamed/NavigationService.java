/*
 * Navigation operations a host registers for the bridge; each takes a string argument and the
 * Activity it acts on.
 */
package unnamed;

import android.app.Activity;

public interface NavigationService extends BridgeService {
    void pushWindow(String string, Activity activity);

    void popWindow(String string, Activity activity);

    void setPageAlias(String string, Activity activity);

    void popTo(String string, Activity activity);
}
