/*
 * Runs an MTOP request described by a JavaScript params string and returns the outcome to
 * JavaScript. cnMtopRequest decides whether the request needs a wua, and defaultRequest performs
 * it through HybridMtopUtils. getBizCallBackOption wraps the business result in a map.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.CNHybridResponse;
import com.milavan.wireless.components.hybrid.utils.HybridMtopUtils;

import java.util.HashMap;
import java.util.Map;

public class JsHybridRequestNetworkModule extends JsHybridBaseModule{
    @Override
    public String moduleName() {
        return "CNJSMtopHybrid";
    }

    @JSAsyncHybrid
    public void cnMtopRequest(String params, JsCallback jsCallback) {
        // The remote switch defaults to true; when it is off, the isNeedWua flag in params is
        // ignored and the request goes out without wua.
        boolean isHybridNeedCheckWua = ServiceLocator.INSTANCE.getConfig().isTrue("common", "hybrid_need_check_wua", true);
        if (!isHybridNeedCheckWua) {
            defaultRequest(params, jsCallback, false);
            return;
        }

        // This stays false if params fail to parse or lack isNeedWua, so a bad string still
        // reaches defaultRequest instead of failing here.
        boolean isNeedWua = false;

        try {
            JSONObject paramsObj = JSONObject.parseObject(params);
            if (paramsObj != null) {
                isNeedWua = paramsObj.getBooleanValue("isNeedWua");
            }
        } catch (Exception e) {
            e.printStackTrace();
            MilavanLog.e("HybridMtopUtils", "cnMtopRequest parse error: " + e.getMessage());
        }

        defaultRequest(params, jsCallback, isNeedWua);
    }

    private void defaultRequest(String params, final JsCallback jsCallback, boolean isNeedWua) {
        HybridMtopUtils hybridMtopUtils = new HybridMtopUtils();
        hybridMtopUtils.requesMtop(ServiceLocator.INSTANCE.getEnvironment().getApplication(), params, isNeedWua, new HybridMtopUtils.HybridMtopResponseListener() {
            @Override
            public void responseCallback(CNHybridResponse response) {
                // Only a null response is reported as a bridge error; any non-null response is
                // sent as a bridge success with the business outcome carried inside. For example,
                // a response with success false and an error map reaches JavaScript as a
                // successful envelope whose inner success is false.
                if (response == null) {
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                } else {
                    Map bizResult = getBizCallBackOption(response.success, response.error, response.data);
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(true, bizResult, JsResponseCodeType.CNJSResponseSuccess));
                }
            }
        });
    }


    private Map getBizCallBackOption(boolean success, Map error, Map data) {
        // A raw map keyed success, error and data; error and data are stored as given and may be
        // null.
        Map bizCallBackOption = new HashMap();
        bizCallBackOption.put("success", success);
        bizCallBackOption.put("error", error);
        bizCallBackOption.put("data", data);
        return bizCallBackOption;
    }
}
