/*
 * Backs the saveStorage, loadStorage and removeStorage bridge calls with CNWXFeaturesModuleUtil
 * storage addressed by the moduleName and key read from the JSON params. Each action replies
 * through success() with a map wrapped by CNWXBaseCallBack.getCallBackOption holding didSave,
 * value or didRemove. None of them calls error(): parse failures are swallowed, and the storage
 * call is retried or made with whatever fields were read. Only saveStorage requires an Activity
 * context, and without one it sends no callback.
 */
package com.milavan.android.cnweexsdk.windvane;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;

import java.util.HashMap;
import java.util.Map;

public class CNWXCommonKeyValueStorage extends WVApiPlugin {
    private final String SAVESTORAGE_ACTION = "saveStorage";
    private final String LOADSTORAGE_ACTION = "loadStorage";
    private final String REMOVESTORAGE_ACTION = "removeStorage";


    @Override
    public boolean execute(String action, String params, WVCallBackContext wvCallBackContext) {
        if (SAVESTORAGE_ACTION.equals(action)) {
            if (wvCallBackContext.getWebview().getContext() instanceof Activity) {
                String moduleName = "";
                String key = "";
                String value = "";
                // saved records only whether a saveStorage call returned without throwing, not
                // what the storage layer actually did.
                boolean saved = false;
                try {
                    com.alibaba.fastjson.JSONObject jo = JSON.parseObject(params);
                    moduleName = jo.getString("moduleName");
                    // The nested try keeps moduleName when reading key or value, or the save
                    // itself, throws, so the retry below can use what was read.
                    try {
                        key = jo.getString("key");
                        value = jo.getString("value");
                        CNWXFeaturesModuleUtil.saveStorage(wvCallBackContext.getWebview().getContext(),
                                moduleName, key, value);
                        saved = true;
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                }
                // save again if the first attempt did not succeed and all fields were read
                if (!saved && !TextUtils.isEmpty(moduleName) && !TextUtils.isEmpty(key) && value != null) {
                    try {
                        CNWXFeaturesModuleUtil.saveStorage(wvCallBackContext.getWebview().getContext(),
                                moduleName, key, value);
                        saved = true;
                    } catch (Exception e) {
                    }
                }
                // didSave is false when the first save threw and the retry was either skipped by
                // the checks above or threw as well.
                Map<String, Object> dic = new HashMap<>();
                dic.put("didSave", saved);
                wvCallBackContext.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, dic, null, true, null)));
            }
        } else if (LOADSTORAGE_ACTION.equals(action)) {
            String moduleName = "";
            String key = "";
            String value = "";
            try {
                com.alibaba.fastjson.JSONObject jo = JSON.parseObject(params);
                moduleName = jo.getString("moduleName");
                key = jo.getString("key");
                // A successful first load is kept; the catch below runs only if parsing, a read or
                // this load throws.
                value = CNWXFeaturesModuleUtil.loadStorage(wvCallBackContext.getWebview().getContext(), moduleName, key);
            } catch (Exception e) {
                // After a failure, the load is repeated with whatever moduleName and key were
                // read, each starting from an empty string.
                value = CNWXFeaturesModuleUtil.loadStorage(wvCallBackContext.getWebview().getContext(), moduleName, key);
            }

            Map<String, Object> dic = new HashMap<>();
            // An empty or null value leaves the map empty, so the page sees no value field rather
            // than an empty string.
            if (!TextUtils.isEmpty(value)) {
                dic.put("value", value);
            }

            wvCallBackContext.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, dic, null, true, null)));
        } else if (REMOVESTORAGE_ACTION.equals(action)) {
            String moduleName = "";
            String key = "";
            boolean isRemove = false;
            try {
                com.alibaba.fastjson.JSONObject jo = JSON.parseObject(params);
                moduleName = jo.getString("moduleName");
                key = jo.getString("key");
                isRemove = CNWXFeaturesModuleUtil.removeStorage(wvCallBackContext.getWebview().getContext(), moduleName, key);
            } catch (Exception e) {
                // As with loading, a failure before or during the first remove repeats the remove
                // with the fields read so far. didRemove carries the boolean it returns.
                isRemove = CNWXFeaturesModuleUtil.removeStorage(wvCallBackContext.getWebview().getContext(), moduleName, key);
            }

            Map<String, Object> dic = new HashMap<>();
            dic.put("didRemove", isRemove);
            wvCallBackContext.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, dic, null, true, null)));
        }
        return true;
    }
}
