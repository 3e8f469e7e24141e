/*
 * Runnable whose run() calls runSafe() and catches any Throwable, printing it and passing it to
 * onError.
 */
package com.taobao.android.camera;

public abstract class RunnableEx implements Runnable  {

    public abstract void runSafe();

    @Override
    public final void run() {
        try {
            runSafe();
        } catch (Throwable t) {
            t.printStackTrace();
            onError(t);
        }
    }


    /**
     * Does nothing by default; subclasses override it to react to failures caught in run().
     */
    public void onError(Throwable throwable) {

    }
}
