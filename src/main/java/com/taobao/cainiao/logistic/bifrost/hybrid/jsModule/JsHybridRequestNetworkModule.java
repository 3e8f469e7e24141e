/*
 * Lets page script issue network requests through HybridMtopUtils under the module name Network.
 * The raw parameter string is passed unchanged to requesMtop, and the listener turns the
 * CNHybridResponse into a bridge reply.
 */
package com.taobao.cainiao.logistic.bifrost.hybrid.jsModule;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.taobao.milavan.logistic.bifrost.hybrid.ProtocolHelper;
import com.taobao.cainiao.logistic.bifrost.hybrid.model.CNHybridResponse;
import com.taobao.milavan.logistic.bifrost.hybrid.utils.HybridMtopUtils;

import java.util.HashMap;
import java.util.Map;

public class JsHybridRequestNetworkModule extends BaseHybridModule {


    @JSAsyncHybrid
    public void cnMtopRequest(String param, final JsCallback callBackFunc) {

        new HybridMtopUtils().requesMtop(mContainerContext,param, new HybridMtopUtils.HybridMtopResponseListener() {
            @Override
            public void responseCallback(CNHybridResponse response) {
                // Only a null response counts as a bridge failure. A response whose success is
                // false is still sent with the success code, with its own success, error and data
                // placed inside the payload for the page to read.
                if (response==null){
                    callBackFunc.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                }else{
                    Map bizCallBackOption = getBizCallBackOption(response.success, response.error, response.data);
                    callBackFunc.invoke(ProtocolHelper.getJsResponseData(true, bizCallBackOption, JsResponseCodeType.CNJSResponseSuccess));
                }
            }
        });
    }

    /**
     * Builds the payload with the keys success, error and data. A null error or data is stored as
     * a null value, which HashMap allows.
     */
    private Map getBizCallBackOption(boolean success, Map error, Map data) {
        Map bizCallBackOption = new HashMap();
        bizCallBackOption.put("success",success);
        bizCallBackOption.put("error",error);
        bizCallBackOption.put("data", data);
        return bizCallBackOption;
    }

    @Override
    public String moduleName() {
        return "Network";
    }
}
