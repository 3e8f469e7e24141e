/*
 * Forwards activity results from the mini-app container to whatever LifeCyclePoint the SDK manager
 * currently holds. It reaches that listener through a weak reference, so the container never keeps
 * it alive. The initialize and finalize hooks only log.
 */
package com.milavan.minisdk.extension;

import android.content.Intent;

import com.alibaba.ariver.app.api.point.activity.ActivityResultPoint;
import com.milavan.minisdk.LifeCyclePoint;
import com.milavan.minisdk.MiniSdkManager;

import java.lang.ref.WeakReference;

public class CNInsidePageLifeCycleExtension implements ActivityResultPoint {
    @Override
    public void onInitialized() {
        System.out.println("==============================CNInsidePageLifeCycleExtension onInitialized");
    }

    @Override
    public void onFinalized() {
        System.out.println("==============================CNInsidePageLifeCycleExtension onFinalized");
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        System.out.println("==============================CNInsidePageLifeCycleExtension onInitialized");
        // The weak reference may be null when no listener is held, and its referent may be null
        // once the listener has been garbage collected; in either case the result is dropped with
        // no error.
        WeakReference<LifeCyclePoint> weakReference = MiniSdkManager.getInstance().getLifeCyclePointReference();
        if (weakReference != null) {
            LifeCyclePoint point = weakReference.get();
            if (point != null) {
                point.onActivityResult(i, i2, intent);
            }
        }
    }
}
