package com.milavan.wireless.monitor.mtop;

import android.text.TextUtils;

import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The gateway APIs that the monitor reports apart (in the special scene only): the config "home",
 * "mtop_monitor_api_list", comma separated names, read by init(). No API matches before init.
 */
public class ApiNameMatcher {

    private static volatile Set<String> apiNames = Collections.emptySet();

    public static void init() {
        String config = OrangeConfigManager.getInstance().getConfig("home", "mtop_monitor_api_list", "");
        Set<String> names = new HashSet<>();
        if (!TextUtils.isEmpty(config)) {
            for (String name : config.split(",")) {
                if (!TextUtils.isEmpty(name.trim())) {
                    names.add(name.trim());
                }
            }
        }
        apiNames = names;
    }

    public static boolean matches(String apiName) {
        return apiName != null && apiNames.contains(apiName);
    }
}
