/*
 * Gives JavaScript a "System" module whose setTimeOut answers the callback after a delay given in
 * seconds.
 */
package com.milavan.wireless.crawler.js;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.JsCallback;

public class JsSystemModule extends JsHybridBaseModule {
    @Override
    public String moduleName() {
        return "System";
    }

    @JSAsyncHybrid
    public void setTimeOut(String paramsJson, final JsCallback callback) {
        try {
            JSONObject json = JSON.parseObject(paramsJson);
            // A missing delayTime yields a null Long that fails unboxing and lands in the catch.
            // Any other value is multiplied by 1000 below, so 2 schedules the response after 2000
            // ms.
            long delayTime = json.getLong("delayTime");

            // Each call creates its own Timer, and so its own background thread, which runs the
            // callback. A negative delay makes schedule throw, and the catch answers at once.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    callback.respond(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
                }
            }, delayTime * 1000);

        } catch (Exception e) {
            //一定返回true
            callback.respond(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        }
    }

}
