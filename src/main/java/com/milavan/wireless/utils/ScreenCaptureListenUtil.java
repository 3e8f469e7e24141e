/*
 * Fans one screenshot content observer out to any number of in-app listeners, kept in a single
 * process-wide instance. Registering a listener lazily creates the observer and registers it
 * against the application context under a fixed key. Removing the last listener unregisters and
 * drops the observer, so a later registration builds a fresh one. On each detected screenshot the
 * event is marked for tracking, then every listener is called on the main thread.
 */
package com.milavan.wireless.utils;

import android.os.Handler;
import android.os.Looper;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.CampusTakeScreenTrackUtils;
import com.milavan.wireless.components.hybrid.api.HybridScreenshotObserverApi;

import java.util.ArrayList;
import java.util.List;

public class ScreenCaptureListenUtil {

    private static final String TAG = "ScreenCaptureListenUtil";
    public List<IScreenCaptureListener> listeners = new ArrayList<>();
    private HybridScreenshotObserverApi mHybridScreenshotObserverApi;
    private static ScreenCaptureListenUtil instance = new ScreenCaptureListenUtil();
    /**
     * Bound to the main looper, so listener callbacks always run on the UI thread whatever thread
     * the observer reports from.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());
    private static final String KEY = "KEY_ScreenCaptureListenUtil";

    private ScreenCaptureListenUtil() {
    }

    public static ScreenCaptureListenUtil getInstance() {
        return instance;
    }

    public void registerScreenCaptureEvent(IScreenCaptureListener listener) {
        if (listener == null) {
            MilavanLog.e(TAG, " listener is null");
            return;
        }

        // Runs before the duplicate check, but the null guard in initScreenCaptureObserver makes
        // repeated calls create no second observer.
        initScreenCaptureObserver();
        if (listeners.contains(listener)) {
            MilavanLog.w(TAG, listener + " has registered");
            return;
        }
        listeners.add(listener);
    }

    public void unRegisterCaptureEvent(IScreenCaptureListener listener) {
        // Removing a listener that was never added leaves the list unchanged, yet an empty list
        // still triggers teardown.
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            unInitScreenCaptureObserver();
        }
    }

    private void initScreenCaptureObserver() {
        if (mHybridScreenshotObserverApi != null) {
            return;
        }
        mHybridScreenshotObserverApi = new HybridScreenshotObserverApi();
        // The same KEY must be passed to unregisterContentObserver for teardown to match this
        // registration.
        mHybridScreenshotObserverApi.registerContentObserver(MilavanApplication.getInstance(), KEY, new HybridScreenshotObserverApi.ScreenShotListener() {
            @Override
            public void onSuccess() {
                // Marked on the callback's own thread, before listeners are notified on the main
                // thread.
                CampusTakeScreenTrackUtils.markFromScreenShot();
                // 切到主线程通知所有监听者
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread. Iterates over a snapshot so a listener may
                        // register or unregister inside onScreenCaptured.
                        for (IScreenCaptureListener listener : new ArrayList<>(listeners)) {
                            listener.onScreenCaptured();
                        }
                    }
                });
            }

            @Override
            public void onFail() {

            }
        });
    }

    private void unInitScreenCaptureObserver() {
        if (mHybridScreenshotObserverApi == null) {
            return;
        }
        mHybridScreenshotObserverApi.unregisterContentObserver(MilavanApplication.getInstance(), KEY, null);
        // Clearing the field lets the next initScreenCaptureObserver call register again.
        mHybridScreenshotObserverApi = null;
    }

    public interface IScreenCaptureListener {
        void onScreenCaptured();
    }
}
