// Stand-in for the maker's application monitor interface: the calls ApmManager forwards to it.
package com.taobao.application.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public interface IApplicationMonitor {
    void addActivityLifecycle(Apm.OnActivityLifecycleCallbacks listener, boolean checkCount);

    void removeActivityLifecycle(Apm.OnActivityLifecycleCallbacks listener);

    void addPageListener(Apm.OnPageListener listener);

    void removePageListener(Apm.OnPageListener listener);

    void addAppLaunchListener(Apm.OnAppLaunchListener listener);

    void removeAppLaunchListener(Apm.OnAppLaunchListener listener);

    void addApmEventListener(IApmEventListener listener);

    void removeApmEventListener(IApmEventListener listener);

    void addApmBlockListener(IBlockListener listener);

    void removeApmBlockListener(IBlockListener listener);

    IAppPreferences getAppPreferences();

    Activity getTopActivity();

    Handler getAsyncHandler();

    Looper getAsyncLooper();
}
