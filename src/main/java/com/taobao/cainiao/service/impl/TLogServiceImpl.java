package com.taobao.cainiao.service.impl;

import android.content.Context;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.crash.ExceptionReporter;
import com.taobao.cainiao.service.TLogService;

/**
 * Forwards log calls to MilavanLog, always under the "logisticDetail" module.
 */
public class TLogServiceImpl implements TLogService {

    public final String LD_MODULE_NAME = "logisticDetail";

    @Override
    public void d(String subModule, String msg) {
        MilavanLog.d(LD_MODULE_NAME, subModule, msg);
    }

    @Override
    public void i(String subModule, String msg) {
        MilavanLog.i(LD_MODULE_NAME, subModule, msg);
    }

    @Override
    public void w(String subModule, String msg) {
        MilavanLog.w(LD_MODULE_NAME, subModule, msg);
    }

    @Override
    public void e(String subModule, String msg) {
        MilavanLog.e(LD_MODULE_NAME, subModule, msg);
    }

    @Override
    public void e(String subModule, String msg, Throwable throwable) {
        // Unlike the other methods, this overload joins module and subModule as
        // "logisticDetail.subModule" into one tag, because MilavanLog.e takes a single tag here.
        MilavanLog.e(LD_MODULE_NAME +"."+ subModule, msg, throwable);
    }

    @Override
    public void reportCrash(Context context, String errorCode, Throwable e) {
        ExceptionReporter.report(context, errorCode, e);
    }
}
