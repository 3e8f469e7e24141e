/*
 * Adapts the engine's L logging interface to MilavanLog, with one call per level and the tag and
 * message passed on unchanged.
 */
package com.milavan.wireless.im.gg;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.im.support.L;

/**
 * Forwards engine logging to MilavanLog and always returns 0.
 */
public class IMLogProxy implements L {

    @Override
    public int i(String tag, String msg) {
        MilavanLog.i(tag, msg);
        return 0;
    }

    @Override
    public int d(String tag, String msg) {
        MilavanLog.d(tag, msg);
        return 0;
    }

    @Override
    public int w(String tag, String msg) {
        MilavanLog.w(tag, msg);
        return 0;
    }

    @Override
    public int w(String tag, String msg, Throwable e) {
        // The throwable reaches MilavanLog only as its toString text, or as an empty string when
        // it is null, unlike the e overload, which passes the throwable itself.
        MilavanLog.w(tag, msg, e != null ? e.toString() : "");
        return 0;
    }

    @Override
    public int e(String tag, String msg) {
        MilavanLog.e(tag, msg);
        return 0;
    }

    @Override
    public int e(String tag, String msg, Throwable e) {
        MilavanLog.e(tag, msg, e);
        return 0;
    }
}
