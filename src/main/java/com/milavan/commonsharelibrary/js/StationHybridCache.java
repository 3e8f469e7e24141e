/*
 * Lets web pages read, write and delete string entries in the app's shared preferences through the
 * JS bridge. Each action parses params as JSON, needing a "key" and, for writes, a "value", and
 * answers through the callback. Malformed JSON is only logged: control falls past the matching
 * branch and execute returns false without calling the callback.
 */
package com.milavan.commonsharelibrary.js;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.milavan.commonlibrary.base.CommonLibraryApplication;
import com.milavan.commonsharelibrary.utils.StringUtil;
import com.milavan.commonsharelibrary.utils.storage.SharePreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取、写入与删除本地缓存的 JS 插件
 */
public class StationHybridCache extends WVApiPlugin{

    /**
     * Action names matched against execute's action argument; VALUE also names the field returned
     * by reads.
     */
    private  final String READ_CATCH = "readCache";
    private  final String WRITE_CATCH = "writeCache";
    private  final String DELETE_CATCH = "deleteCache";
    private  final String VALUE = "value";
    private final String KEY = "key";


    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {

        // A missing or blank key answers success with value ""; a key that is not stored answers
        // success with no data; a stored key answers with "value" holding a JSON object whose own
        // "value" is the string, e.g. stored "abc" gives {"value":{"value":"abc"}}.
        if(READ_CATCH.equals(action)){
            SharePreferenceHelper helper = SharePreferenceHelper.getInstance(CommonLibraryApplication.applicationContext);
            try {
                JSONObject jsonObject = new JSONObject(params);
                String key = null;
                if (jsonObject.has("key")){
                    key = jsonObject.getString("key");
                }
                if( StringUtil.isBlank(key)){
                    WVResult wvResult = new WVResult();
                    wvResult.addData(VALUE, "");
                    callbackContext.success(wvResult);
                }else{
                    // The null default tells an absent key apart from a stored empty string.
                    String value = helper.getSharedPreferences().getString(key,null);
                    if( value == null){
                        WVResult wvResult = new WVResult();
                        callbackContext.success(wvResult);
                    }else{
                        WVResult wvResult = new WVResult();
                        JSONObject jsonValue = new JSONObject();
                        jsonValue.put(VALUE, value);
                        wvResult.addData("value", jsonValue);
                        callbackContext.success(wvResult);
                    }
                }
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(WRITE_CATCH.equals(action)){
            SharePreferenceHelper helper = SharePreferenceHelper.getInstance(CommonLibraryApplication.applicationContext);
            try {
                JSONObject jsonObject = new JSONObject(params);
                String key  = null;
                String value = null;
                // Both fields must be present, or the page gets an error without anything being
                // stored.
                if (jsonObject.has("key")&& jsonObject.has("value")){
                    key = jsonObject.getString("key");
                    value = jsonObject.getString("value");
                    // The single | evaluates both sides; a blank key or a null value gives an
                    // error and nothing is saved.
                    if (value  == null| StringUtil.isBlank(key)){
                        callbackContext.error();
                    }else{
                        helper.saveStorage(key, value);
                        callbackContext.success();
                    }
                }else{
                    callbackContext.error();
                }
                // Every outcome after a successful parse, error or not, counts as handled.
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A missing or blank key gives an error; otherwise the entry is removed and success is
        // reported.
        if(DELETE_CATCH.equals(action)){
            SharePreferenceHelper helper = SharePreferenceHelper.getInstance(CommonLibraryApplication.applicationContext);
            try {
                JSONObject jsonObject = new JSONObject(params);
                String key  = null;
                if (jsonObject.has("key")){
                    key = jsonObject.getString("key");
                    if ( StringUtil.isBlank(key)){
                        callbackContext.error();
                    }else{
                        helper.removeStorage(key);
                        callbackContext.success();
                    }
                }else{
                    callbackContext.error();
                }
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
