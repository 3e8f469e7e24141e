package com.milavan.wireless.im.util;

import android.util.Log;

import com.milavan.wireless.im.support.L;

/**
 * The engine's log: hands each call to the log set by setInstance, or to android.util.Log until
 * one is set.
 */
public class IMLog implements L {
    private volatile L instance;

    public void setInstance(L instance) {
        this.instance = instance;
    }

    @Override
    public int i(String tag, String message) {
        L l = instance;
        return l != null ? l.i(tag, message) : Log.i(tag, message);
    }

    @Override
    public int d(String tag, String message) {
        L l = instance;
        return l != null ? l.d(tag, message) : Log.d(tag, message);
    }

    @Override
    public int w(String tag, String message) {
        L l = instance;
        return l != null ? l.w(tag, message) : Log.w(tag, message);
    }

    @Override
    public int w(String tag, String message, Throwable throwable) {
        L l = instance;
        return l != null ? l.w(tag, message, throwable) : Log.w(tag, message, throwable);
    }

    @Override
    public int e(String tag, String message) {
        L l = instance;
        return l != null ? l.e(tag, message) : Log.e(tag, message);
    }

    @Override
    public int e(String tag, String message, Throwable throwable) {
        L l = instance;
        return l != null ? l.e(tag, message, throwable) : Log.e(tag, message, throwable);
    }
}
