package com.alibaba.triver.utils;

import com.alibaba.triver.preload.PreloadScheduler;
import com.taobao.orange.OrangeConfig;

/**
 * The mini-app container's switches, read from the "triver_common_config" config namespace; a
 * switch is on when its value is "true", and off while the config holds no value.
 */
public class CommonUtils {

    private static final String CONFIG_GROUP = "triver_common_config";

    private static boolean isOn(String key) {
        return "true".equals(OrangeConfig.getInstance().getConfig(CONFIG_GROUP, key, "false"));
    }

    private static boolean listContains(String key, String item) {
        String list = OrangeConfig.getInstance().getConfig(CONFIG_GROUP, key, "");
        if (list == null || item == null) {
            return false;
        }
        for (String s : list.split(",")) {
            if (item.equals(s.trim())) {
                return true;
            }
        }
        return false;
    }

    public static boolean disableCloseWindowIntercept() {
        return isOn("disableCloseWindowIntercept");
    }

    public static boolean shouldDisableRemoteLog() {
        return isOn("disableRemoteLog");
    }

    public static boolean isPreloadClosed() {
        return isOn("closePreload");
    }

    public static boolean isPreloadPointClosed(PreloadScheduler.PointType pointType) {
        return pointType != null && listContains("closedPreloadPoints", pointType.name());
    }

    public static boolean isPreloadJobClosed(String jobName) {
        return listContains("closedPreloadJobs", jobName);
    }
}
