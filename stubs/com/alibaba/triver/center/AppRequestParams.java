/* Stand-in for the Triver app-info storage (an engine): what an app-info request asks for: the main app and its start URL, other apps by id and version, page parameters, scene, login and cache. */
package com.alibaba.triver.center;

import android.util.Pair;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class AppRequestParams {
    public Pair<String, String> mainRequest;
    public Map<String, String> extRequest;
    public JSONObject params;
    public String mainRequestType;
    public boolean needLogin;
    public boolean needCache;
}
