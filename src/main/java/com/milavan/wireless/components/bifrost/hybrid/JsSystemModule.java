/*
 * Gives JavaScript a setTimeout that calls back once after a delay given in seconds. It uses one
 * Timer per module, and destroy cancels that Timer.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;

import java.util.Timer;
import java.util.TimerTask;

public class JsSystemModule extends JsHybridBaseModule {
    private Timer timer = new Timer();

    @Override
    public String moduleName() {
        return "System";
    }

    @Override
    public void destroy() {
        super.destroy();
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @JSAsyncHybrid()
    public void setTimeOut(String cmd, final JsCallback callback) {
        try {
            JSONObject json = JSON.parseObject(cmd);
            // delayTime is in seconds and is truncated to milliseconds below, so 1.5 waits 1500 ms
            // and 0.0004 fires at 0 ms.
            float delayTIme = json.getFloat("delayTime");
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
                }
            }, (long)(delayTIme * 1000));

        } catch (Exception e) {
            // Any failure, such as missing or malformed input or a negative delay that schedule
            // rejects, still answers at once with a success response.
            callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        }
    }
}
