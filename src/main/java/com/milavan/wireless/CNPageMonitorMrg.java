package com.milavan.wireless;

import com.milavan.wireless.monitor.page.CNPageLifecycleManager;

/**
 * The page monitor (CNPageLifecycleManager) under the name the launch monitor uses; init starts it
 * on the application once.
 */
public class CNPageMonitorMrg {

    private static final CNPageMonitorMrg INSTANCE = new CNPageMonitorMrg();

    public static CNPageMonitorMrg getInstance() {
        return INSTANCE;
    }

    public void init() {
        CNPageLifecycleManager.Companion.getInstance().init(MilavanApplication.getInstance());
    }
}
