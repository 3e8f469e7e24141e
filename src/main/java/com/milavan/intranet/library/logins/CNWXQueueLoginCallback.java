/*
 * Wraps a login callback so each of its five events is handed to a ThreadGuard's runOnQueue rather
 * than called inline. CNWXCommonLogin queues these wrappers and calls them when a login broadcast
 * arrives. The delegate then runs on whatever queue the guard targets.
 */
package com.milavan.intranet.library.logins;

import org.jetbrains.annotations.NotNull;

import unnamed.ThreadGuard;

public class CNWXQueueLoginCallback implements ICNWXLoginCallBack {

    /**
     * A default guard is made for each wrapper and can be replaced through setRunQueueContext.
     */
    private ThreadGuard runQueueContext = new ThreadGuard();
    private final ICNWXLoginCallBack delegate;

    /**
     * The delegate must be non-null, because every event dereferences it inside its runnable.
     */
    public CNWXQueueLoginCallback(@NotNull ICNWXLoginCallBack callback) {
        this.delegate = callback;
    }

    /**
     * Null is ignored and the current guard kept, so runQueueContext is never null.
     */
    public void setRunQueueContext(ThreadGuard context) {
        if (null != context) {
            this.runQueueContext = context;
        }
    }

    @Override
    public void isInLogin() {
        // The delegate call is deferred into a runnable, so it may run after this method returns.
        runQueueContext.runOnQueue(new Runnable() {
            @Override
            public void run() {
                delegate.isInLogin();
            }
        });
    }

    @Override
    public void onCancel() {
        runQueueContext.runOnQueue(new Runnable() {
            @Override
            public void run() {
                delegate.onCancel();
            }
        });
    }

    @Override
    public void onFailed() {
        runQueueContext.runOnQueue(new Runnable() {
            @Override
            public void run() {
                delegate.onFailed();
            }
        });
    }

    @Override
    public void onLogout() {
        runQueueContext.runOnQueue(new Runnable() {
            @Override
            public void run() {
                delegate.onLogout();
            }
        });
    }

    @Override
    public void onSuccess() {
        runQueueContext.runOnQueue(new Runnable() {
            @Override
            public void run() {
                delegate.onSuccess();
            }
        });
    }
}
