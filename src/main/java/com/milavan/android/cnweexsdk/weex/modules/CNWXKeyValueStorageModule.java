/*
 * Exposes a namespaced key-value store to Weex pages. Each method reads moduleName and key, plus
 * value for saves, from JSON, delegates to CNWXFeaturesModuleUtil, and fires the callback with a
 * success envelope carrying the outcome. Failures never reach the page as errors; they show up as
 * didSave or didRemove false, or as a missing value.
 */
package com.milavan.android.cnweexsdk.weex.modules;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;
import java.util.Map;

public class CNWXKeyValueStorageModule extends WXModule {


    @WXModuleAnno
    public void saveStorage(String params, String callBack) {
        String moduleName = "";
        String key = "";
        String value = "";
        boolean didSave = false;
        try {
            JSONObject jsonObject = JSON.parseObject(params);
            moduleName = jsonObject.getString("moduleName");
            key = jsonObject.getString("key");
            value = jsonObject.getString("value");
            CNWXFeaturesModuleUtil.saveStorage(mWXSDKInstance.getContext(), moduleName, key, value);
            // didSave turns true only once the save call returns without throwing; a parse failure
            // or storage exception sends {didSave: false}.
            didSave = true;
        } catch (Exception e) {
            didSave = false;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("didSave", didSave);
        WXSDKManager.getInstance().callback(
                this.mWXSDKInstance.getInstanceId(),
                callBack,
                CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null)
        );
    }

    @WXModuleAnno
    public void loadStorage(String params, String callBack) {
        String moduleName = "";
        String key = "";
        String result = "";
        try {
            JSONObject jsonObject = JSON.parseObject(params);
            moduleName = jsonObject.getString("moduleName");
            key = jsonObject.getString("key");
            result = CNWXFeaturesModuleUtil.loadStorage(mWXSDKInstance.getContext(), moduleName, key);
        } catch (Exception e) {
            result = "";
        }

        Map<String, Object> map = new HashMap<>();
        // The value key is only set for a non-empty result, so a missing key, a stored empty
        // string and a failed read all reach the page as the same empty map.
        if(!TextUtils.isEmpty(result)) {
            map.put("value", result);
        }
        WXSDKManager.getInstance().callback(
                this.mWXSDKInstance.getInstanceId(),
                callBack,
                CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null)
        );
    }

    @WXModuleAnno
     public void removeStorage(String params, String callBack) {
        String moduleName = "";
        String key = "";
        boolean result = false;
        try {
            JSONObject jsonObject = JSON.parseObject(params);
            moduleName = jsonObject.getString("moduleName");
            key = jsonObject.getString("key");
            // didRemove carries what removeStorage returns; any exception, including one from a
            // malformed param, reports false.
            result = CNWXFeaturesModuleUtil.removeStorage(mWXSDKInstance.getContext(), moduleName, key);
        } catch (Exception e) {
            result = false;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("didRemove", result);
        WXSDKManager.getInstance().callback(
                this.mWXSDKInstance.getInstanceId(),
                callBack,
                CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null)
        );
    }
}
