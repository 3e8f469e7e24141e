/*
 * Handles the openAlipay bridge call by reading orderStr from the JSON params and passing it, with
 * the host Activity, to CNWXFeaturesModuleUtil.openAliPay. When the helper reports back, its
 * CNWXAplipayBusiness result is placed under "aplipayBusinessError" and wrapped by
 * CNWXBaseCallBack.getCallBackOption with WEEX_HY_SUCCESS. Every reported result, whatever it
 * holds, reaches the page through success(). Parse failures and non-Activity contexts end with
 * error().
 */
package com.milavan.android.cnweexsdk.windvane;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXAplipayBusiness;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;

import java.util.HashMap;
import java.util.Map;

public class CNWXCommonAlipay extends WVApiPlugin {
    private final String ACTION = "openAlipay";

    public CNWXCommonAlipay() {
    }

    @Override
    public boolean execute(final String action, String params, final WVCallBackContext wvCallBackContext) {
        if (ACTION.equals(action)) {
            Context context = wvCallBackContext.getWebview().getContext();
            // The web view context may be a MutableContextWrapper, so it is unwrapped once to let
            // an Activity behind it pass the check below. A context wrapped more than once is not
            // unwrapped further.
            if (context instanceof MutableContextWrapper) {
                context = ((MutableContextWrapper) context).getBaseContext();
            }
            if (context instanceof Activity) {
                String orderString = "";
                try {
                    com.alibaba.fastjson.JSONObject jo = JSON.parseObject(params);
                    // A missing orderStr gives null rather than an exception, so openAliPay can
                    // receive null. Null or invalid params make parsing or this read throw, and
                    // the call ends with error().
                    orderString = jo.getString("orderStr");
                } catch (Exception e) {
                    wvCallBackContext.error();
                    return true;
                }
                // The listener runs later, so wvCallBackContext is captured as final and answered
                // from inside it. If the helper never calls back, the page gets no reply.
                CNWXFeaturesModuleUtil.openAliPay(context, orderString, new CNWXFeaturesModuleUtil.IAlipayResultClickListener() {
                    @Override
                    public void openPayResultCallback(CNWXAplipayBusiness aplipayBusiness) {
                        Map<String, Object> dicParams = new HashMap<>();
                        dicParams.put("aplipayBusinessError", aplipayBusiness);
                        String cancelResultString
                                = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, dicParams, null, true, null));
                        wvCallBackContext.success(cancelResultString);
                    }
                });
            } else {
                // A context that is still not an Activity after unwrapping ends with error().
                wvCallBackContext.error();
            }
        }
        return true;
    }
}
