/*
 * Lazily created singleton that forwards navigation and finish-transition calls to the service
 * from LazyService. Each method checks getService first and quietly returns when it is null, so
 * callers get no sign that nothing happened. The navigation overloads add extras and then an enter
 * animation in turn.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.taobao.milavan.service.RouterService;

public class RouterProxy extends LazyService<RouterService> {

    private static RouterProxy instance;

    private RouterProxy() {

    }

    public static RouterProxy getInstance() {
        if (instance == null) {
            instance = new RouterProxy();
        }
        return instance;
    }

    public void navigation(Context context, String path) {
        if (getService() == null) {
            return;
        }
        getService().navigation(context, path);
    }

    public void navigation(Context context, String path, Bundle extras) {
        if (getService() == null) {
            return;
        }
        getService().navigation(context, path, extras);
    }

    public void navigation(Context context, String path, Bundle extras, int enterAnim) {
        if (getService() == null) {
            return;
        }
        getService().navigation(context, path, extras, enterAnim);
    }

    public void setFinishTransition(Activity activity) {
        if (getService() == null) {
            return;
        }
        getService().setFinishTransition(activity);
    }
}
