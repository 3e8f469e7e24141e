package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.components.hybrid.windvane.module.CNHybridH5ParamModule;

import de.greenrobot.event.EventBus;

/**
 * A page's change of its own container ("fullScreen": "YES" hides the title bar), handed to the
 * web view page that shows it.
 */
public class CNHybridH5ParamUtil extends WVApiPlugin {
    private final String SET_PARAM_ACTION = "setH5Param";

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (!SET_PARAM_ACTION.equals(action)) {
            return false;
        }
        CNHybridH5ParamModule param = JSON.parseObject(params, CNHybridH5ParamModule.class);
        if (param == null) {
            callbackContext.error();
            return true;
        }
        EventBus.getDefault().post(param);
        callbackContext.success();
        return true;
    }
}
