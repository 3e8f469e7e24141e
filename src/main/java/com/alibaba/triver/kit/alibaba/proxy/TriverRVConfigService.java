/*
 * Serves the container's config lookups from the single group "ariver_common_config", fetched
 * afresh from IConfigProxy on every call and never held in this class. Each getter reads the key's
 * string and falls back to the caller's default, or to null for the JSON getters, when the group
 * map is missing, the value is empty or parsing fails. The process-cache methods keep no state, so
 * the cached getter reads the same live group. Only the listener overload of getConfig also hands
 * a callback to OrangeConfig for later group updates.
 */
package com.alibaba.triver.kit.alibaba.proxy;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;

import java.util.Map;

public class TriverRVConfigService implements RVConfigService {

    @Override
    public String getConfigWithProcessCache(String key, String defaultRet) {
        Map<String, String> options = RVProxy.get(IConfigProxy.class).getConfigsByGroup("ariver_common_config");
        if (options != null) {
            String optionStr = options.get(key);
            // An empty string counts as unset, so a key present with "" still yields defaultRet.
            if (TextUtils.isEmpty(optionStr)) {
                return defaultRet;
            }
            return optionStr;
        }
        return defaultRet;
    }

    /**
     * Nothing is cached here, so there is nothing to clear.
     */
    @Override
    public void clearProcessCache() {

    }

    /**
     * Ignored: a later lookup of key still returns the group's value, not this one.
     */
    @Override
    public void putConfigCache(String key, String value) {

    }

    @Nullable
    @Override
    public String getConfig(String key, @Nullable String defaultRet) {
        Map<String, String> options = RVProxy.get(IConfigProxy.class).getConfigsByGroup("ariver_common_config");
        if (options != null) {
            String optionStr = options.get(key);
            RVLogger.e("TriverRVConfigService", key + ":" + optionStr);
            if (!TextUtils.isEmpty(optionStr)) {
                return optionStr;
            }
        }
        return defaultRet;
    }

    @Nullable
    @Override
    public String getConfig(final String key, @Nullable final String defaultRet, final OnConfigChangeListener listener) {
        Map<String, String> options = RVProxy.get(IConfigProxy.class).getConfigsByGroup("ariver_common_config");
        // With a null listener this behaves exactly like getConfig(key, defaultRet).
        if (listener != null) {
            // The callback re-reads the whole group instead of using the map it is given, and
            // reports defaultRet when the key is missing or empty, so the listener sees the same
            // fallback as the direct return.
            OConfigListener oConfigListener = new OConfigListener() {
                @Override
                public void onConfigUpdate(String groupName, Map<String, String> map) {
                    // Updates for other groups are ignored, and no change is reported when the
                    // re-read group is null.
                    if ("ariver_common_config".equals(groupName)) {
                        Map<String, String> options = OrangeConfig.a().getConfigs("ariver_common_config");
                        if (options != null) {
                            String optionStr = options.get(key);
                            if (TextUtils.isEmpty(optionStr)) {
                                optionStr = defaultRet;
                            }
                            RVLogger.e("TriverRVConfigService", key + ":" + optionStr);
                            listener.onChange(optionStr);
                        }
                    }
                }
            };
            // The value returned below comes from the map read at the top of this method, not from
            // this callback.
            OrangeConfig.a().a(new String[]{"ariver_common_config"}, oConfigListener, true);
        }

        if (options != null) {
            String optionStr = options.get(key);
            RVLogger.e("TriverRVConfigService", key + ":" + optionStr);
            if (!TextUtils.isEmpty(optionStr)) {
                return optionStr;
            }
        }
        return defaultRet;
    }

    @Override
    public boolean getConfigBoolean(String key, boolean defaultRet) {
        Map<String, String> options = RVProxy.get(IConfigProxy.class).getConfigsByGroup("ariver_common_config");
        if (options != null) {
            String optionStr = options.get(key);
            RVLogger.e("TriverRVConfigService", key + ":" + optionStr);
            // Any non-null value decides the result, even an empty one: only exactly "true", or
            // "yes" in any case, gives true, so "True" or "" give false, and defaultRet is used
            // only when the map or the key is absent.
            if (optionStr != null) {
                if ("true".equals(optionStr) || "yes".equals(optionStr.toLowerCase())) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return defaultRet;
    }

    @Nullable
    @Override
    public JSONObject getConfigJSONObject(String key) {
        Map<String, String> options = RVProxy.get(IConfigProxy.class).getConfigsByGroup("ariver_common_config");
        if (options != null) {
            String optionStr = options.get(key);
            RVLogger.e("TriverRVConfigService", key + ":" + optionStr);
            if (!TextUtils.isEmpty(optionStr)) {
                // A parse failure is logged and ends in the same null as a missing key, so callers
                // cannot tell the two apart.
                try {
                    JSONObject jsonObject = JSONObject.parseObject(optionStr);
                    return jsonObject;
                } catch (Exception e) {
                    RVLogger.e("AriverTriver", "getConfigJSONObject json parse error", e);
                }
            }
        }
        return null;
    }

    @Nullable
    @Override
    public JSONArray getConfigJSONArray(String key) {
        Map<String, String> options = RVProxy.get(IConfigProxy.class).getConfigsByGroup("ariver_common_config");
        if (options != null) {
            String optionStr = options.get(key);
            RVLogger.e("TriverRVConfigService", key + ":" + optionStr);
            if (!TextUtils.isEmpty(optionStr)) {
                // Same contract as getConfigJSONObject: text that fails to parse yields null after
                // logging.
                try {
                    JSONArray jsonArray = JSONArray.parseArray(optionStr);
                    return jsonArray;
                } catch (Exception e) {
                    RVLogger.e("AriverTriver", "getConfigJSONArray json parse error", e);
                }
            }
        }
        return null;
    }

}
