package com.milavan.wireless.cdss.utils;

/**
 * Where the CDSS logs go once the app sets one (CDSS.setLogAdapter); without one they go to
 * android.util.Log and reports are dropped.
 */
public interface LogAdapter {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg, Throwable tr);

    void reportLog(String type);
}
