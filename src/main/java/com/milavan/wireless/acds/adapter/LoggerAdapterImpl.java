/*
 * Routes ACDS logging to android.util.Log. Debug and warn output are enabled only when
 * MilavanInitializer is in debug mode, whatever the module.
 */
package com.milavan.wireless.acds.adapter;

import android.util.Log;

import com.milavan.wireless.init.MilavanInitializer;
import com.taobao.acds.adapter.LoggerAdapter;

public class LoggerAdapterImpl implements LoggerAdapter {

    @Override
    public boolean isDebugEnable(String module) {
        return MilavanInitializer.getInstance(null).isDebugMode();
    }

    @Override
    public boolean isWarnEnable(String module) {
        return MilavanInitializer.getInstance(null).isDebugMode();
    }

    @Override
    public void logw(String module, String content) {
        Log.w(module, content);
    }

    @Override
    public void logd(String module, String content) {
        Log.d(module, content);
    }

    @Override
    public void loge(String module, String data, Throwable e) {
        // A null throwable goes to the two-argument Log.e, so no stack trace is logged.
        if (null == e) {
            Log.e(module, data);
        } else {
            Log.e(module, data, e);
        }
    }
}
