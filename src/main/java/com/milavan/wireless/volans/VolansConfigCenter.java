package com.milavan.wireless.volans;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cdss.core.enums.DataSyncMethod;
import com.milavan.wireless.cdss.data.DataRowDO;
import com.milavan.wireless.cdss.data.UpdateInfoDO;
import com.milavan.wireless.volans.cache.ConfigCache;
import com.milavan.wireless.volans.domain.ConfigDO;

import java.util.HashMap;
import java.util.Map;

public class VolansConfigCenter {

    /**
     * volatile so the double-checked lookup never returns a partly built instance.
     */
    private static volatile VolansConfigCenter mInstance;

    private static String TAG = "VolansConfigCenter";

    /**
     * One listener per group. The group is looked up by a config's nameSpace, and a second
     * register for the same group replaces the first.
     */
    private Map<String, VolansConfigListener> configCallbackMap = new HashMap<>();

    /**
     * configCache is created before this body runs, because field initialisers come first, even
     * though it is declared below.
     */
    private VolansConfigCenter() {
        configCache.loadLocalConfig();
    }

    public static VolansConfigCenter getInstance() {
        if (mInstance == null) {
            synchronized (VolansConfigCenter.class) {
                if (mInstance == null) {
                    mInstance = new VolansConfigCenter();
                }
            }
        }
        return mInstance;
    }

    private ConfigCache configCache = new ConfigCache();

    public void handler(String errorCode, UpdateInfoDO updateInfo) {
        // The first argument is only logged. Rows with a method other than add, modify or delete
        // are ignored.
        Log.i(TAG, "errorCode:" + errorCode);
        if (updateInfo != null && !TextUtils.isEmpty(updateInfo.data)) {
            for (DataRowDO dataRowDO : updateInfo.getChildList()) {
                if (dataRowDO.method == DataSyncMethod.ADD.getMethod() || dataRowDO.method == DataSyncMethod.MODIFY.getMethod()) {
                    Log.i(TAG, "config change" + dataRowDO.uuid);
                    // A row with empty data gives null and is skipped without persisting or
                    // notifying.
                    ConfigDO configDO = parseConfigDO(dataRowDO.data);
                    if (configDO != null) {
                        // uuid and env come from the sync row and the current environment, not
                        // from the row's JSON.
                        configDO.uuid = dataRowDO.uuid;
                        configDO.env = Volans.getInstance().getEnv().getDes();
                        configCache.persistentConfig(configDO);
                        notifyListeners(configDO.nameSpace, configDO.key);
                    }
                } else if (dataRowDO.method == DataSyncMethod.DELETE.getMethod()) {
                    Log.i(TAG, "config delete" + dataRowDO.uuid);
                    ConfigDO configDO =configCache.getConfigByKey(dataRowDO.uuid);
                    configCache.cleanConfigByKey(dataRowDO.uuid);
                    if(configDO!=null){
                        notifyInvalidListeners(configDO.nameSpace, configDO.key);
                    }
                }
            }
        } else {
            Log.d(TAG, "updateInfo is null");
        }
    }

    private ConfigDO parseConfigDO(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        } else {
            ConfigDO configDO = new ConfigDO();
            // Short keys: av is appVersion, sc is content, sk is key, sn is nameSpace and vd is
            // valid. A missing vd reads as false, and a missing string reads as null.
            JSONObject jsonObject = JSONObject.parseObject(data);
            String av = jsonObject.getString("av");
            String sc = jsonObject.getString("sc");
            String sk = jsonObject.getString("sk");
            String sn = jsonObject.getString("sn");
            boolean vd = jsonObject.getBooleanValue("vd");
            configDO.valid = vd;
            configDO.key = sk;
            configDO.nameSpace = sn;
            configDO.content = sc;
            configDO.appVersion = av;
            return configDO;
        }
    }

    public void addConfigCallbackMap(String groups, VolansConfigListener callback) {
        if (!TextUtils.isEmpty(groups) && callback != null) {
            configCallbackMap.put(groups, callback);
        }
    }

    public void removeConfigCallbackMap(String groups) {
        if (!TextUtils.isEmpty(groups)) {
            configCallbackMap.remove(groups);
        }
    }

    public void notifyListeners(String nameSpace, String key) {
        if (!TextUtils.isEmpty(nameSpace)) {
            VolansConfigListener volansConfigListener = configCallbackMap.get(nameSpace);
            if (volansConfigListener != null) {
                volansConfigListener.onConfigChange(nameSpace, key);
            }
        }
    }

    public void notifyInvalidListeners(String nameSpace, String key) {
        if (!TextUtils.isEmpty(nameSpace)) {
            VolansConfigListener volansConfigListener = configCallbackMap.get(nameSpace);
            if (volansConfigListener != null) {
                volansConfigListener.onConfigInvalid(nameSpace, key);
            }
        }
    }

    public String getConfig(String nameSpace, String key) {
        ConfigDO configDO = configCache.getConfig(nameSpace, key);
        // An empty string means no config. Volans.getConfig turns that into its default.
        return configDO != null ? configDO.content : "";
    }
}
