/* Stand-in for the WeApp engine's JSON helper, on the JSON stand-in: null instead of an exception for bad text. */
package com.taobao.weapp.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.weapp.protocol.WeAppProtocol;

import java.util.List;

public class WeAppJsonUtils {

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json) || clazz == null) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            WeAppLogUtils.print("parse json failed: " + e.getMessage());
            return null;
        }
    }

    public static WeAppProtocol fromWeAppProtocol(String json) {
        return fromJson(json, WeAppProtocol.class);
    }

    public static <T> List<T> getList(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json) || clazz == null) {
            return null;
        }
        try {
            return JSON.parseArray(json, clazz);
        } catch (Exception e) {
            WeAppLogUtils.print("parse json list failed: " + e.getMessage());
            return null;
        }
    }
}
