/*
 * Gives web pages a key-value store grouped by domain. getItem, setItem and removeItem each parse
 * a domain and key from the JSON params, plus a value for set, and call StorageUtils with the
 * Activity context. A read answers with a map holding "value". A write or remove answers with
 * plain success. Any parse or storage exception is reported as an exception error.
 */
package com.milavan.wireless.hybrid.impl;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.hybrid.model.HybridSharePrefenceModel;
import com.milavan.wireless.hybrid.model.common.WindVaneJsCallBackCommonErrorType;

import java.util.HashMap;
import java.util.Map;

import unnamed.JsCallbackHelper;
import unnamed.StorageUtils;

public class CNHybridStorage extends WVApiPlugin {

    /**
     * getItem 的 action 名
     */
    private final String GET_ITEM_ACTION = "getItem";

    /**
     * 存储 item 的 action 名
     */
    private final String SET_ITEM_ACTION = "setItem";

    /**
     * 删除 item 的 action 名
     */
    private final String REMOVE_ITEM_ACTION = "removeItem";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {

        boolean result = false;
        // No Activity means false with no callback sent.
        if (mContext == null || !(mContext instanceof Activity)) {
            return result;
        }

        if (GET_ITEM_ACTION.equals(action)) {
            try {
                // If parsing yields null, the field access below throws and is reported as an
                // exception error.
                HybridSharePrefenceModel sharePrefenceModel = JSON.parseObject(params, HybridSharePrefenceModel.class);
                String value = StorageUtils.loadStorage(mContext, sharePrefenceModel.domain, sharePrefenceModel.key);
                Map map = new HashMap();
                // Whatever loadStorage returned is wrapped under "value" for JS.
                map.put("value", value);
                JsCallbackHelper.sendResult(map, callback);
            } catch (Exception e) {
                JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_EXP, callback);
            }
            // Marked handled even when an error was sent.
            result = true;
        } else if (SET_ITEM_ACTION.equals(action)) {

            try {
                HybridSharePrefenceModel sharePrefenceModel = JSON.parseObject(params, HybridSharePrefenceModel.class);
                StorageUtils.saveStorage(mContext, sharePrefenceModel.domain, sharePrefenceModel.key, sharePrefenceModel.value);
                JsCallbackHelper.sendSuccess(callback);
            } catch (Exception e) {
                JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_EXP, callback);
            }
            result = true;

        } else if (REMOVE_ITEM_ACTION.equals(action)) {
            try {
                HybridSharePrefenceModel sharePrefenceModel = JSON.parseObject(params, HybridSharePrefenceModel.class);
                StorageUtils.removeStorage(mContext, sharePrefenceModel.domain, sharePrefenceModel.key);
                JsCallbackHelper.sendSuccess(callback);
                // Here result is set only after success, so a failed remove sends the error and
                // returns false.
                result = true;
            } catch (Exception e) {
                JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_EXP, callback);
            }
        } else {
            // Unknown action: report "no handler" and return false.
            JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_NO_HANDLER, callback);
        }
        return result;
    }
}
