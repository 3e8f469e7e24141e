/*
 * Reports a failure to load an imported script in the V8 worker to RVMonitor twice, once as a
 * monitored error and once as an error log. Both reports carry the app and plugin ids in the same
 * data map, and the empty lifecycle hooks mean the point keeps no state between calls.
 */
package com.alibaba.triver.inside.impl.v8;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.triver_worker.v8worker.extension.V8ImportScriptErrorPoint;

import java.util.HashMap;
import java.util.Map;

public class TriverV8ImportScriptErrorPoint implements V8ImportScriptErrorPoint {
    private static final String JS_ERROR = "24";

    @Override
    public void onLoadScriptError(Throwable throwable, String appId, String pluginId) {
        // The catch-all keeps a failing monitor, or a null throwable whose message cannot be read,
        // from escaping into the worker.
        try {
            Map<String, String> data = new HashMap<>();
            data.put("appId", appId);
            data.put("pluginId", pluginId);
            RVProxy.get(RVMonitor.class).error(null, "RV_JS_ERROR", JS_ERROR, throwable.getMessage(), data, null);
            RVProxy.get(RVMonitor.class).errorLog("RV_JS_ERROR", "ImportScript Error: " + throwable.getMessage(), "", appId, null, data);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }
}
