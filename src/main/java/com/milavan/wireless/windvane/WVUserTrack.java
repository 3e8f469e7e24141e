/*
 * Passes tracking calls from web pages to the UT libraries. "toUT" sends the raw params together
 * with the web view to TBS.h5UT. "turnOnUTRealtimeDebug" turns the params into a string map for
 * UTTeamWork.a().a, and "turnOffUTRealtimeDebug" calls UTTeamWork.a().c(). Unknown actions return
 * false.
 */
package com.milavan.wireless.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.pnf.dex2jar0;
import com.taobao.statistic.TBS;
import com.ut.mini.internal.UTTeamWork;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WVUserTrack extends WVApiPlugin {

    public static final String PLUGINNAME = "WVTBUserTrack";
    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if ("toUT".equals(action)) {
            toUT(params, callbackContext);
            return true;
        } else if ("turnOnUTRealtimeDebug".equals(action)) {
            turnOnUTRealtimeDebug(params, callbackContext);
            return true;
        } else if ("turnOffUTRealtimeDebug".equals(action)) {
            turnOffUTRealtimeDebug(params, callbackContext);
            return true;
        }
        return false;
    }

    public final void toUT(final String params, final WVCallBackContext callbackContext) {
        // h5UT takes an android.webkit.WebView, so any other kind of web view gets error().
        if(mWebView instanceof WebView) {
            TBS.h5UT(params, (WebView)mWebView);
            callbackContext.success();
        } else {
            callbackContext.error();
        }
    }

    public final void turnOnUTRealtimeDebug(final String params, final WVCallBackContext callbackContext){
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Null or empty params skip parsing and still report success.
        if(!isEmpty(params)) {
            try {
                JSONObject jsonParams = JSONObject.parseObject(params);
                Set<String> keys = jsonParams.keySet();
                Map<String, String> utParams = new HashMap<String,String>();
                // Each non-null value becomes a string, so {"a":1,"b":null} gives {"a":"1"}; an
                // empty object skips the UTTeamWork call but still succeeds.
                if(keys != null && keys.size() > 0) {
                    for(String key : keys) {
                        Object value = jsonParams.get(key);
                        if (value != null) {
                            utParams.put(key, value.toString());
                        }
                    }
                    UTTeamWork.a().a(utParams);
                }
            } catch (JSONException ex) {
                callbackContext.error();
                return;
            }
        }
        callbackContext.success();
    }

    public final void turnOffUTRealtimeDebug(final String params, final WVCallBackContext callbackContext){
        try {
            UTTeamWork.a().c();
        } catch (JSONException ex) {
            callbackContext.error();
        }
        callbackContext.success();
    }

    /**
     * Only null and "" count as empty; whitespace-only params are parsed.
     */
    private boolean isEmpty(String s) {
        return s == null || "".equals(s);
    }
}
