package com.milavan.minisdk;

import android.app.Application;
import android.content.Context;

import com.alipay.mobile.quinox.utils.ContextHolder;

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

    /**
     * The application the mini-app kernel runs in, as the app's mini-app set-up hands it to the
     * kernel; null before that.
     */
    public Application getApplication() {
        Context context = ContextHolder.getContext();
        return context instanceof Application ? (Application) context : null;
    }
}
