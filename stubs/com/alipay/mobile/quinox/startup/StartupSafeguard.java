/* Stand-in for the mPaaS framework's start guard: keeps whether the start and its internal preparation are pending. */
package com.alipay.mobile.quinox.startup;

public class StartupSafeguard {

    private static final StartupSafeguard INSTANCE = new StartupSafeguard();

    private volatile boolean startupPending;
    private volatile boolean internalPreparePending;

    public static StartupSafeguard getInstance() {
        return INSTANCE;
    }

    public void setStartupPending(boolean pending) {
        startupPending = pending;
    }

    public boolean isStartupPending() {
        return startupPending;
    }

    public void setInternalPreparePending(boolean pending) {
        internalPreparePending = pending;
    }

    public boolean isInternalPreparePending() {
        return internalPreparePending;
    }
}
