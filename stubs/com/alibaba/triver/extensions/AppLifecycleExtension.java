/* Stand-in for the mini-app kit's app lifecycle extension: keeps the mini app that started last
 * until it exits (the kernel calls it once registered). */
package com.alibaba.triver.extensions;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.point.app.AppExitPoint;
import com.alibaba.ariver.app.api.point.app.AppStartPoint;

import java.lang.ref.WeakReference;

public class AppLifecycleExtension implements AppStartPoint, AppExitPoint {

    private static WeakReference<App> currentApp;

    public static App getCurrentApp() {
        return currentApp != null ? currentApp.get() : null;
    }

    @Override
    public void onAppStart(App app) {
        currentApp = new WeakReference<App>(app);
    }

    @Override
    public void onAppExit(App app) {
        if (getCurrentApp() == app) {
            currentApp = null;
        }
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }
}
