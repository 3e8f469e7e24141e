/*
 * Handles three JS bridge actions from a web page: startForResult opens a URL and later answers
 * the page with the returned extras, setResult sets the hosting Activity's result from JSON, and
 * dataCenter reads or writes key/value data in a named store. execute parses the params JSON and
 * dispatches by action name; startForResult keeps its callback in a field until onActivityResult
 * answers it. dataCenter picks a DataStorage subclass by dataType, then applies add, remove or get
 * to it.
 */
package com.milavan.commonlibrary.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.milavan.commonlibrary.etc.HybridConstants;
import com.milavan.commonlibrary.router.Router;
import unnamed.BundleJsonUtil;
import com.taobao.orange.OrangeConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供业务方自营的前端插件功能
 */
public class MilavanJsPlugin extends WVApiPlugin {
    /**
     * Action names compare case-sensitively, while the dataType and operate values read in
     * exeDataCenter compare ignoring case.
     */
    private static final String Action_DataCenter = "dataCenter";
    private static final String Action_SetResult = "setResult";
    private static final String Action_StartForResult = "startForResult";
    private static final String Param_DataType = "dataType";
    private static final String Param_DataName = "dataName";
    private static final String Param_Key = "key";
    private static final String Param_Value = "value";
    private static final String Param_DefaultValue = "defValue";
    private static final String Param_Operate = "operate";
    private static final String Param_ResultCode = "resultCode";
    private static final String Param_Url = "url";
    private static final String Param_Data = "data";

    /**
     * Pending callback for the one outstanding startForResult; a new call replaces it, and
     * onActivityResult clears it after answering.
     */
    private WVCallBackContext mStartForResultCallBack;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        JSONObject paramsObj = new JSONObject();
        try {
            // Malformed params throw JSONException here and the page gets HY_PARAM_ERR.
            paramsObj = new JSONObject(params);

            if (Action_StartForResult.equals(action)) {
                exeStartForResult(paramsObj, callbackContext);

            } else if (Action_SetResult.equals(action)) {
                exeSetResult(paramsObj, callbackContext);

            } else if (Action_DataCenter.equals(action)) {
                exeDataCenter(paramsObj, callbackContext);
            } else {
                // An unknown action returns false without any callback; handled actions, including
                // failed ones, return true.
                return false;
            }

        } catch (JSONException e) {
            callbackContext.error(HybridConstants.HY_PARAM_ERR);

        } catch (Exception e) {
            // Any other exception from a handler answers with a plain error.
            callbackContext.error();
        }
        return true;
    }

    private void exeStartForResult(JSONObject params, WVCallBackContext callbackContext) {
        // Stored before navigating so onActivityResult, which only acts on Request_Code, can
        // answer the page.
        mStartForResultCallBack = callbackContext;

        // optString gives "" when url is absent.
        String url = params.optString(Param_Url);

        Router.from(mContext).forResult(Request_Code).toUri(url);

    }

    /**
     * Must match the requestCode that onActivityResult checks.
     */
    private static final int Request_Code = 165;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no pending startForResult, results from other flows are ignored here.
        if (mStartForResultCallBack == null) {
            return;
        }

        if (Request_Code == requestCode) {
            WVCallBackContext callBack = mStartForResultCallBack;
            // Cleared before answering so a later result with the same code cannot reply twice.
            mStartForResultCallBack = null;
            // The extras become the success payload; a result with no Intent or no extras is
            // reported as an error.
            if (data != null && data.getExtras() != null) {
                JSONObject callbackJson = BundleJsonUtil.bundleToJson(data.getExtras());
                WVResult result = new WVResult();
                result.setData(callbackJson);
                callBack.success(result);
            } else {
                callBack.error();
            }
        }

    }

    private void exeSetResult(JSONObject params, WVCallBackContext callbackContext) {
        // setResult needs an Activity; any other Context answers with an error.
        if (!(mContext instanceof Activity)) {
            callbackContext.error();
            return;
        }

        Activity activity = (Activity) mContext;
        // A missing resultCode reads as 0 through optInt, which equals Activity.RESULT_CANCELED.
        int resultCode = params.optInt(Param_ResultCode);
        JSONObject data = params.optJSONObject(Param_Data);
        Bundle bundle = BundleJsonUtil.jsonToBundle(data);

        Intent intent = new Intent();
        intent.putExtras(bundle);

        // The result reaches the caller only when this Activity finishes, but success is reported
        // to the page at once.
        activity.setResult(resultCode, intent);
        callbackContext.success();
    }

    private void exeDataCenter(JSONObject params, WVCallBackContext callbackContext) {
        // Missing parameters read as empty strings through optString, so for the cache store a get
        // with no defValue returns "" rather than null when the key is absent.
        String operate = params.optString(Param_Operate);
        String dataType = params.optString(Param_DataType);
        String dataName = params.optString(Param_DataName);
        String key = params.optString(Param_Key);
        String value = params.optString(Param_Value);
        String defValue = params.optString(Param_DefaultValue);

        DataStorage dataStorage;
        // Example: dataType "Cache" with dataName "profile" uses the preferences file
        // "js_storage_profile".
        if ("cache".equalsIgnoreCase(dataType)) {
            dataStorage = new CacheStorage(dataName);

        } else if ("orange".equalsIgnoreCase(dataType)) {
            dataStorage = new OrangeStorage(dataName);

        } else if ("accs".equalsIgnoreCase(dataType)) {
            dataStorage = new AccsStorage(dataName);

        } else {
            // An unknown dataType fails before operate is looked at.
            callbackContext.error(WVResult.RET_PARAM_ERR);
            return;
        }

        if ("add".equalsIgnoreCase(operate)) {
            // The store's put and remove results decide success or error, so the read-only Orange
            // store reports an error for add and remove.
            if (dataStorage.put(key, value)) {
                callbackContext.success();
            } else {
                callbackContext.error();
            }

        } else if ("remove".equalsIgnoreCase(operate)) {
            if (dataStorage.remove(key)) {
                callbackContext.success();
            } else {
                callbackContext.error();
            }

        } else if ("get".equalsIgnoreCase(operate)) {
            // A get always answers success, with the value under "result".
            String callbackStr = dataStorage.get(key, defValue);
            WVResult result = new WVResult();
            result.addData("result", callbackStr);
            callbackContext.success(result);
        }
    }

    /**
     * Inner (non-static) classes, so each store can use the plugin's mContext; namespace is the
     * dataName sent by the page.
     */
    public abstract class DataStorage {
        public String namespace;

        public DataStorage(String namespace) {
            this.namespace = namespace;
        }

        public abstract boolean put(String key, String value);

        public abstract boolean remove(String key);

        public abstract String get(String key, String defaultValue);
    }

    public class CacheStorage extends DataStorage {
        private SharedPreferences preferences;

        public CacheStorage(String namespace) {
            super(namespace);
            // A page's store is a file of its own ("js_storage_" + its name), apart from the app's
            // preferences.
            preferences = mContext.getSharedPreferences("js_storage_" + namespace, Context
                    .MODE_PRIVATE);
        }

        @Override
        public boolean put(String key, String value) {
            // A null value deletes the key instead of storing null.
            if (value == null) {
                remove(key);
            } else {
                // apply updates memory at once and writes to disk in the background, so true is
                // returned without waiting for the disk write.
                preferences.edit().putString(key, value).apply();
            }
            return true;
        }

        @Override
        public boolean remove(String key) {
            preferences.edit().remove(key).apply();
            return true;
        }

        @Override
        public String get(String key, String defaultValue) {
            return preferences.getString(key, defaultValue);
        }
    }

    public class OrangeStorage extends DataStorage {
        public OrangeStorage(String namespace) {
            super(namespace);
        }

        @Override
        public boolean put(String key, String value) {
            // Read-only store: add is always refused.
            return false;
        }

        @Override
        public boolean remove(String key) {
            return false;
        }

        @Override
        public String get(String key, String defaultValue) {
            // Reads a remote config value from the namespace group, with defValue as the fallback.
            return OrangeConfig.getInstance().getConfig(namespace, key, defaultValue);
        }
    }

    //未写完
    public class AccsStorage extends DataStorage {
        public AccsStorage(String namespace) {
            super(namespace);
        }

        @Override
        public boolean put(String key, String value) {
            return false;
        }

        @Override
        public boolean remove(String key) {
            return false;
        }

        @Override
        public String get(String key, String defaultValue) {
            return null;
        }
    }
}
