/*
 * Pulls values out of a JSON object string by comma-separated dotted paths and joins the results
 * with commas, giving one slot per path.
 */
package com.taobao.acds.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class JSONExtractor {
    public static String extract(String json, String keys) {
        /**
         * Get field value from json string by key
         *
         * @param json source json string
         * @param keys e.g. id,you.name,you.family.father
         * @return id_value,name_value,father_value
         */

        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(keys)) {
            return "";
        }
        JSONObject obj = null;
        try {
            obj = JSON.parseObject(json);
        } catch (Exception e) {
        }
        // Unparseable text, or JSON that is not an object, returns null, unlike the empty string
        // returned for blank input.
        if (obj == null) {
            return null;
        }
        String[] keyarr = keys.split(",");
        StringBuilder builder = new StringBuilder();
        for (String key : keyarr) {
            String[] path = key.split("\\.");
            JSONObject _obj = obj;
            String v = null;
            // Walks one path: a missing key, or a non-object met before the last segment, gives
            // ""; a scalar at the end gives its toString; ending on an object gives its JSON text.
            // With {"id":1,"you":{"name":"a"}} and keys "id,you.name,you.x" the result is "1,a,".
            for (int i = 0; i < path.length; i++) {
                Object t = _obj.get(path[i]);
                if (t == null) {
                    v = "";
                    break;
                }
                if (!(t instanceof JSONObject)) {
                    if (i == path.length - 1) {
                        v = t.toString();
                    } else {
                        v = "";
                    }
                    break;
                }
                _obj = (JSONObject)t;
                v = _obj.toJSONString();
            }
            if (v == null) {
                v = "";
            }
            builder.append(v).append(",");
        }
        return builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
    }
}
