/* Stand-in for the maker's Flutter SDK wrapper (com.alibaba.aliflutter): keeps the live Flutter
 * containers and the last lifecycle step of each; the first one created creates the engine. */
package com.alibaba.aliflutter.container;

import android.app.Activity;

import com.alibaba.aliflutter.api.ALiFlutter;

import java.util.Map;
import java.util.WeakHashMap;

public class ALiFlutterInstanceManager {
    private static final ALiFlutterInstanceManager SINGLETON = new ALiFlutterInstanceManager();

    private final Map<Activity, String> lifecycles = new WeakHashMap<Activity, String>();

    public static ALiFlutterInstanceManager getSingleton() {
        return SINGLETON;
    }

    public synchronized void updateFlutterInstanceLifecycle(Activity activity, String lifecycle) {
        if ("onDestroy".equals(lifecycle)) {
            lifecycles.remove(activity);
            return;
        }
        lifecycles.put(activity, lifecycle);
        if ("onCreate".equals(lifecycle)) {
            ALiFlutter.getInstance().onContainerCreated();
        }
    }
}
