/*
 * Gives H5 pages a key/value store backed by SharedPreUtils string storage, through readCache,
 * writeCache and deleteCache. Each action reads a JSON object with "key" and, for writes, "value".
 * A read that finds a stored value nests it as value → {"value": stored}. Write and delete reply
 * error() when the key is missing or blank. Malformed JSON in a read or write is logged, and the
 * call then falls past the later action checks and returns false.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来hybrid数据缓存
 */
public class CNHybridCache extends WVApiPlugin {

    private final String READ_CATCH = "readCache";
    private final String WRITE_CATCH = "writeCache";
    private final String DELETE_CATCH = "deleteCache";
    private final String VALUE = "value";
    private final String KEY = "key";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (READ_CATCH.equals(action)) {
            SharedPreUtils pref = SharedPreUtils.getInstance();
            try {
                JSONObject data = null;
                String key = null;
                data = new JSONObject(params);
                if (data.has(KEY)) {
                    key = data.getString(KEY);
                }
                // A missing or blank key yields a top-level "value" of "". A stored-but-empty
                // value yields an empty result, and a found value is nested. For example, a stored
                // "abc" becomes {"value":{"value":"abc"}}.
                if (StringUtil.isBlank(key)) {
                    WVResult wvResult = new WVResult();
                    wvResult.addData("value", "");
                    callback.success(wvResult);
                    return true;
                }

                String dataString = pref.getStringStorage(key);
                if (TextUtils.isEmpty(dataString)) {
                    callback.success(new WVResult());
                    return true;
                }

                WVResult wvResult = new WVResult();
                JSONObject valueObj = new JSONObject();
                valueObj.put(VALUE, dataString);
                wvResult.addData(VALUE, valueObj);
                callback.success(wvResult);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (WRITE_CATCH.equals(action)) {
            SharedPreUtils pref = SharedPreUtils.getInstance();
            JSONObject data;
            try {
                data = new JSONObject(params);
                if (data.has(KEY) && data.has(VALUE)) {
                    String key = data.getString(KEY);
                    String value = data.getString(VALUE);
                    // With the non-short-circuit | both operands are always evaluated. A blank key
                    // is rejected with error().
                    if (StringUtil.isBlank(key) | (null == value)) {
                        callback.error();
                        return true;
                    }
                        pref.saveStorage(key, value);
                    callback.success();
                    return true;
                }
                // Reached when either "key" or "value" is absent from the params.
                callback.error();
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (DELETE_CATCH.equals(action)) {
            SharedPreUtils pref = SharedPreUtils.getInstance();
            JSONObject data;
            try {
                data = new JSONObject(params);
                if (data.has(KEY)) {
                    String key = data.getString(KEY);
                    if (StringUtil.isBlank(key)) {
                        callback.error();
                        return true;
                    }
                        // Removal is reported as success whether or not the key was stored.
                        pref.removeStorage(key);
                    callback.success();
                    return true;
                } else {
                    callback.error();
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Unlike read and write, a parse failure here returns false at once.
                return false;
            }
        }
        return false;
    }
}
