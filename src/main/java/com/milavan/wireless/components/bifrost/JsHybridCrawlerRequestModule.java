/*
 * Runs a network request described by script-side JSON on a new thread and sends the response text
 * back through the async callback.
 */
package com.milavan.wireless.components.bifrost;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;

import java.util.HashMap;
import java.util.Map;

import com.milavan.wireless.components.bifrost.impl.JSHybridCrawlerRequestImpl;
import unnamed.JsCallback;

public class JsHybridCrawlerRequestModule extends JsHybridBaseModule {

    JSHybridCrawlerRequestImpl requestImpl = new JSHybridCrawlerRequestImpl();

    @Override
    public String moduleName() {
        return "CNHybridCrawlerRequest";
    }

    @JSAsyncHybrid
    public void request(final String data, final JsCallback callback) {
        try {
            // Parsing happens on the calling thread, so malformed JSON is caught here and answered
            // with a parameter exception before any thread starts.
            final JSONObject param = JSONObject.parseObject(data);
            // Each request gets its own thread instead of the base class's call helper. Exceptions
            // thrown inside that thread are not caught by this try.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    requestImpl.sendRequest(param, new JSHybridCrawlerRequestImpl.RequestCallback() {
                            @Override
                            public void onFinish(boolean isSuccess, String responseString) {
                                // The response text is sent on both success and failure. A failure
                                // is reported with the parameter-exception code.
                                final Map<String, String> map = new HashMap<>();
                                map.put("responseString", responseString);
                                callback.invoke(ProtocolHelper.getJsResponseData(isSuccess, map,
                                        isSuccess ? JsResponseCodeType.CNJSResponseSuccess
                                                : JsResponseCodeType.CNJSResponseParameterException));
                            }
                        });
                }
            }).start();
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, null,
                    JsResponseCodeType.CNJSResponseParameterException));
        }
    }

}
