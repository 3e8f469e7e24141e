/*
 * Starts an Alipay payment from a Weex page: openAlipay pulls orderStr from the JSON, passes it to
 * CNWXFeaturesModuleUtil.openAliPay and forwards the payment result to the success callback. Only
 * a JSON parse failure uses the error callback.
 */
package com.milavan.android.cnweexsdk.weex.modules;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXAplipayBusiness;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;
import java.util.Map;

public class CNWXOpenAliPayModule extends WXModule {

    @WXModuleAnno
    public void openAlipay(String param ,String errorCallback , final String successCallback) {
        String orderStr = "";
        try {
            JSONObject jsonObject = JSON.parseObject(param);
            // A missing orderStr yields null without throwing, so it still reaches openAliPay.
            orderStr = jsonObject.getString("orderStr");
        } catch (Exception e) {
            WXSDKManager.getInstance().callback(
                    mWXSDKInstance.getInstanceId(),
                    errorCallback,
                    CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null)
            );
            return;
        }

        CNWXFeaturesModuleUtil.openAliPay(mWXSDKInstance.getContext(), orderStr, new CNWXFeaturesModuleUtil.IAlipayResultClickListener() {
            @Override
            public void openPayResultCallback(CNWXAplipayBusiness businessError) {
                Map<String, Object> map = new HashMap<>();
                map.put("aplipayBusinessError", businessError);
                WXSDKManager.getInstance().callback(
                        mWXSDKInstance.getInstanceId(),
                        successCallback,
                        CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map , null, true, null)
                );
            }
        });
    }

}
