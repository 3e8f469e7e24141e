/*
 * Read-only view over an ability's JSON input: version and type come from the top level, while the
 * other getters read only the nested "params" object.
 */
package com.taobao.android.abilitykit;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class AKBaseAbilityData {
    private final JSONObject inputJson;
    private final JSONObject params;

    public AKBaseAbilityData(JSONObject data) {
        this.inputJson = data;
        // Captured once; if "params" is absent every params getter returns null, e.g.
        // {"type":"toast"} gives get("msg") == null and getAbilityType() == "toast".
        this.params = data.getJSONObject("params");
    }

    public String getVersion() {
        return inputJson.getString("version");
    }

    public String getAbilityType() {
        return inputJson.getString("type");
    }

    public JSONObject getJSONObject(String key) {
        if (params == null) return null;
        return params.getJSONObject(key);
    }

    public JSONArray getJSONArray(String key) {
        if (params == null) return null;
        return params.getJSONArray(key);
    }

    public String getString(String key) {
        if (params == null) return null;
        return params.getString(key);
    }

    public Object get(String key) {
        if (params == null) return null;
        return params.get(key);
    }
}
