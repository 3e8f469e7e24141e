/*
 * Registers a Lottie version checker whose supportMaxVersion reads, on every call, a JSON map from
 * the "home"/"lottie_version_support" remote config, keyed by app version name. It returns the
 * current app version's entry when present. A missing, empty or unparsable config, an unknown
 * version, or any exception falls back to 5.2.0.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.airbnb.lottie.LottieVersion;
import com.airbnb.lottie.utils.ContainerLottieVersion;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.orange.OrangeConfig;

import java.util.Map;

/**
 * <p>
 * LottieConfig
 */

public class LottieConfig {
    private static final String DEFAULT_MAX_VERSION = "5.2.0";

    /**
     * 为了支持高版本Lottie Json特效，注册版本支持检查器
     * 版本支持以设置为准，如果没有设置，默认最高支持到5.2.0
     */
    @SuppressLint("RestrictedApi")
    public static void registerLottieVersion(){
        ContainerLottieVersion.a(new LottieVersion() {
            @Override
            public String supportMaxVersion() {
                try {
                    Map<String, String> config = getOrangeVersionMap();
                    if (config != null && !config.isEmpty()) {
                        String currentVersion = AppUtils.getAppVerName(MilavanApplication.getInstance());
                        // Example: with config {"3.1.0":"5.7.0"} and app version 3.1.0, the method
                        // returns "5.7.0"; with app version 3.0.9 the lookup misses and "5.2.0" is
                        // returned.
                        if (!TextUtils.isEmpty(currentVersion) && config.containsKey(currentVersion)) {
                            return config.get(currentVersion);
                        }
                    }
                } catch (Exception e) {
                    MilavanLog.w("supportMaxVersion", e.getMessage());
                }

                return DEFAULT_MAX_VERSION;
            }
        });
    }

    /**
     * Returns null rather than an empty map for an empty config string or a JSON parse error, and
     * the caller's null check treats that as no config.
     */
    private static Map<String, String> getOrangeVersionMap() {
        String configStr = OrangeConfig.getInstance().getConfig("home", "lottie_version_support", "");
        if(TextUtils.isEmpty(configStr)){
            return null;
        }
        try {
            return JSONObject.parseObject(configStr, Map.class);
        } catch (Exception e) {
            MilavanLog.w("getOrangeConfig", e.getMessage());
        }
        return null;
    }
}
