/*
 * Sends each log line to Android's Log and also to a TLogService found through CNServiceManager.
 * init must run first to fill the static service field. While that field is null, messages reach
 * only the Android log and reportCrash does nothing.
 */
package com.taobao.milavan.logistic.track;

import android.content.Context;
import android.util.Log;

import com.taobao.cainiao.service.TLogService;
import com.taobao.cainiao.service.manager.CNServiceManager;

public class LogisticLog {
    /**
     * Shared by every method and written only by init, so calling init again replaces it with
     * whatever the latest lookup returns.
     */
    private static TLogService mLogService;

    public static void init() {
        mLogService = (TLogService) CNServiceManager.getInstance().findServiceByInterface(TLogService.class.getName());
    }

    public static void i(String TAG, String log) {
        Log.i(TAG, log);
        // Reading the field once into a local makes the null check and the call use the same
        // reference, even if init reassigns the field in between.
        TLogService tLogService = mLogService;
        if (tLogService == null) {
            return;
        }
        tLogService.i(TAG, log);
    }

    public static void d(String TAG, String log) {
        Log.d(TAG, log);
        TLogService tLogService = mLogService;
        if (tLogService == null) {
            return;
        }
        tLogService.d(TAG, log);
    }

    public static void w(String TAG, String log) {
        Log.w(TAG, log);
        TLogService tLogService = mLogService;
        if (tLogService == null) {
            return;
        }
        tLogService.w(TAG, log);
    }

    public static void e(String TAG, String log) {
        Log.e(TAG, log);
        TLogService tLogService = mLogService;
        if (tLogService == null) {
            return;
        }
        tLogService.e(TAG, log);
    }

    public static void e(String TAG, String log, Throwable throwable) {
        Log.e(TAG, log + " | " + throwable.toString());
        TLogService tLogService = mLogService;
        if (tLogService == null) {
            return;
        }
        tLogService.e(TAG, log, throwable);
    }

    public static void reportCrash(Context context, String TAG, Throwable throwable) {
        TLogService tLogService = mLogService;
        if (tLogService == null) {
            return;
        }
        tLogService.reportCrash(context, TAG, throwable);
    }
}
