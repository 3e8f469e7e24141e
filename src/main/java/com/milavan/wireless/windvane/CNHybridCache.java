/*
 * Gives web pages key/value storage through SharedPreUtils with three actions: readCache,
 * writeCache and deleteCache. Each branch parses the JSON params and looks for a "key", then
 * answers through the callback before returning true. On malformed JSON the exception is only
 * printed. Control then falls to the final return false with no callback.
 */
package com.milavan.wireless.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CNHybridCache extends WVApiPlugin {
private final String READ_CATCH = "readCache";
private final String WRITE_CATCH = "writeCache";
private final String DELETE_CATCH = "deleteCache";
private final String VALUE = "value";
private final String KEY = "key";
	@Override
	public boolean execute(String action, String params, WVCallBackContext callbackContext) {
		if(READ_CATCH.equals(action)){// 读数据
			SharedPreUtils preUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
			try {
				JSONObject jsonObject = new JSONObject(params);
				String key = null;
				if (jsonObject.has(KEY)) {
					key = jsonObject.getString(KEY);
				}

				// A missing or blank key still succeeds, with an empty string as value.
				if (StringUtil.isBlank(key)) {
					WVResult wvResult=new WVResult();
					wvResult.addData(VALUE,"");
					callbackContext.success(wvResult);
					return true;
				}
				String value =preUtils.getStringStorageValueNull(key);
				// An unknown key succeeds with an empty result, so the page tells "not stored"
				// from a stored value by whether data is present.
				if (value == null) {
					callbackContext.success(new WVResult());
					return true;
				} else {
					WVResult result = new WVResult();
					JSONObject objRetVal = new JSONObject();
					objRetVal.put(VALUE, value);
					// The value ends up nested: the result's "value" holds an object whose own
					// "value" is the stored string, e.g. {"value":{"value":"abc"}}.
					result.addData(VALUE, objRetVal);
					callbackContext.success(result);
					return true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(WRITE_CATCH.equals(action)){//写数据
			SharedPreUtils preUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
			String key = null;
			String value  = null;
			try {
				JSONObject jsonObject = new JSONObject(params);
				// Both fields must be present. getString turns non-string values into text, so a
				// value of 5 is stored as "5".
				if (jsonObject.has(KEY) && jsonObject.has(VALUE)) {
					key = jsonObject.getString(KEY);
					value = jsonObject.getString(VALUE);
				} else {
					callbackContext.error();
					return true;
				}
				if(value == null | StringUtil.isBlank(key)){
					callbackContext.error();
					return true;
				}
				preUtils.saveStorage(key, value);
				callbackContext.success();
				return true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(DELETE_CATCH.equals(action)){//删除数据
			SharedPreUtils preUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
			String key = null;
			try {
				JSONObject jsonObject = new JSONObject(params);
				if (jsonObject.has(KEY)) {
					key = jsonObject.getString(KEY);
				}else {
					callbackContext.error();
					return true;
				}
				// A blank key is an error rather than a no-op delete.
				if(StringUtil.isBlank(key)){
					callbackContext.error();
					return true;
				}
				preUtils.removeStorage(key);
				callbackContext.success();
				return true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
}
