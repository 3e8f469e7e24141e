/* Stand-in for the mini-app kernel (a host program): the agent that holds its context and the app's context. */
package com.alipay.mobile.framework;

import android.content.Context;

import com.alipay.mobile.quinox.utils.ContextHolder;

public class LauncherApplicationAgent {

    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();

    private final MicroApplicationContext microApplicationContext = new MicroApplicationContext();

    private static final java.util.List<java.util.Observer> WAIT_INIT_OBSERVERS = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** An observer told (with Boolean.TRUE) when the framework's start waits on the main thread; this host never waits, so none is told. */
    public static void addWaitInitObserver(java.util.Observer observer) {
        if (observer != null) {
            WAIT_INIT_OBSERVERS.add(observer);
        }
    }

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return microApplicationContext;
    }

    public Context getApplicationContext() {
        return ContextHolder.getContext();
    }
}
