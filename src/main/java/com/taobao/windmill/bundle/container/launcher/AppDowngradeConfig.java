/*
 * Loads two downgrade tables from the remote config group once, at construction, and answers
 * per-app lookups from them. One table maps an app id to a fallback navigation URL; the other maps
 * an app id to replacement settings applied to an AppCodeModel. needNav and needModify report
 * whether each table came back non-empty, so callers can test them before calling findDowngradeUrl
 * or modifyAppCode.
 */
package com.taobao.windmill.bundle.container.launcher;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.taobao.windmill.bundle.container.core.AppCodeModel;
import com.taobao.windmill.bundle.container.core.RunMode;

import java.io.Serializable;
import java.util.Map;

import unnamed.ConfigService;
import unnamed.ServiceContainer;

public class AppDowngradeConfig implements Serializable {

    private Map<String, String> mNavConfig;
    private Map<String, Map<String, String>> mModifyConfig;
    private boolean nav = false;
    private boolean modify = false;

    public AppDowngradeConfig() {
        // Any exception, such as malformed JSON in either value, is only logged, and both flags
        // stay false because they are set after both parses.
        try {
            ConfigService configService = ServiceContainer.getInstance().getService(ConfigService.class);
            if (configService != null) {
                Map<String, String> configs = configService.getGroupConfig("group_windmill_downgrade");
                if (configs != null && !configs.isEmpty()) {
                    String navConfig = configs.get("appCodeNavConfig");
                    if (!TextUtils.isEmpty(navConfig)) {
                        TypeReference<Map<String, String>> typeReference = new TypeReference<Map<String, String>>() {
                        };
                        // appCodeNavConfig holds a JSON object of app id to URL string.
                        mNavConfig = JSON.parseObject(navConfig, typeReference);
                    }
                    String modifyConfig = configs.get("appCodeModifyConfig");
                    if (!TextUtils.isEmpty(modifyConfig)) {
                        TypeReference<Map<String, Map<String, String>>> typeReference = new TypeReference<Map<String, Map<String, String>>>() {
                        };
                        // appCodeModifyConfig holds a JSON object keyed by app id, with string
                        // maps as values; only their zCacheKey entry is read below.
                        mModifyConfig = JSON.parseObject(modifyConfig, typeReference);
                    }
                    if (mNavConfig != null && !mNavConfig.isEmpty()) {
                        nav = true;
                    }
                    if (mModifyConfig != null && !mModifyConfig.isEmpty()) {
                        modify = true;
                    }
                }
            }
        } catch (Exception e) {
            android.util.Log.e("windmill", "AppDowngradeConfig init error", e);
        }
    }

    public boolean needNav() {
        return nav;
    }

    public boolean needModify() {
        return modify;
    }

    /**
     * 根据appId 直接返回降级导航url
     */
    public String findDowngradeUrl(String appId) {
        // Returns null for an empty id, when no nav table was loaded, or when the id has no entry.
        if (!TextUtils.isEmpty(appId) && mNavConfig != null) {
            return mNavConfig.get(appId);
        }
        return null;
    }

    /**
     * 修改成功返回修改后的appCodeModel，否则返回null
     */
    public AppCodeModel modifyAppCode(AppCodeModel codeModel) {
        // Changes the given model in place and returns that same instance, or returns null when
        // nothing changed. Both the model's current cache key and the configured key must be
        // non-empty. The literal text "null" as the configured key switches the model to ONLINE
        // run mode and leaves its cache key as it was; any other value replaces the cache key. For
        // example, config {"a1":{"zCacheKey":"null"}} and a model for a1 with a cache key give
        // back that model with runMode ONLINE.
        AppCodeModel ret = null;
        if (codeModel != null && !TextUtils.isEmpty(codeModel.getAppId()) && mModifyConfig != null) {
            Map<String, String> identifyConfig = mModifyConfig.get(codeModel.getAppId());
            if (identifyConfig != null) {
                String newZCacheKey = identifyConfig.get("zCacheKey");
                if (!TextUtils.isEmpty(codeModel.getZCacheKey()) && !TextUtils.isEmpty(newZCacheKey)) {
                    ret = codeModel;
                    if ("null".equals(newZCacheKey)) {
                        codeModel.runMode = RunMode.ONLINE;
                    } else {
                        codeModel.setZCacheKey(newZCacheKey);
                    }
                }
            }
        }
        return ret;
    }
}
