/*
 * Exposes a tradePay action to mini-app pages. It checks the order string, the API context and the
 * login state, and answers any failure at once through the bridge callback. Otherwise it hands the
 * order to the Alipay helper and turns the helper's result code into a JSON reply sent through the
 * same callback. Each early exit sends one response and returns; the payment path replies only
 * from the helper's result listener.
 */
package com.milavan.wireless.components.hybrid.miniapp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.util.CNWXAplipayBusiness;
import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.milavan.wireless.utils.RuntimeUtils;

public class CNAlipayBridge implements BridgeExtension {

    @ActionFilter
    public void tradePay(
            @BindingCallback BridgeCallback bridgeCallback,
            @BindingParam("orderStr") String orderStr,
            @BindingApiContext ApiContext apiContext
    ) {
        // This one JSON object serves only the two early error replies; the payment path builds
        // its own inside the result listener.
        JSONObject jsonObject = new JSONObject();
        // An empty or null order, or a missing API context (needed for the activity below),
        // answers code -1 with the raw order echoed, e.g. a null order gives msg "order is:null".
        if (TextUtils.isEmpty(orderStr) || apiContext == null) {
            jsonObject.put("code", -1);
            jsonObject.put("msg", "order is:" + orderStr);
            bridgeCallback.sendBridgeResponse(new BridgeResponse(jsonObject));
            Log.e("CNAlipayBridge", ":param error");
            return;
        }
        // Logged-out users get code 10, and no payment screen is opened.
        if (!RuntimeUtils.isLogin()) {
            jsonObject.put("code", 10);
            jsonObject.put("msg", "Please login, warning from miniApp tradePay API.");
            bridgeCallback.sendBridgeResponse(new BridgeResponse(jsonObject));
            return;
        }
        // The activity taken from the API context is the Context used to launch payment.
        simplePay(orderStr,bridgeCallback,apiContext.getActivity());
    }

    private void simplePay(String orderStr,final BridgeCallback bridgeCallback,Context context){
        CNWXFeaturesModuleUtil.openAliPay(context, orderStr, new CNWXFeaturesModuleUtil.IAlipayResultClickListener() {
            @Override
            public void openPayResultCallback(CNWXAplipayBusiness cnwxAplipayBusiness) {
                JSONObject jsonObject = new JSONObject();
                // The same error code string is put under both resultCode and code, so pages
                // reading either key see the same value.
                String code = cnwxAplipayBusiness.getErrorCode();
                jsonObject.put("resultCode", code);
                jsonObject.put("code", code);
                // Six known codes each get a fixed message; any other code, including null, is
                // sent with no msg key.
                if ("6001".equals(code)) {
                    jsonObject.put("msg", "\u53d6\u6d88\u652f\u4ed8");
                } else if ("4000".equals(code)) {
                    jsonObject.put("msg", "\u652f\u4ed8\u8ba2\u5355\u5931\u8d25");
                } else if ("6002".equals(code)) {
                    jsonObject.put("msg", "\u7f51\u7edc\u8fde\u63a5\u51fa\u9519");
                } else if ("6004".equals(code)) {
                    jsonObject.put("msg", "\u672a\u77e5\u652f\u4ed8\u7ed3\u679c");
                } else if ("9000".equals(code)) {
                    jsonObject.put("msg", "\u652f\u4ed8\u6210\u529f");
                } else if ("8000".equals(code)) {
                    jsonObject.put("msg", "\u6b63\u5728\u5904\u7406\u4e2d");
                }
                // One reply is sent each time the helper calls this listener.
                bridgeCallback.sendBridgeResponse(new BridgeResponse(jsonObject));
            }
        });
    }

    @Override
    public Permission permit() {
        return null;
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }
}
