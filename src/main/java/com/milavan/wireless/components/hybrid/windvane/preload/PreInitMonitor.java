package com.milavan.wireless.components.hybrid.windvane.preload;

import com.alibaba.mtl.appmonitor.AppMonitor;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Counts how web page preloading goes: pages loaded ahead, pages opened from a preload, and at a
 * page's resume whether it came from one ("web_preinit" monitor points).
 */
public class PreInitMonitor {

    private static final String MODULE = "web_preinit";

    private static final PreInitMonitor INSTANCE = new PreInitMonitor();

    private final Set<String> completed = ConcurrentHashMap.newKeySet();
    private final Set<String> hit = ConcurrentHashMap.newKeySet();

    public static PreInitMonitor getInstance() {
        return INSTANCE;
    }

    public void invokeIdle() {
        AppMonitor.Counter.commit(MODULE, "invoke", 1);
    }

    public void completePreload(String key) {
        if (key != null && completed.add(key)) {
            AppMonitor.Counter.commit(MODULE, "preload_complete", 1);
        }
    }

    public void hitPreLoad(String key) {
        if (key != null) {
            hit.add(key);
            AppMonitor.Counter.commit(MODULE, "preload_hit", 1);
        }
    }

    public void commitMonitor(String key) {
        if (key == null) {
            return;
        }
        if (hit.remove(key)) {
            AppMonitor.Alarm.commitSuccess(MODULE, "page_from_preload", key);
        } else if (completed.contains(key)) {
            AppMonitor.Alarm.commitFail(MODULE, "page_from_preload", key, "not_hit", "preload not used");
        }
    }
}
