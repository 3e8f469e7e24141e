/*
 * Lets an H5 page run an mtop request natively and get the outcome back through the JS bridge.
 * cnMtopRequest passes the raw params to a new HybridMtopUtils and answers the page from its
 * response listener, wrapping the business result, error and data in a map built by
 * getBizCallBackOption.
 */
package com.taobao.cainiao.logistic.hybrid.jsModule;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.HybridMtopUtils;
import com.taobao.cainiao.logistic.hybrid.model.CNHybridResponse;

import java.util.HashMap;
import java.util.Map;

import com.taobao.milavan.logistic.bifrost.hybrid.ProtocolHelper;

/**
 * 封装网络请求的一些接口
 */

public class JsHybridRequestNetworkModule extends BaseHybridModule {

    /**
     * Returns the fixed name of this module, "Network", to the bridge base class.
     */
    @Override
    public String moduleName() {
        return "Network";
    }

    /**
     * 从h5页面传递参数给原生，然后进行mtop的接口请求 拿到数据之后再传递给h5
     */
    @JSAsyncHybrid
    public void cnMtopRequest(String params, final JsCallback callBack) {
        // A new helper is made for each request, so concurrent requests share no helper state.
        HybridMtopUtils hybridMtopUtils = new HybridMtopUtils();
        hybridMtopUtils.sendRequest(mContainerContext, params, new HybridMtopUtils.HybridMtopResponseListener() {
            @Override
            public void responseCallback(CNHybridResponse hybridResponse) {
                // Only a null response is a bridge-level error; a failed business call still
                // reaches the page as a successful bridge response, with the failure kept in the
                // option map's "success" and "error" fields.
                if (hybridResponse == null) {
                    callBack.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                    return;
                }
                Map option = getBizCallBackOption(hybridResponse.success, hybridResponse.error, hybridResponse.data);
                callBack.invoke(ProtocolHelper.getJsResponseData(true, option, JsResponseCodeType.CNJSResponseSuccess));
            }
        });

    }

    /**
     * Builds the payload the page reads: keys "success", "error" and "data"; a null error or data
     * is stored as a null value, which HashMap allows.
     */
    private Map getBizCallBackOption(boolean bizResult, Map error, Map data) {
        Map<String, Object> optionMap = new HashMap<>();
        optionMap.put("success", bizResult);
        optionMap.put("error", error);
        optionMap.put("data", data);
        return optionMap;
    }
}
