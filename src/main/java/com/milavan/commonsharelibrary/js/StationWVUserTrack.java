/*
 * Bridges page user-tracking calls to native tracking. "toUT" forwards the raw params together
 * with the hosting WebView. The two realtime-debug actions start debugging with the params
 * flattened into a string map, or stop it. Each handled action answers the callback, and unknown
 * actions return false.
 */
package com.milavan.commonsharelibrary.js;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.statistic.TBS;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.UTRealtimeDebugger;

public class StationWVUserTrack extends WVApiPlugin {

    /**
     * Public name constant for this plugin.
     */
    public static final String PLUGINNAME = "WVTBUserTrack";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if ("toUT".equals(action)) {
            toUT(params, callbackContext);
        } else if ("turnOnUTRealtimeDebug".equals(action)) {
            turnOnUTRealtimeDebug(params, callbackContext);
        } else if ("turnOffUTRealtimeDebug".equals(action)) {
            turnOffUTRealtimeDebug(params, callbackContext);
        } else {
            return false;
        }
        // Reached only for the three known actions.
        return true;
    }

    public final void toUT(String params, WVCallBackContext wVCallBackContext) {
        // Tracking needs a real android.webkit.WebView, so any other kind of host view gets an
        // error.
        if (mWebView instanceof WebView) {
            TBS.h5UT(params, (WebView) mWebView);
            wVCallBackContext.success();
        } else {
            wVCallBackContext.error();
        }
    }

    /**
     * Null or empty params skip straight to success without starting the debugger.
     */
    public final void turnOnUTRealtimeDebug(String params, WVCallBackContext wVCallBackContext) {
        if(!isEmpty(params)) {
            JSONObject jsonObject;
            try {
                jsonObject = JSONObject.parseObject(params);
                Set<String> keys = jsonObject.keySet();
                Map<String, String> mapUTCrossCustomKeyValue = new HashMap<String, String>();
                // An empty object like {} starts nothing but still reports success.
                if(keys != null && keys.size() > 0) {
                    for(String k : keys) {
                        Object value = jsonObject.get(k);
                        // Null values are dropped, and the rest become strings, so
                        // {"a":1,"b":true} gives {"a":"1","b":"true"}.
                        if (value != null) {
                            mapUTCrossCustomKeyValue.put(k, value.toString());
                        }
                    }
                    UTRealtimeDebugger.getInstance().start(mapUTCrossCustomKeyValue);
                }
            } catch (JSONException e) {
                wVCallBackContext.error();
                return;
            }
        }
        wVCallBackContext.success();
    }

    public final void turnOffUTRealtimeDebug(String params, WVCallBackContext wVCallBackContext) {
        try {
            UTRealtimeDebugger.getInstance().stop();
        } catch (JSONException e) {
            wVCallBackContext.error();
        }
        wVCallBackContext.success();
    }

    /**
     * Treats only null and the empty string as empty; whitespace counts as content.
     */
    private boolean isEmpty(String string){
        return null == string || "".equals(string);
    }

}
