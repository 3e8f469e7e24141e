/*
 * Reports a failure to post a message through the V8 worker to RVMonitor as a monitored error and
 * an error log keyed by app id only; the lifecycle hooks are empty.
 */
package com.alibaba.triver.inside.impl.v8;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.triver_worker.v8worker.extension.V8SendMessageErrorPoint;

import java.util.HashMap;
import java.util.Map;

public class TriverV8SendMsgErrorPoint implements V8SendMessageErrorPoint {
    private static final String JS_ERROR = "25";

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public void onSendMessageException(String appId, Throwable throwable) {
        // Reporting runs inside a catch-all, so a null throwable or a monitor failure is printed
        // instead of propagating back to the sender.
        try {
            Map<String, String> data = new HashMap<>();
            data.put("appId", appId);
            RVProxy.get(RVMonitor.class).error(null, "RV_JS_ERROR", JS_ERROR, throwable.getMessage(), data, null);
            RVProxy.get(RVMonitor.class).errorLog("RV_JS_ERROR", "V8SendMessage Error: " + throwable.getMessage(), "", appId, null, data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
