/*
 * Passes an MTOP request, described by a JSON string from JavaScript, to HybridMtopUtils with the
 * application instance as context, and answers the JS callback asynchronously under the module
 * name "CNJSMtopHybrid". A null response yields an error; any other response is wrapped inside a
 * success response.
 */
package com.milavan.wireless.crawler.js;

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
    public void cnMtopRequest(String hybridMtopJsonString, final JsCallback callback) {
        new HybridMtopUtils().requesMtop(MilavanApplication.getInstance(),
                hybridMtopJsonString,
                new HybridMtopUtils.HybridMtopResponseListener() {
            @Override
            public void responseCallback(CNHybridResponse response) {
                Map returnConfigOption = null;
                // A null response is the only case reported as a failure at the bridge level.
                if (response == null) {
                    callback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                } else {
                    // The outer flag is true even when response.success is false, so JS must read
                    // the nested success, error and data fields.
                    returnConfigOption = getBizCallBackOption(response.success, response.error, response.data);
                    callback.respond(ProtocolHelper.getJsResponseData(true, returnConfigOption, JsResponseCodeType.CNJSResponseSuccess));
                }
            }
        });
    }

    /**
     * Packs the three business fields under fixed keys; a null error or data map is stored as a
     * null value.
     */
    private Map getBizCallBackOption(boolean isBizSuccess, Map bizError, Map bizData) {
        Map map = new HashMap();
        map.put("success", isBizSuccess);
        map.put("error", bizError);
        map.put("data", bizData);
        return map;
    }
}
