/*
 * Implements the local storage bridge on Android SharedPreferences, with one private preferences
 * file per app named "wml_local_storage_" followed by the appId from the callback's app info. The
 * asynchronous methods reply through context.success or context.error with maps of result, data
 * and value. Several of them fall back to the LegacyStorage versions when there is no Android
 * context or the key is absent. The *Sync methods return a JSONObject built by
 * BridgeResults.create, with a msg entry describing any failure. Each call looks up the
 * preferences file again through getSharedPreferenceForApp, so the instance holds no state, and
 * writes use commit, which blocks until the change is persisted.
 */
package com.taobao.windmill.api.basic.storage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import unnamed.BridgeCallback;
import unnamed.BridgeResults;

/**
 * 本地存储模块
 */
public class StorageBridge extends LegacyStorage{

    /** 文件存储上限，5M字节*/
    private static final long WML_LOCAL_STORAGE_LIMIT = 5242880;
    /**
     * Keys and result strings for the maps sent to the script side; RESULT_OK matches the
     * "success" test that LegacyStorage applies to its messages.
     */
    private static final String RESULT = "result";
    private static final String DATA = "data";
    private static final String VALUE = "value";
    private static final String KEY = "key";
    private static final String LENGTH = "length";
    private static final String UNDEFINED = "undefined";
    private static final String RESULT_OK = "success";
    private static final String RESULT_FAILED = "failed";
    private static final String MESSAGE = "msg";


    public StorageBridge() {
    }

    @Override
    @JSBridgeMethod
    public void length(Map<String, Object> map, final BridgeCallback context) {
        Map<String, Object> message = new HashMap<>();
        SharedPreferences sharedPreferences = getSharedPreferenceForApp(context);

        // The count is the number of entries in this app's file. Without an Android context, the
        // legacy SharedStorage path answers instead.
        if(sharedPreferences != null && sharedPreferences.getAll() !=null){
            message.put(RESULT, RESULT_OK);
            message.put(LENGTH, sharedPreferences.getAll().size());
            context.success(message);
        }else{
            super.length(map, context);
        }
    }

    @Override
    @JSBridgeMethod
    public void setItem(Map<String, Object> map, final BridgeCallback context) {
        Map<String, Object> message = new HashMap<>();
        SharedPreferences sharedPreferences = getSharedPreferenceForApp(context);

        // Needs a key entry and a non-null value, and the value is stored as its toString, so a
        // number 3 is saved and later read back as "3". Unlike the other overrides, a failure here
        // replies with an error and does not fall back to the legacy path.
        if(sharedPreferences != null && map.containsKey(KEY) && map.get(VALUE) != null){
            sharedPreferences.edit().putString((String) map.get("key"), map.get("value").toString()).commit();
            message.put(RESULT, RESULT_OK);
            message.put(DATA, UNDEFINED);
            context.success(message);
        }else{
            message.put(RESULT, RESULT_FAILED);
            message.put(DATA, UNDEFINED);
            context.error(message);
        }
    }

    @Override
    @JSBridgeMethod
    public void getItem(Map<String, Object> map, final BridgeCallback context) {
        Map<String, Object> message = new HashMap<>();
        SharedPreferences sharedPreferences = getSharedPreferenceForApp(context);

        if(sharedPreferences != null && map.containsKey(KEY)){
            String key = (String) map.get(KEY);

            // A key not present in this app's file is passed to the legacy storage, which then
            // replies with success or error on its own.
            if(sharedPreferences.contains(key)){
                String data = sharedPreferences.getString(key, "");
                message.put(RESULT, RESULT_OK);
                // The same string is sent under both data and value, so callers reading either
                // field get it.
                message.put(DATA, data);
                message.put(VALUE, data);
                context.success(message);
            }else{
                super.getItem(map, context);
            }
        }else{
            super.getItem(map, context);
        }
    }

    @Override
    @JSBridgeMethod
    public void removeItem(Map<String, Object> map, final BridgeCallback context) {
        Map<String, Object> message = new HashMap<>();
        SharedPreferences sharedPreferences = getSharedPreferenceForApp(context);

        if(sharedPreferences != null && map.containsKey(KEY)){
            String key = (String) map.get(KEY);
            // Removing a key that was never stored is not an error; the reply is still success
            // with data "undefined".
            sharedPreferences.edit().remove(key).commit();
            message.put(RESULT, RESULT_OK);
            message.put(DATA, UNDEFINED);
            context.success(message);
        }else{
            super.removeItem(map, context);
        }
    }

    @JSBridgeMethod
    public void clearStorage(Map<String, Object> map, final BridgeCallback context) {
        SharedPreferences sharedPreferences = getSharedPreferenceForApp(context);

        if (sharedPreferences != null) {
            // Clears only this app's file, and the success payload is an empty string rather than
            // a map.
            sharedPreferences.edit().clear().commit();
            context.success("");
        } else {
            context.error("context error.");
        }
    }

    /**
     * 成功时返回本地缓存的全部键 keys、当前占用大小 currentSize(KB) 与上限 limitSize(KB)。
     * @param map
     * @param context
     */
    @JSBridgeMethod
    public void getStorageInfo(Map<String, Object> map, final BridgeCallback context) {
        Map<String, Object> sharedPreferenceInfo = getSharedPreferenceInfo(context);
        // A null here means there was no Android context; the keys and sizes are computed in
        // getSharedPreferenceInfo.
        if (sharedPreferenceInfo != null) {
            context.success(sharedPreferenceInfo);
        } else {
            context.error("get sharedPreferences info error.");
        }
    }

    @JSBridgeMethod
    @SuppressLint("ApplySharedPref")
    public JSONObject setItemSync(final Map<String, Object> map, final BridgeCallback context) {
        JSONObject result;
        SharedPreferences sharedPreferences = getSharedPreferenceForApp(context);

        // Checks run in order: the preferences file and both parameters exist, then the key is
        // non-empty, then the value is non-empty. Each failure returns false with data set to
        // PARAM_ERR and its own msg. Unlike setItem, an empty value is rejected here, so value ""
        // fails with "value is empty".
        if(sharedPreferences != null && map.containsKey(KEY) && map.get(VALUE) != null){
            String key = (String) map.get(KEY);
            String value = map.get(VALUE).toString();
            if (TextUtils.isEmpty(key)) {
                result = BridgeResults.create(false);
                result.put(DATA, Status.PARAM_ERR.toString());
                result.put(MESSAGE, "key is empty");
            } else if (TextUtils.isEmpty(value)) {
                result = BridgeResults.create(false);
                result.put(DATA, Status.PARAM_ERR.toString());
                result.put(MESSAGE, "value is empty");
            } else {
                sharedPreferences.edit().putString(key, value).commit();
                result = BridgeResults.create(true);
            }
        }else{
            result = BridgeResults.create(false);
            result.put(DATA, Status.PARAM_ERR.toString());
            result.put(MESSAGE, "sharedPreferences == null or there is no key/data params");
        }

        return result;
    }

    @JSBridgeMethod
    public JSONObject getItemSync(final Map<String, Object> map, final BridgeCallback context) {
        JSONObject result;
        SharedPreferences sharedPreferences = getSharedPreferenceForApp(context);

        if(sharedPreferences != null && map.containsKey(KEY)){
            String key = (String) map.get(KEY);
            if (TextUtils.isEmpty(key)) {
                result = BridgeResults.create(false);
                result.put(DATA, Status.PARAM_ERR.toString());
                result.put(MESSAGE, "key is empty");
            } else {
                // Unlike getItem, a missing key is not passed to the legacy storage. The result is
                // false with msg "there is no <key>" and no value entry.
                if(sharedPreferences.contains(key)){
                    String data = sharedPreferences.getString(key, "");
                    result = BridgeResults.create(true);
                    result.put(VALUE, data);
                }else{
                    result = BridgeResults.create(false);
                    result.put(MESSAGE, "there is no " + map.get(KEY).toString());
                }
            }
        }else{
            result = BridgeResults.create(false);
            result.put(DATA, Status.PARAM_ERR.toString());
            result.put(MESSAGE, "sharedPreferences == null or there is no key params");
        }

        return result;
    }

    @JSBridgeMethod
    @SuppressLint("ApplySharedPref")
    public JSONObject removeItemSync(Map<String, Object> map, final BridgeCallback context) {
        JSONObject result;
        SharedPreferences sharedPreferences = getSharedPreferenceForApp(context);

        if(sharedPreferences != null && map.containsKey(KEY)){
            String key = (String) map.get(KEY);
            // Succeeds whenever a key entry is present, whether or not that key was stored.
            sharedPreferences.edit().remove(key).commit();
            result = BridgeResults.create(true);
        }else{
            result = BridgeResults.create(false);
            result.put(DATA, Status.PARAM_ERR.toString());
            result.put(MESSAGE, "sharedPreferences == null or there is no key params");
        }

        return result;
    }

    @JSBridgeMethod
    public JSONObject clearStorageSync(Map<String, Object> map, final BridgeCallback context) {
        JSONObject result;
        SharedPreferences sharedPreferences = getSharedPreferenceForApp(context);

        if (sharedPreferences != null) {
            boolean resultMessage = sharedPreferences.edit().clear().commit();
            // The returned flag follows the boolean from commit, so a write that fails to persist
            // yields false with a msg, which clearStorage does not report.
            result = BridgeResults.create(resultMessage);
            if (!resultMessage) {
                result.put(MESSAGE, "sharedPreferences clear error." );
            }
        }else{
            result = BridgeResults.create(false);
            result.put(MESSAGE, "sharedPreferences == null");

        }

        return result;
    }

    @JSBridgeMethod
    public JSONObject getStorageInfoSync(Map<String, Object> map, final BridgeCallback context) {
        JSONObject result;
        Map<String, Object> message = getSharedPreferenceInfo(context);

        if(message != null){
            result = BridgeResults.create(true);
            // Copies keys, currentSize and limitSize into the object that create(true) built.
            result.putAll(message);
        }else{
            result = BridgeResults.create(false);
            result.put(MESSAGE, "get sharedPreferences info error.");

        }

        return result;
    }

    @Nullable
    private static SharedPreferences getSharedPreferenceForApp(final BridgeCallback context){
        // The appId is concatenated without a check, so a missing id gives the file name
        // "wml_local_storage_null". Distinct appIds map to distinct files, which keeps each app's
        // keys apart. Null is returned only when the callback has no Android context, and every
        // caller tests for that null.
        String appId = (String) context.appInfo.get("appId");
        SharedPreferences sharedPreferences;
        if (context.getContext() != null) {
            sharedPreferences = context.getContext().getSharedPreferences("wml_local_storage_" + appId, Context.MODE_PRIVATE);
        } else {
            sharedPreferences = null;
        }
        return sharedPreferences;
    }


    private static boolean isJSON(@Nullable String value) {
        try {
            return (JSON.parseObject(value) != null);
        } catch(JSONException | NullPointerException e) {
            return false;
        }
    }

    @Nullable
    private static Map getSharedPreferenceInfo(final BridgeCallback context) {
        Map<String, Object> message = null;
        SharedPreferences sharedPreferences = getSharedPreferenceForApp(context);
        if(sharedPreferences != null){
            message = new HashMap<String, Object>();
            Map<String, ?> map = sharedPreferences.getAll();
            // Usage is the UTF-8 byte count of each key plus its value, summed over all entries
            // and divided by 1024 to give KB as a double. For example, one entry "ab" -> "你" gives
            // 2 + 3 = 5 bytes, about 0.0049 KB. The String cast matches every write in this class,
            // since each one uses putString.
            double usedSpace = 0;
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                int strLength = 0;
                try {
                    strLength += ((String) entry.getValue()).getBytes("utf-8").length;
                    strLength += entry.getKey().getBytes("utf-8").length;
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform must support. If this did throw, the
                    // entry would add only the bytes counted before the exception.
                    e.printStackTrace();
                }
                usedSpace += strLength;
            }

            message.put("keys", map.keySet());
            message.put("currentSize", usedSpace / 1024.0);
            // This is long division: 5242880 / 1024 gives 5120 KB as a long, while currentSize is
            // a double. The limit is only reported here.
            message.put("limitSize", WML_LOCAL_STORAGE_LIMIT / 1024);
        }
        return message;
    }

}
