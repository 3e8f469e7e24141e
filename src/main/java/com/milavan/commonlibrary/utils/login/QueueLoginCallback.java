/*
 * Wraps a login callback so that each event is put into a Runnable and passed to a RunQueueContext
 * instead of calling the delegate directly; MilavanLogin queues these wrappers.
 */
package com.milavan.commonlibrary.utils.login;

import com.taobao.android.dispatchqueue.RunQueueContext;

import org.jetbrains.annotations.NotNull;

public class QueueLoginCallback implements ILoginCallBack {
    final ILoginCallBack delegate;
    /**
     * Starts as a fresh RunQueueContext, so events have a context to go through even if none is
     * ever set.
     */
    private RunQueueContext runQueueContext = new RunQueueContext();
    public QueueLoginCallback(@NotNull ILoginCallBack callback) {
        this.delegate = callback;
    }

    /**
     * A null argument is ignored, which keeps runQueueContext non-null.
     */
    public void setRunQueueContext(RunQueueContext runQueueContext) {
        if (runQueueContext!=null){
            this.runQueueContext = runQueueContext;
        }
    }

    @Override
    public void isInLogin() {
        // All five events follow this pattern; the delegate is called from inside the Runnable,
        // not here.
        runQueueContext.a(new Runnable() {
            @Override
            public void run() {
                delegate.isInLogin();
            }
        });
    }

    @Override
    public void onCancel() {
        runQueueContext.a(new Runnable() {
            @Override
            public void run() {
                delegate.onCancel();
            }
        });
    }

    @Override
    public void onFailed() {
        runQueueContext.a(new Runnable() {
            @Override
            public void run() {
                delegate.onFailed();
            }
        });
    }

    @Override
    public void onLogout() {
        runQueueContext.a(new Runnable() {
            @Override
            public void run() {
                delegate.onLogout();
            }
        });
    }

    @Override
    public void onSuccess() {
        runQueueContext.a(new Runnable() {
            @Override
            public void run() {
                delegate.onSuccess();
            }
        });
    }
}
