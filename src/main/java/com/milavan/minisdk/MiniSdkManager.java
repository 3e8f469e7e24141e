package com.milavan.minisdk;

import java.lang.ref.WeakReference;

/**
 * The mini-app SDK's settings for the app: who receives the activity results of mini-app pages
 * (kept weakly, so a closed screen is not held).
 */
public class MiniSdkManager {

    private static final MiniSdkManager INSTANCE = new MiniSdkManager();

    private WeakReference<LifeCyclePoint> lifeCyclePointReference;

    public static MiniSdkManager getInstance() {
        return INSTANCE;
    }

    public void setLifeCyclePoint(LifeCyclePoint point) {
        lifeCyclePointReference = point != null ? new WeakReference<>(point) : null;
    }

    public WeakReference<LifeCyclePoint> getLifeCyclePointReference() {
        return lifeCyclePointReference;
    }
}
