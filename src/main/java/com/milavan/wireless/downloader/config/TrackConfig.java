package com.milavan.wireless.downloader.config;

import com.taobao.orange.OrangeConfig;

/**
 * Which download steps are tracked: the config group "cn_downloader", key "track_off" lists the
 * switched-off entries as "bizName:stepName" or "bizName:*", comma separated. Everything is tracked
 * when the key is empty.
 */
public class TrackConfig {

    public static boolean isTrackEnabled(String bizName, String stepName) {
        String off = OrangeConfig.getInstance().getConfig("cn_downloader", "track_off", "");
        if (off == null || off.trim().isEmpty()) {
            return true;
        }
        for (String entry : off.split(",")) {
            String item = entry.trim();
            if (item.equals(bizName + ":" + stepName) || item.equals(bizName + ":*")) {
                return false;
            }
        }
        return true;
    }
}
