/*
 * Handler thread that starts itself and hands out a Handler bound to its looper.
 */
package com.taobao.windmill.bridge;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * bridge handler thread
 */
public class WMLThread extends HandlerThread {

    private Handler mHandler;

    public WMLThread(String name) {
        super(name);
        start();
        // getLooper blocks until the started thread has prepared its looper, so the handler is
        // usable once the constructor returns.
        mHandler = new Handler(getLooper());
    }

    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public boolean quit() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        return super.quit();
    }
}
