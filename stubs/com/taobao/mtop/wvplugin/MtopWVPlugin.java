// Stand-in for the gateway SDK's WindVane plug-in (the maker's; no registry serves it): the page's
// "MtopWVPlugin.send" with {api, v, data, ecode, needLogin}, answered through the gateway stand-in;
// the callback gets the answer envelope, success or error as the gateway says.
package com.taobao.mtop.wvplugin;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.Charset;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class MtopWVPlugin extends WVApiPlugin {

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callback) {
        if ("send".equals(action)) {
            send(callback, params);
            return true;
        }
        return false;
    }

    public void send(final WVCallBackContext context, String param) {
        JSONObject params = JSON.parseObject(param);
        if (params == null || params.getString("api") == null) {
            context.error("{\"ret\":[\"HY_PARAM_ERR::api is required\"]}");
            return;
        }
        MtopRequest request = new MtopRequest();
        request.setApiName(params.getString("api"));
        request.setVersion(params.getString("v") == null ? "1.0" : params.getString("v"));
        request.setNeedEcode(params.getBooleanValue("ecode"));
        request.setNeedSession(params.getBooleanValue("needLogin"));
        Object data = params.get("data");
        request.setData(data == null ? "{}" : (data instanceof String ? (String) data : JSON.toJSONString(data)));
        Mtop.instance(mContext).build(request, null).addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object requestContext) {
                MtopResponse response = event.getMtopResponse();
                byte[] body = response.getBytedata();
                String answer = body == null
                        ? "{\"api\":\"" + response.getApi() + "\",\"ret\":[\"" + response.getRetCode() + "::"
                        + response.getRetMsg() + "\"]}"
                        : new String(body, Charset.forName("UTF-8"));
                if (response.isApiSuccess()) {
                    context.success(answer);
                } else {
                    context.error(answer);
                }
            }
        }).asyncRequest();
    }

    /** The URL of the page that called, or null without a web view. */
    protected String getCurrentUrl() {
        return mWebView != null ? mWebView.getCurrentUrl() : null;
    }

    /** The calling web view's user agent, or null when its view is not an Android WebView. */
    protected String getUserAgent() {
        if (mWebView != null && mWebView.getView() instanceof android.webkit.WebView) {
            return ((android.webkit.WebView) mWebView.getView()).getSettings().getUserAgentString();
        }
        return null;
    }
}
