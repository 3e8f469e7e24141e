/*
 * Lets JS issue a crawler request through the module "CNHybridCrawlerRequest". The parameter
 * string is parsed on the calling thread, then JSHybridCrawlerRequestImpl sends it from a new
 * thread, and its callback answers JS.
 */
package com.milavan.wireless.crawler.js;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;

import java.util.HashMap;
import java.util.Map;

import com.milavan.wireless.components.bifrost.impl.JSHybridCrawlerRequestImpl;
import unnamed.JsCallback;

public class JsHybridCrawlerRequestModule extends JsHybridBaseModule {

    JSHybridCrawlerRequestImpl requestImpl= new JSHybridCrawlerRequestImpl();

    @Override
    public String moduleName() {
        return "CNHybridCrawlerRequest";
    }

    @JSAsyncHybrid
    public void request(final String param, final JsCallback callback){
        try{
        // Parsing happens before the thread starts, so a parse exception reaches the catch below
        // and answers with the parameter-exception code; exceptions inside the thread are not
        // caught here.
        final JSONObject jsonObject = JSONObject.parseObject(param);
        // Each call starts its own new thread; no threads are pooled.
        new Thread(new Runnable() {
            @Override
            public void run() {

                requestImpl.sendRequest(jsonObject, new JSHybridCrawlerRequestImpl.RequestCallback() {
                    @Override
                    public void onFinish(boolean success, String responseString) {
                        Map datas = new HashMap();
                        datas.put("responseString", responseString);
                        // The success flag sets both the success field and the code, and
                        // responseString is passed back either way.
                        callback.respond(ProtocolHelper.getJsResponseData(success, datas, success
                                ? JsResponseCodeType.CNJSResponseSuccess : JsResponseCodeType.CNJSResponseError));
                    }
                });

            }
        }).start();
        }catch (Exception e){
            callback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
        }
    }

}
