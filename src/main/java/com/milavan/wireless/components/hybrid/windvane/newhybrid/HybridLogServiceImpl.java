/*
 * Forwards a hybrid log request to a new HybridLogApi, printing the level's numeric value with the
 * tag and message. It then reports success to the callback and always returns true.
 */
package com.milavan.wireless.components.hybrid.windvane.newhybrid;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.wireless.components.hybrid.api.HybridLogApi;
import com.milavan.wireless.hybrid.service.HybridLogService;

import unnamed.CallbackHelper;

public class HybridLogServiceImpl implements HybridLogService {

    @Override
    public boolean logger(LOG_LEVEL logLevel, String tag, String message, WVCallBackContext callbackContext) {
        new HybridLogApi().print(logLevel.level, tag, message);
        CallbackHelper.callSuccess(callbackContext);
        return true;
    }
}
