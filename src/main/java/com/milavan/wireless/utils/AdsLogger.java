package com.milavan.wireless.utils;

import com.velrinix.wrieless.advertisenment.api.service.adapter.LoggerService;
import com.milavan.log.MilavanLog;

/**
 * Adapts the advertising module's LoggerService to MilavanLog. Tag, message and throwable pass
 * through unchanged at the matching level.
 */
public class AdsLogger implements LoggerService {

    @Override
    public void debug(String tag, String msg) {
        MilavanLog.d(tag, msg);
    }

    @Override
    public void info(String tag, String msg) {
        MilavanLog.i(tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        MilavanLog.w(tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
        MilavanLog.e(tag, msg);
    }

    @Override
    public void error(String tag, String msg, Throwable throwbale) {
        MilavanLog.e(tag, msg, throwbale);
    }
}
