package com.milavan.wireless.cnprefetch.task.mtop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The parameters a web page gives the gateway plug-in (JSON: api, v, data, needLogin, ecode),
 * with the page's URL and user agent added by the plug-in.
 */
public class FrontEndParams {
    public String api;
    public String v;
    public JSONObject data;
    public boolean needLogin;
    public boolean ecode;
    public String pageUrl;
    public String userAgent;

    public FrontEndParams(String param) {
        JSONObject object = JSON.parseObject(param);
        if (object == null) {
            return;
        }
        api = object.getString("api");
        v = object.getString("v");
        Object rawData = object.get("data");
        if (rawData instanceof JSONObject) {
            data = (JSONObject) rawData;
        } else if (rawData instanceof String) {
            data = JSON.parseObject((String) rawData);
        }
        needLogin = object.getBooleanValue("needLogin");
        ecode = object.getBooleanValue("ecode");
    }
}
