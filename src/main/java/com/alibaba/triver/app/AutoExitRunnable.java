/*
 * Runnable that exits an App when run, holding it weakly so a pending run never keeps the App
 * alive; a null or collected App means nothing happens.
 */
package com.alibaba.triver.app;

import com.alibaba.ariver.app.api.App;

import java.lang.ref.WeakReference;

public class AutoExitRunnable implements Runnable {

    private WeakReference<App> appRef;

    public AutoExitRunnable(App app) {
        if (app != null) {
            appRef = new WeakReference<>(app);
        }
    }

    @Override
    public void run() {
        if (appRef != null && appRef.get() != null) {
            appRef.get().exit();
        }
    }
}
