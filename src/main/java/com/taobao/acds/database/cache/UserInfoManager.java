/*
 * Lazily loads the current user's info map from a JSON string in IUserDbManager and keeps it until
 * clearCache. Each update changes the cached map, then writes the whole map back as a JSON object
 * holding userId and userInfo, the layout parseUserInfo reads. The "last touch" helpers store
 * millisecond timestamps in the map under a "LST_" prefix.
 */
package com.taobao.acds.database.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.IUserDbManager;
import com.taobao.acds.domain.ACDSBizConfiguration;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.BeanFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 缓存并持久化当前用户的信息，比如各项的最后访问时间
 * 
 */
public class UserInfoManager {

    public static final String TAG = "UserInfoManager";

    private IUserDbManager userDbManager = BeanFactory.getInstance(IUserDbManager.class);

    /**
     * Null means not loaded yet; get refills it on demand.
     */
    private Map<String, Object> userInfo;

    public void initData() {
        clearCache();
        get();
    }

    public void clearCache() {
        this.userInfo = null;
    }

    public Map<String, Object> get() {
        if (userInfo != null) {
            return userInfo;
        }

        DbProcessResult<String> result = userDbManager.read(ACDSBizConfiguration.getInstance().userId);
        userInfo = parseUserInfo(result);
        ACDSLogger.debug(TAG, " get user Info resultForJson is {}", userInfo);

        return userInfo;
    }

    private Map<String, Object> parseUserInfo(DbProcessResult<String> result) {
        try {
            // A failed read, an empty string or a parse error falls through to an empty HashMap,
            // so a user with no stored data starts with an empty map.
            if (result != null && result.success && result.result != null && !TextUtils.isEmpty(result.result)) {
                JSONObject jo = JSON.parseObject(result.result);
                // Only the nested "userInfo" object is kept; the stored userId field is not read
                // back.
                return jo.getJSONObject("userInfo");
            }
        } catch (Throwable e) {
            ACDSLogger.error(TAG, "parseUserInfo", e);
        }
        return new HashMap<String, Object>();
    }

    public boolean update(String key, Object value) {
        if (userInfo == null) {
            userInfo = get();
        }
        // The cached map changes even when the save below fails.
        userInfo.put(key, value);

        String userId = ACDSBizConfiguration.getInstance().userId;

        Map<String, Object> content = new HashMap<String, Object>();
        content.put("userId", userId);
        content.put("userInfo", userInfo);

        DbProcessResult inResult = userDbManager.save(userId, JSON.toJSONString(content));
        ACDSLogger.debug(TAG, " update user Info resultForJson is {} , {} , {}", key, value, inResult);

        return inResult != null ? inResult.success : false;
    }

    // LST_ is short name of last
    public long getLastTouchTime(String key) {
        Object obj = get().get("LST_" + key);
        // Parsing through toString accepts whatever numeric type the JSON layer produced; an
        // absent key gives 0.
        return obj == null ? 0 : Long.valueOf(obj.toString());
    }

    public boolean updateLastTouchTime(String key) {

        // For key "sync" this stores the current time under "LST_sync".
        return update("LST_" + key, System.currentTimeMillis());
    }
}
