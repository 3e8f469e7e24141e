/*
 * Bridge module registered as "CNHybridCrawlerRequest" that offers one asynchronous request call.
 * The JSON parameters are parsed on the calling thread. A new thread then hands them to
 * JSHybridCrawlerRequestImpl. When the implementation calls onFinish, the JS callback gets the
 * response string with a success or error code. If parsing fails, the callback is invoked at once
 * with a parameter-exception code.
 */
package com.milavan.wireless.components.crawler.hybrid;

import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridBaseModule;
import com.milavan.wireless.components.bifrost.impl.JSHybridCrawlerRequestImpl;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;

import java.util.HashMap;
import java.util.Map;

public class JsHybridCrawlerRequestModule extends JsHybridBaseModule {
    /**
     * One implementation per module instance is shared by every request thread, so concurrent
     * requests use it at the same time.
     */
    JSHybridCrawlerRequestImpl requestImpl = new JSHybridCrawlerRequestImpl();
    @Override
    public String moduleName() {
        return "CNHybridCrawlerRequest";
    }

    @JSAsyncHybrid
    public void request(String jsonObjectStr, final JsCallback callback){
        try{
            // Parsing before the thread starts means bad JSON is reported immediately as a
            // parameter error.
            final JSONObject paramJson = JSONObject.parseObject(jsonObjectStr);
            // Each call starts its own unpooled thread. The callback runs on whatever thread the
            // implementation uses to call onFinish.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    requestImpl.sendRequest(paramJson, new JSHybridCrawlerRequestImpl.RequestCallback() {
                        @Override
                        public void onFinish(boolean success, String responseString) {
                           Map resultMap = new HashMap();
                            // responseString is included even when success is false.
                            resultMap.put("responseString", responseString);
                            callback.invoke(ProtocolHelper.getJsResponseData(success, resultMap, success
                                    ? JsResponseCodeType.CNJSResponseSuccess : JsResponseCodeType.CNJSResponseError));
                        }
                    });
                }
            }).start();
        }catch (Exception e){
            // This catch covers only parsing and thread start; exceptions thrown inside run are
            // not caught, and then the callback is never invoked.
            callback.invoke(ProtocolHelper.getJsResponseData(false, (Map)null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }
}
