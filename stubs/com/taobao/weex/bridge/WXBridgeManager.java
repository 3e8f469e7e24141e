/* Stand-in for Weex's bridge manager: its JS thread. With no JS engine, a task posted to it runs
 * on the main thread. */
package com.taobao.weex.bridge;

import android.os.Handler;
import android.os.Looper;

public class WXBridgeManager {

    private static final WXBridgeManager sInstance = new WXBridgeManager();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static WXBridgeManager getInstance() {
        return sInstance;
    }

    public void post(Runnable task) {
        if (task != null) {
            mHandler.post(task);
        }
    }
}
