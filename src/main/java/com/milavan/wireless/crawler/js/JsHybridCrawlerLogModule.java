/*
 * Lets JS write to the app log under the module name "CNHybridCrawlerLog"; both methods parse a
 * JSON argument and log fields from it.
 */
package com.milavan.wireless.crawler.js;

import com.milavan.wireless.jsbridge.annotation.JSSyncHybrid;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppLogger;
import unnamed.JsonUtils;

public class JsHybridCrawlerLogModule extends JsHybridBaseModule {

    @Override
    public String moduleName() {
        return "CNHybridCrawlerLog";
    }

    @JSSyncHybrid
    public Map logError(String jsonStr){
        Map params = JsonUtils.parseObject(jsonStr, Map.class);

        String code = (String)params.get("code");
        String message = (String)params.get("message");
        // For code "E1" and message "boom" this logs "Error[E1] boom"; the method then returns
        // null rather than a response map.
        AppLogger.e("CNThirdPackageCrawler", String.format("Error[%s] %s",code,message));


        return null;
    }

    @JSSyncHybrid
    public Map writeTLog(String jsonStr){
        Map params = JsonUtils.parseObject(jsonStr, Map.class);

        String module = (String)params.get("module");
        String content = (String)params.get("content");
       // The JS-supplied module field is used as the log tag as given.
       AppLogger.i(module, content);


        return new HashMap();
    }
}
