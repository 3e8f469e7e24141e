package com.milavan.wireless.components.hybrid.h5;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfig;

/**
 * The develop tool's look at the remote config ("getOrangeConfig": namespace, key): the value this
 * app now holds for it.
 */
public class OrangeDevelopTool extends WVApiPlugin {

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (!"getOrangeConfig".equals(action)) {
            return false;
        }
        JSONObject param = params == null ? null : JSON.parseObject(params);
        if (param == null || TextUtils.isEmpty(param.getString("namespace")) || TextUtils.isEmpty(param.getString("key"))) {
            callbackContext.error();
            return true;
        }
        WVResult result = new WVResult();
        result.addData("value", OrangeConfig.getInstance().getConfig(param.getString("namespace"), param.getString("key"), null));
        callbackContext.success(result);
        return true;
    }
}
