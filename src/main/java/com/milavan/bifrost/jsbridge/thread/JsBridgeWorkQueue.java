package com.milavan.bifrost.jsbridge.thread;

import android.os.Handler;
import android.os.HandlerThread;

import com.milavan.bifrost.jsbridge.thread.handler.runable.Action;

/**
 * The JS thread of one bridge: actions run there one after another, in the order given. The
 * thread starts with the first action; after distory() no new action is taken, while those
 * already queued (such as the bridge's garbage collection) still run.
 */
public class JsBridgeWorkQueue {

    private String jsThreadName = "bifrost-jsThread";
    private HandlerThread thread;
    private Handler handler;
    private boolean destroyed;

    public String getJsThreadName() {
        return jsThreadName;
    }

    public void setJsThreadName(String jsThreadName) {
        this.jsThreadName = jsThreadName;
    }

    public synchronized void async(final Action action) {
        if (destroyed || action == null) {
            return;
        }
        if (handler == null) {
            thread = new HandlerThread(jsThreadName);
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                action.call();
            }
        });
    }

    /** True when called on this queue's JS thread. */
    public synchronized boolean isJsThread() {
        return thread != null && Thread.currentThread() == thread;
    }

    public synchronized void distory() {
        destroyed = true;
        if (thread != null) {
            thread.quitSafely();
            handler = null;
        }
    }
}
