/*
 * Lets script code write to the native log, either an error with a code and message or an info
 * line under a module tag of its choosing.
 */
package com.milavan.wireless.components.bifrost;

import com.milavan.wireless.jsbridge.annotation.JSSyncHybrid;

import java.util.HashMap;
import java.util.Map;

import unnamed.JsonUtils;
import unnamed.Logger;

public class JsHybridCrawlerLogModule extends JsHybridBaseModule {

    @Override
    public String moduleName() {
        return "CNHybridCrawlerLog";
    }

    @JSSyncHybrid
    public Map logError(String data) {
        // No try here, so malformed JSON throws out to the bridge.
        final Map<String, String> params = JsonUtils.parseObject(data, Map.class);
        Logger.e("CNThirdPackageCrawler", String.format("Error[%s] %s",
                params.get("code"),
                params.get("message")));
        // Returns null rather than a response map, whereas writeTLog returns an empty map.
        return null;
    }

    @JSSyncHybrid
    public Map writeTLog(String data) {
        final Map<String, String> params = JsonUtils.parseObject(data, Map.class);
        final String module = params.get("module");
        final String content = params.get("content");
        // The script's "module" value is used directly as the log tag.
        Logger.i(module, content);
        return new HashMap();
    }

}
