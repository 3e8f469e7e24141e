/*
 * Bridge module registered as "CNHybridCrawlerLog" that lets crawler scripts write to the app log.
 * logError formats a code and a message into one error line under a fixed tag. writeTLog writes
 * content at info level under a tag the caller names.
 */
package com.milavan.wireless.components.crawler.hybrid;

import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridBaseModule;
import com.milavan.wireless.components.bifrost.util.JsParamParserUtils;

import java.util.HashMap;
import java.util.Map;

public class JsHybridCrawlerLogModule extends JsHybridBaseModule {
    @Override
    public String moduleName() {
        return "CNHybridCrawlerLog";
    }

    /**
     * 打印错误信息
     * @param params
     * @return
     */
    @JSSyncHybrid
    public Map logError(String params){
        // Nothing is caught here, unlike in the cookie module, so failures go back to the bridge.
        Map param = JsParamParserUtils.parseObject(params, Map.class);
        // {"code":"E1","message":"timeout"} logs "Error[E1] timeout"; a missing key is printed as
        // "null".
        MilavanLog.e("CNThirdPackageCrawler", String.format("Error[%s] %s", (String)param.get("code"), (String)param.get("message")));
        // Returns null, while writeTLog returns an empty map.
        return null;
    }

    /**
     * 打印TLog日志
     * @param params
     * @return
     */
    @JSSyncHybrid
    public Map writeTLog(String params){
        Map param = JsParamParserUtils.parseObject(params, Map.class);
        MilavanLog.i((String)param.get("module"), (String)param.get("content"));
        return new HashMap();
    }
}
