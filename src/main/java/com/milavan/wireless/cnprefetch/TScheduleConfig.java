package com.milavan.wireless.cnprefetch;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cnprefetch.debug.LogCenter;

/**
 * The schedule's task config (config key "tschedule_config", a JSON object). updateConfig(null) or
 * text that is no JSON object clears it.
 */
public class TScheduleConfig {

    private static volatile String configString;

    public static synchronized void updateConfig(String text) {
        JSONObject parsed = null;
        if (!TextUtils.isEmpty(text)) {
            try {
                parsed = JSON.parseObject(text);
            } catch (Exception e) {
                LogCenter.loge("CNTS.Config", "bad tschedule_config", e);
            }
        }
        configString = parsed == null ? null : text;
    }

    public static String getConfigString() {
        return configString;
    }
}
