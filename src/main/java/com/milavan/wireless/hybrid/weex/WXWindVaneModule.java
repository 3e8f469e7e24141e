package com.milavan.wireless.hybrid.weex;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.webview.WVWebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/**
 * The Weex module "windvane": a Weex page calls a WindVane plug-in through it, with
 * {"class": plug-in name, "method": action, "data": arguments}, and gets the plug-in's answer
 * back in success or failure. The plug-ins see the page through a web view made on its context,
 * one for the page's life.
 */
public class WXWindVaneModule extends WXModule {

    private WVWebView mWebView;

    @JSMethod
    public void call(String params, final JSCallback success, final JSCallback failure) {
        JSONObject call = JSON.parseObject(params);
        if (call == null) {
            if (failure != null) {
                failure.invoke("{}");
            }
            return;
        }
        Object data = call.get("data");
        String args = data == null ? "{}" : data instanceof String ? (String) data : JSON.toJSONString(data);
        Context context = mWXSDKInstance != null ? mWXSDKInstance.getContext() : null;
        if (mWebView == null && context != null) {
            mWebView = new WVWebView(context);
        }
        WVJsBridge.getInstance().call(context, mWebView,
                call.getString("class"), call.getString("method"), args, new WVCallBackContext.ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (success != null) {
                            success.invoke(result);
                        }
                    }

                    @Override
                    public void onError(String result) {
                        if (failure != null) {
                            failure.invoke(result);
                        }
                    }

                    @Override
                    public void onEvent(String event, String data) {
                    }
                });
    }
}
