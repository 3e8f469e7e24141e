/*
 * Runs network requests for JavaScript through HybridMtopUtils and answers asynchronously. The
 * business result is wrapped as success, error and data inside a bridge-level success response.
 */
package com.milavan.wireless.newpackagelist.hybrid.js;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.CNHybridResponse;
import com.milavan.wireless.components.hybrid.utils.HybridMtopUtils;
import com.milavan.wireless.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;

import java.util.HashMap;
import java.util.Map;

import unnamed.JsCallback;

public class JsHybridRequestNetworkModule extends JsHybridBaseModule {
    @Override
    public String moduleName() {
        return "CNJSMtopHybrid";
    }

    @JSAsyncHybrid
    public void cnMtopRequest(final String param, final JsCallback jsCallback) {
        // The application context is used rather than the container, and the raw param string is
        // forwarded unparsed.
        new HybridMtopUtils().requesMtop(MilavanApplication.getInstance(), param, new HybridMtopUtils.HybridMtopResponseListener() {
            @Override
            public void responseCallback(CNHybridResponse cnHybridResponse) {
                // Only a null response counts as a bridge failure. A failed business call still
                // answers with CNJSResponseSuccess, and its outcome sits inside, e.g.
                // {success:false, error:{...}, data:null}.
                if (cnHybridResponse == null) {
                    jsCallback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                } else {
                    Map callbackData = getBizCallBackOption(cnHybridResponse.success, cnHybridResponse.error, cnHybridResponse.data);
                    jsCallback.respond(ProtocolHelper.getJsResponseData(true, callbackData, JsResponseCodeType.CNJSResponseSuccess));
                }
            }
        });
    }

    private Map getBizCallBackOption(boolean success, Map error, Map data) {
        Map map = new HashMap();
        map.put("success", success);
        map.put("error", error);
        map.put("data", data);
        return map;
    }

}
