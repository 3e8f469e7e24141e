/*
 * Pushes remote configuration into AppInfoCenter at startup and on every Orange update. init
 * applies both groups once, then registers one listener for three groups. Updates to
 * triver_app_info_sync rerun syncImportantConfig, updates to triver_common_config rerun
 * syncCommonConfig, and triver_important_config triggers no action in the listener.
 */
package com.alibaba.triver.center;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;

import java.util.List;
import java.util.Map;

public class AppInfoSyncCenter {

    public static void init(Context context) {

        syncImportantConfig();
        syncCommonConfig();

        OrangeConfig.getInstance().registerListener(new String[] {"triver_app_info_sync", "triver_common_config", "triver_important_config"}, new OConfigListener() {
            @Override
            public void onConfigUpdate(String group, Map<String, String> configs) {
                if ("triver_app_info_sync".equals(group)) {
                    syncImportantConfig();
                } else if("triver_common_config".equals(group)) {
                    syncCommonConfig();
                }

            }
        }, true);
    }

    /**
     * Parses the importantList value as a JSON array of ConfigItem and hands it to
     * AppInfoCenter.setImportantConfig. A missing or empty value, or a parse failure, applies
     * nothing.
     */
    public static void syncImportantConfig() {
        IConfigProxy configProxy = RVProxy.get(IConfigProxy.class);
        Map<String, String> importantMapConfig = configProxy.getConfigsByGroup("triver_app_info_sync");
        if (importantMapConfig != null && !importantMapConfig.isEmpty()) {
            String importantList = importantMapConfig.get("importantList");
            if (!TextUtils.isEmpty(importantList)) {
                try {
                    List<AcceleratorConfig.ConfigItem> configItems = (List<AcceleratorConfig.ConfigItem>) JSONObject.parseObject(importantList, new TypeReference<List<AcceleratorConfig.ConfigItem>>() {
                    });
                    if (configItems != null) {
                        AppInfoCenter.setImportantConfig(configItems);
                    }

                } catch (Exception e) {
                    RVLogger.e("AriverTriver:AppInfoCenter", "updateConfig parse error", e);
                }
            }
        }
    }

    /**
     * Passes -1 for any missing key. For example, with only maxSyncSeconds "3600" the call is
     * setCacheTimes(3600, -1). A non-numeric value throws NumberFormatException, which is caught,
     * so neither time is applied.
     */
    public static void syncCommonConfig() {
        IConfigProxy configProxy = RVProxy.get(IConfigProxy.class);
        Map<String, String> loadSeconds = configProxy.getConfigsByGroup("triver_common_config");
        if (loadSeconds != null && !loadSeconds.isEmpty()) {
            try {

                String maxAsyncSeconds = loadSeconds.get("maxAsyncSeconds");
                String maxSyncSeconds = loadSeconds.get("maxSyncSeconds");
                long asyncTime = -1;
                long syncTime = -1;
                if (!TextUtils.isEmpty(maxAsyncSeconds)) {
                    asyncTime = Long.parseLong(maxAsyncSeconds);
                }
                if (!TextUtils.isEmpty(maxSyncSeconds)) {
                    syncTime = Long.parseLong(maxSyncSeconds);
                }

                AppInfoCenter.setCacheTimes(syncTime, asyncTime);

            } catch (Exception e) {
                RVLogger.e("AriverTriver:AppInfoCenter", "updateLoadSeconds error", e);
            }


        }
    }
}
