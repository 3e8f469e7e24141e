/* Stand-in for the mini-app kernel (a host program): the agent that holds its context and the app's context. */
package com.alipay.mobile.framework;

import android.content.Context;

import com.alipay.mobile.quinox.utils.ContextHolder;

public class LauncherApplicationAgent {

    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();

    private final MicroApplicationContext microApplicationContext = new MicroApplicationContext();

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
