/* Stand-in for the mini-app kernel's config service type, served through RVProxy (the tree's TriverRVConfigService implements it). */
package com.alibaba.ariver.kernel.common.service;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public interface RVConfigService extends Proxiable {

    String getConfigWithProcessCache(String key, String defaultRet);

    void clearProcessCache();

    void putConfigCache(String key, String value);

    String getConfig(String key, String defaultRet);

    String getConfig(String key, String defaultRet, OnConfigChangeListener listener);

    boolean getConfigBoolean(String key, boolean defaultRet);

    JSONObject getConfigJSONObject(String key);

    JSONArray getConfigJSONArray(String key);

    interface OnConfigChangeListener {
        void onChange(String value);
    }
}
