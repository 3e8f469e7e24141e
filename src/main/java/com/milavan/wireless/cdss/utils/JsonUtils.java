/*
 * Two fastjson helpers: one reads an int field with a fallback, the other flattens a JSON object's
 * top level into a map from key to JSON text. Parse errors are reported through
 * CdssFacade.uploadPackageSyncSls instead of being thrown, and the map is returned as far as it
 * was filled.
 */
package com.milavan.wireless.cdss.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.CdssFacade;
import com.milavan.wireless.cdss.PackageSyncSlsType;

import java.util.HashMap;
import java.util.Set;

public class JsonUtils {

  // 运行时补丁分发入口
  public static transient volatile IpChange $ipChange;

  public static int getIntOrDefault(JSONObject jsonObject, String key, int defaultValue) {
    IpChange change = $ipChange;
    if (change != null) {
      return ((Number) change.ipc$dispatch("de7792e5", new Object[] { jsonObject, key, Integer.valueOf(defaultValue) })).intValue();
    }

    // Falls back to defaultValue when the object is null or the key is absent or null; for
    // example, {"n":5} gives 5 for key "n" and defaultValue for key "m".
    return jsonObject != null && jsonObject.getInteger(key) != null ? jsonObject.getInteger(key) : defaultValue;
  }

  public static HashMap<String, String> parseToMap(String content) {
    IpChange change = $ipChange;
    if (change != null) {
      return (HashMap<String, String>) change.ipc$dispatch("e43d67d8", new Object[] { content });
    }

    HashMap<String, String> hashMap = new HashMap<>();
    try {
      JSONObject jsonObject = JSON.parseObject(content);
      if (jsonObject != null) {
        Set<String> stringSet = jsonObject.keySet();
        for (String key : stringSet) {
          // Each value is re-serialized, so {"a":"x","b":{"c":1}} yields a mapped to "x" with its
          // quotes and b mapped to {"c":1}.
          hashMap.put(key, JSON.toJSONString(jsonObject.get(key)));
        }
      }
    } catch (Exception ex) {
      CdssFacade.uploadPackageSyncSls(PackageSyncSlsType.unknow, ex.toString(), false, null);
    }
    return hashMap;

  }

}
