package com.taobao.cainiao.service;

import android.content.Context;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by TLogServiceImpl, TLogServiceImpl; registered by name with the service managers.
 */
public interface TLogService extends CommonService {
    void d(String subModule, String msg);
    void i(String subModule, String msg);
    void w(String subModule, String msg);
    void e(String subModule, String msg);
    void e(String subModule, String msg, Throwable throwable);
    void reportCrash(Context context, String errorCode, Throwable e);
}
