/*
 * Keeps server-delivered config files per user key in a static in-memory cache and persists each
 * one to preferences. initConfig loads one user's stored files from preferences once; saveConfig
 * updates the cache and storage together. The getters read the cached file JSON, whose "sign"
 * field is a string and whose "data" field is a JSON string of key/value settings. getConfig and
 * saveConfig ignore file names that belong to a different app than the running one.
 */
package com.alibaba.mobileim.config;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.wxlib.util.IMPrefsTools;
import com.alibaba.wxlib.util.SysUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
	private static final String TAG = "ConfigManager";

	/**
	 * Maps a user key to a map from file name to file JSON. The outer map is concurrent, but the
	 * inner per-user maps are plain HashMaps.
	 */
	private static Map<String, HashMap<String, JSONObject>> configCache;
	/**
	 * Records the user keys already loaded, so preferences are read at most once per key while the
	 * process lives.
	 */
	private static Map<String, Boolean> initCache;
	public static synchronized void initConfig(String uniqueUserKey) {
		// 初始化配置缓存
		if (configCache == null) {
			configCache = new ConcurrentHashMap<String, HashMap<String, JSONObject>>();
		}
		if (initCache == null) {
			initCache = new ConcurrentHashMap<String, Boolean>();
		}
		if (initCache.get(uniqueUserKey) != null && initCache.get(uniqueUserKey)) { // already initialized
			return;
		}
		initCache.put(uniqueUserKey, true);

		// Stored keys are uniqueUserKey followed by fileName, as written by saveConfig. For
		// example, "u1im.common" is loaded under file name "im.common". Values are cast to String,
		// which matches saveConfig since it only writes strings.
		Map<String, ?> map = IMPrefsTools.getPreferences(SysUtil.sApp, ConfigConstants.CONFIG_SP_NAME).getAll();
		HashMap<String, JSONObject> configsMap = new HashMap<String, JSONObject>();
		for (Map.Entry<String, ?> entry : map.entrySet()) {
			if (entry.getKey().startsWith(uniqueUserKey)) {
				String fileName = entry.getKey().substring(uniqueUserKey.length());
				String config = (String) entry.getValue();
				try {
					// A stored value that is not valid JSON is logged and left out of the cache.
					configsMap.put(fileName, new JSONObject(config));
				} catch (JSONException e) {
					WxLog.e(TAG, "initConfig failed:" + config);
				}
			}
		}
		configCache.put(uniqueUserKey, configsMap);
	};

    /**
     * Returns "" when the cache does not exist yet, the user or file is not cached, or the file
     * has no "sign".
     */
    public static String getSign(String uniqueUserKey, String fileName) {
        if (configCache == null) {
            return "";
        }
        if (configCache.containsKey(uniqueUserKey) && configCache.get(uniqueUserKey).containsKey(fileName)) {
            JSONObject fileCache = configCache.get(uniqueUserKey).get(fileName);
            String sign = "";
            try {
                sign = fileCache.getString("sign");
            } catch (JSONException e) {
                sign = "";
            }
            return sign;
        }
    return "";
    }

	/**
	 * Returns every entry of the file's "data" as a string map. It returns null when the file is
	 * not cached, has no "data", or fails to parse. Unlike getConfig, it does not check the app
	 * prefix.
	 */
	public static HashMap<String,String> getConfigs(String uniqueUserKey,String fileName){
        if (configCache == null) {
            return null;
        }
        if (configCache.containsKey(uniqueUserKey) && configCache.get(uniqueUserKey).containsKey(fileName)) {
            JSONObject fileCache = configCache.get(uniqueUserKey).get(fileName);

            try {
                if (fileCache.has("data")) {
                    HashMap<String,String> config = new HashMap<String, String>();
                    JSONObject data = new JSONObject(fileCache.getString("data"));
                    Iterator<String> iterator = data.keys();
                    while(iterator.hasNext()) {
                        String key = iterator.next();
                        config.put(key, data.getString(key));
                    }
                    return config;
                }

            } catch (JSONException e) {
            }
        }
        return null;
	}

	/**
	 * Needs initConfig or saveConfig to have filled the cache first. It returns null for a file
	 * owned by another app or a missing key. The "data" string is parsed again on every call.
	 */
	public static String getConfig(String uniqueUserKey, String fileName,
			String configKey) {
		if (configCache == null) {
			Log.e(TAG, "configCache null");
			return null;
		}

		if (!checkAppMatch(fileName)) {
			return null;
		}
		
		// 遍历缓存查找对应的key和fileName
		if (configCache.containsKey(uniqueUserKey) && configCache.get(uniqueUserKey).containsKey(fileName)) {
			JSONObject fileCache = configCache.get(uniqueUserKey).get(fileName);
			
            try {
                if (fileCache.has("data")) {
                    JSONObject data = new JSONObject(fileCache.getString("data"));
                    if (data.has(configKey)) {
                        return data.getString(configKey);
                    } else {
                    	WxLog.e(TAG, "No value for " + configKey);
                    }
                }
            } catch (JSONException e) { // 异常数据忽略异常
            	WxLog.e(TAG, e.getMessage(), e);
            }
		}  else if (!configCache.containsKey(uniqueUserKey)) {
			WxLog.e(TAG, "configCache not contain " + uniqueUserKey + " " + configKey);
		} else {
			WxLog.e(TAG, "configCache not contain " + fileName + " " + configKey + " " + configCache.get(uniqueUserKey).size());
		}
		return null;
	}

	/**
	 * Files for another app are dropped entirely, being neither cached nor stored. The cache is
	 * updated before storage, so reads see the new file right away.
	 */
	public static void saveConfig(String uniqueUserKey, String fileName, JSONObject fileContent) {
		if (!checkAppMatch(fileName)) {
			return ;
		}
		
		if (configCache == null) {
			configCache = new ConcurrentHashMap<String, HashMap<String, JSONObject>>();
		}
		
		HashMap<String, JSONObject> fileCache = null;
		
		if (configCache.containsKey(uniqueUserKey)) {
			fileCache = configCache.get(uniqueUserKey);
		} else {
			fileCache = new HashMap<String, JSONObject>();
			configCache.put(uniqueUserKey, fileCache);
		}
		fileCache.put(fileName, fileContent);
		
		SharedPreferences preferences = IMPrefsTools.getPreferences(SysUtil.sApp,
				ConfigConstants.CONFIG_SP_NAME);
		Editor edit = preferences.edit();
		edit.putString(uniqueUserKey + fileName, fileContent.toString());
		// apply writes asynchronously, so this returns before the value reaches disk.
		edit.apply(); // 使用apply避免阻塞
	}
	
	/**
	 * IM_CONFIG always passes. Otherwise the app id picks a prefix: 2 gives "wx", 3 gives "tb",
	 * and 1 or 164738 give "qn". With app id 3, "tb.common" passes and "wx.common" fails. Any
	 * other id uses "unknown", which none of the ConfigFileName values start with.
	 */
	private static boolean checkAppMatch(String fileName) {
		if (fileName.equals(ConfigConstants.ConfigFileName.IM_CONFIG)) {
			// im的配置任何app都可以访问
			return true;
		}
		// 检查本server对应的配置文件名
		String prefix = "unknown";
		switch (IMChannel.getAppId()) {
	    case 2:
	        prefix = "wx";
	        break;

	    case 3:
	        prefix = "tb";
	        break;

	    case 1:
	    case 164738:
	        prefix = "qn";
	        break;
		}
		return fileName.startsWith(prefix);
	}
}
