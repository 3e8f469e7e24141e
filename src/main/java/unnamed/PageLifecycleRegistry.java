/*
 * Static entry points that send an Application's activity lifecycle callbacks to the shared
 * lifecycle dispatcher and add listeners to it. Null arguments are ignored.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Application;

/**
 *全局的页面生命周期管理
 * 监听全局页面，生命周期管理
 */
public class PageLifecycleRegistry {

    @TargetApi(14)
    public static void addListener(PageLifecycleListener listener) {
        if (null != listener) {
            PageLifecycleDispatcher.getInstance().addListener(listener);
        }
    }

    @TargetApi(14)
    public static void registerWith(Application application) {
        if (null != application) {
            // Activity lifecycle callbacks exist only from API 14, hence the target annotation.
            application.registerActivityLifecycleCallbacks(PageLifecycleDispatcher.getInstance());
        }
    }
}
