package com.taobao.cainiao.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.ServiceLocator;

/**
 * Reads a JSON object from a path of the app's resources: an asset path (as the preset
 * resources are), else a file. Null when the path is empty, nothing is there or it is no JSON
 * object.
 */
public class JsonFileUtils {

    public static JSONObject readJsonObject(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String content = ServiceLocator.INSTANCE.getUtils2().getStringFromAssets(path);
        if (TextUtils.isEmpty(content)) {
            content = ServiceLocator.INSTANCE.getUtils2().getStringFromFile(path);
        }
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            return JSON.parseObject(content);
        } catch (Exception e) {
            return null;
        }
    }
}
