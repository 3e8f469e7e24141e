package com.taobao.application.common.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.taobao.application.common.Apm;
import com.taobao.application.common.IApmEventListener;
import com.taobao.application.common.IAppPreferences;
import com.taobao.application.common.IApplicationMonitor;
import com.taobao.application.common.IBlockListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The application monitor: keeps the listeners ApmManager hands it and runs the listener groups'
 * work in order on its own "apm" thread. It is told of no activity, so there is no top activity.
 */
public class ApmImpl implements IApplicationMonitor {
    private static final ApmImpl INSTANCE = new ApmImpl();

    private final HandlerThread asyncThread;
    private final Handler asyncHandler;

    private final Map<Apm.OnActivityLifecycleCallbacks, Boolean> activityLifecycles = new ConcurrentHashMap<Apm.OnActivityLifecycleCallbacks, Boolean>();
    private final List<Apm.OnPageListener> pageListeners = new CopyOnWriteArrayList<Apm.OnPageListener>();
    private final List<IBlockListener> blockListeners = new CopyOnWriteArrayList<IBlockListener>();
    private final IListenerGroup appLaunchListeners = new AppLaunchListenerGroup();
    private final IListenerGroup apmEventListeners = new ApmEventListenerGroup();

    private ApmImpl() {
        asyncThread = new HandlerThread("apm");
        asyncThread.start();
        asyncHandler = new Handler(asyncThread.getLooper());
    }

    public static ApmImpl getInstance() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        asyncHandler.post(runnable);
    }

    @Override
    public void addActivityLifecycle(Apm.OnActivityLifecycleCallbacks listener, boolean checkCount) {
        if (listener != null) {
            activityLifecycles.put(listener, checkCount);
        }
    }

    @Override
    public void removeActivityLifecycle(Apm.OnActivityLifecycleCallbacks listener) {
        if (listener != null) {
            activityLifecycles.remove(listener);
        }
    }

    @Override
    public void addPageListener(Apm.OnPageListener listener) {
        if (listener != null && !pageListeners.contains(listener)) {
            pageListeners.add(listener);
        }
    }

    @Override
    public void removePageListener(Apm.OnPageListener listener) {
        pageListeners.remove(listener);
    }

    @Override
    public void addAppLaunchListener(Apm.OnAppLaunchListener listener) {
        appLaunchListeners.addListener(listener);
    }

    @Override
    public void removeAppLaunchListener(Apm.OnAppLaunchListener listener) {
        appLaunchListeners.removeListener(listener);
    }

    @Override
    public void addApmEventListener(IApmEventListener listener) {
        apmEventListeners.addListener(listener);
    }

    @Override
    public void removeApmEventListener(IApmEventListener listener) {
        apmEventListeners.removeListener(listener);
    }

    @Override
    public void addApmBlockListener(IBlockListener listener) {
        if (listener != null && !blockListeners.contains(listener)) {
            blockListeners.add(listener);
        }
    }

    @Override
    public void removeApmBlockListener(IBlockListener listener) {
        blockListeners.remove(listener);
    }

    @Override
    public IAppPreferences getAppPreferences() {
        return AppPreferences.getInstance();
    }

    @Override
    public Activity getTopActivity() {
        return null;
    }

    @Override
    public Handler getAsyncHandler() {
        return asyncHandler;
    }

    @Override
    public Looper getAsyncLooper() {
        return asyncThread.getLooper();
    }
}
