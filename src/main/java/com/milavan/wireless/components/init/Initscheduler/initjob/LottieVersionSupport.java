/*
 * Registers a Lottie version provider whose supportMaxVersion answers from a remote config map
 * keyed by app version name. Each call reads the "lottie_version_support" entry of the "home"
 * group, parses it as a JSON object and returns the entry for the running app version. With no
 * match, or on an error, it returns defaultVersion. A matched value is also stored in the static
 * maxVersion.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.airbnb.lottie.LottieVersion;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.utils.AppUtils;

import java.util.Map;

public class LottieVersionSupport {
    public static transient volatile IpChange $ipChange;
    public static final String fallbackVersion = "5.2.0";
    private static final String defaultVersion = "5.6.9";
    /**
     * Starts at defaultVersion and changes only when supportMaxVersion finds a matching entry; a
     * later call without a match returns defaultVersion but leaves this field at the last matched
     * value.
     */
    public static String maxVersion = defaultVersion;

    @SuppressLint({"RestrictedApi"})
    public static void registerLottieVersionSupport() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            com.airbnb.lottie.utils.b.a(new LottieVersion() { // from class: com.milavan.wireless.components.init.Initscheduler.initjob.LottieVersionSupport.1
                public static transient volatile IpChange $ipChange;

                @Override // com.airbnb.lottie.LottieVersion
                public String supportMaxVersion() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        try {
                            // The map is reloaded from config on every call. Example: with config
                            // {"2.1.0":"5.2.0"} and app version "2.1.0", the call returns "5.2.0"
                            // and sets maxVersion to it; with app version "2.2.0", it returns
                            // "5.6.9".
                            Map<String, String> loadOrangeVersionMap = loadOrangeVersionMap();
                            String str = LottieVersionSupport.defaultVersion;
                            if (loadOrangeVersionMap != null && !loadOrangeVersionMap.isEmpty()) {
                                String appVerName = AppUtils.getAppVerName(MilavanApplication.getInstance());
                                if (!TextUtils.isEmpty(appVerName) && loadOrangeVersionMap.containsKey(appVerName)) {
                                    LottieVersionSupport.maxVersion = loadOrangeVersionMap.get(appVerName);
                                    str = LottieVersionSupport.maxVersion;
                                }
                            }
                            return str;
                        } catch (Exception e) {
                            MilavanLog.w("supportMaxVersion", e.getMessage());
                            return LottieVersionSupport.defaultVersion;
                        }
                    }
                    return (String) ipChange2.ipc$dispatch("7c79c2d6", new Object[]{this});
                }
            });
        } else {
            ipChange.ipc$dispatch("badcc21d", new Object[0]);
        }
    }

    private static Map<String, String> loadOrangeVersionMap() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // With an empty-string default, an unset config returns null here rather than an empty
            // map.
            String config = OrangeConfigManager.getInstance().getConfig("home", "lottie_version_support", "");
            if (TextUtils.isEmpty(config)) {
                return null;
            }
            try {
                // A parse failure, such as a value that is not a JSON object, is logged and turned
                // into null, which the caller treats like a missing config.
                return JSONObject.parseObject(config, Map.class);
            } catch (Exception e) {
                MilavanLog.w("getOrangeConfig", e.getMessage());
                return null;
            }
        }
        return (Map) ipChange.ipc$dispatch("4198bf53", new Object[0]);
    }
}
