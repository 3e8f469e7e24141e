package com.milavan.wireless.im.support;

/**
 * The IM module's log, in android.util.Log's form (IMLogProxy and LogCreator implement it).
 */
public interface L {

    int i(String tag, String message);

    int d(String tag, String message);

    int w(String tag, String message);

    int w(String tag, String message, Throwable throwable);

    int e(String tag, String message);

    int e(String tag, String message, Throwable throwable);
}
