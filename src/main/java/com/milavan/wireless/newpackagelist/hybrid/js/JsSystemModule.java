/*
 * Gives JavaScript a delay. setTimeOut answers its callback once the requested number of seconds
 * has passed, by scheduling a task on a new java.util.Timer for each call.
 */
package com.milavan.wireless.newpackagelist.hybrid.js;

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
    public void setTimeOut(String params, final JsCallback callback) {
        try {
            // delayTime is read in seconds and converted to milliseconds below, so 2 schedules the
            // reply after 2000 ms. A missing key makes getLong return null, and unboxing that
            // throws into the catch.
            JSONObject jsonObject = JSON.parseObject(params);
            long delayTime = jsonObject.getLong("delayTime");
            // The callback runs on this Timer's own background thread, not on the thread that made
            // the bridge call.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    callback.respond(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
                }
            }, delayTime * 1000);
        } catch (Exception e) {
            // When parsing fails, JS is answered at once with the same success response that a
            // finished delay would produce.
            callback.respond(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        }
    }
}
