/*
 * Forwards a JavaScript exception raised in the V8 worker to RVMonitor as both a monitored error
 * and an error log carrying the app and plugin ids; the lifecycle hooks do nothing.
 */
package com.alibaba.triver.inside.impl.v8;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.triver_worker.v8worker.extension.V8JSErrorPoint;

import java.util.HashMap;
import java.util.Map;

public class TriverV8JSErrorPoint implements V8JSErrorPoint {
    private static final String JS_ERROR = "23";
    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public void onException(String exception, String appId, String pluginId) {
        // Any failure while reporting is printed and swallowed, so the exception callback itself
        // never throws.
        try {
            Map<String, String> data = new HashMap<>();
            data.put("pluginId", pluginId);
            data.put("appId", appId);
            RVProxy.get(RVMonitor.class).error(null, "RV_JS_ERROR", JS_ERROR, exception, data, null);
            RVProxy.get(RVMonitor.class).errorLog("RV_JS_ERROR", "JSError: " + exception, "", appId, null, data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
