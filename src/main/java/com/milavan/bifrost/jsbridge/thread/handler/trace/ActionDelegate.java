package com.milavan.bifrost.jsbridge.thread.handler.trace;

import android.util.Log;

import com.milavan.bifrost.jsbridge.thread.handler.runable.Action;

/**
 * Runs an action and logs, under its trace, how long it waited and ran and what it threw.
 */
public class ActionDelegate implements Action {

    private static final String TAG = "ActionDelegate";

    private final Action action;
    private final TraceIfo traceIfo;

    public ActionDelegate(Action action, TraceIfo traceIfo) {
        this.action = action;
        this.traceIfo = traceIfo;
    }

    @Override
    public void call() {
        long start = System.currentTimeMillis();
        try {
            action.call();
        } catch (Throwable t) {
            Log.e(TAG, traceIfo + " failed", t);
        }
        if (traceIfo != null) {
            Log.i(TAG, traceIfo + " waited " + (start - traceIfo.createTime) + "ms, ran "
                    + (System.currentTimeMillis() - start) + "ms");
        }
    }
}
