package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.ads.utils.AdsConfigUtils;

/**
 * A page's switch of the splash ad's shake interaction: "setForbidShake" (isForbid) keeps it for
 * the next splash, "getForbidShake" tells it.
 */
public class CNHybridForbidSplashShakeApi extends WVApiPlugin {

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if ("setForbidShake".equals(action)) {
            JSONObject param = params == null ? new JSONObject() : JSON.parseObject(params);
            AdsConfigUtils.setSplashForbidShake(param.getBooleanValue("isForbid"));
            callbackContext.success();
            return true;
        }
        if ("getForbidShake".equals(action)) {
            WVResult result = new WVResult();
            result.addData("isForbid", String.valueOf(AdsConfigUtils.getSplashForbidShake()));
            callbackContext.success(result);
            return true;
        }
        return false;
    }
}
