package com.milavan.wireless.utils.toast;

import android.util.Log;

/**
 * Keeps the call stack of the latest record() call, so a later report can say where a call came
 * from.
 */
public class StackInfoRecorder {

    private static final StackInfoRecorder INSTANCE = new StackInfoRecorder();

    private volatile String stackInfo;

    public static StackInfoRecorder getInstance() {
        return INSTANCE;
    }

    public void record() {
        stackInfo = Log.getStackTraceString(new Throwable("record"));
    }

    public String getStackInfo() {
        return stackInfo;
    }
}
