/*
 * Exposes four actions to web pages running in the WindVane container: execute matches the action
 * name and hands the callback and the JSON params string to one handler, returning false for any
 * other name so the container can treat it as unhandled. Each handler answers through the callback
 * with success or an HY_PARAM_ERR error. The UMID handler returns the app's UMID under aluUmid,
 * and the window handlers act only when the plugin's context is a WebViewActivity. The handlers
 * reached from execute store the latest callback in a shared field and run under the instance
 * lock.
 */
package com.ali.user.mobile.windvane;

import android.content.Intent;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;
import android.util.Log;

import com.ali.user.mobile.app.init.Debuggable;
import com.ali.user.mobile.base.helper.ActivityUIHelper;
import com.ali.user.mobile.info.AppInfo;
import com.ali.user.mobile.log.AliUserLog;
import com.ali.user.mobile.webview.WebViewActivity;

import org.json.JSONObject;

public class UmidJSBridgeService extends WVApiPlugin {

    /**
     * Holds the callback of the most recent call; each handler overwrites it before replying.
     */
    private WVCallBackContext mCallback = null;
    private String Tag = "UmidJSBridgeService";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("getUmid".equals(action)) {
            getUmid(callback, params);
            return true;
        } else if ("showHelpPageTwo".equals(action)) {
            popup(callback, params);
            return true;
        } else if ("aluOpenWebViewByUrl".equals(action)) {
            openWebViewByUrl(callback, params);
            return true;
        } else if ("aluCloseWebView".equals(action)) {
            closeWebViewByUrl(callback, params);
            return true;
        }
        // Unknown actions return false without touching the callback.
        return false;
    }

    public void closeWebViewByUrl(WVCallBackContext callback, String params) {
        synchronized (this) {
            // A null callback is only logged here, so nothing is finished and no reply is sent.
            if (callback == null) {
                AliUserLog.e(Tag, "Callback is null");
            } else {
                mCallback = callback;
                // Finishing the activity closes the page without sending any reply; outside a
                // WebViewActivity the call fails with HY_PARAM_ERR.
                if (mContext instanceof WebViewActivity) {
                    ((WebViewActivity) mContext).finish();
                } else {
                    WVResult result = new WVResult();
                    result.setResult("HY_PARAM_ERR");
                    mCallback.error(result);
                }
            }
        }
    }

    public void openWebViewByUrl(WVCallBackContext callback, String params) {
        synchronized (this) {
            if (callback == null) {
                AliUserLog.e(Tag, "Callback is null");
            }
            mCallback = callback;
            // Params must be a non-empty JSON object with a string value under url; a missing key
            // or a non-string value throws and is answered with HY_PARAM_ERR.
            if (!TextUtils.isEmpty(params)) {
                try {
                    JSONObject jsonParams = new JSONObject(params);
                    String url = (String) jsonParams.get("url");
                    // The new WebViewActivity receives the url under the UrlKey extra; from any
                    // other context nothing opens, yet success is still reported.
                    if (mContext instanceof WebViewActivity) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("UrlKey", url);
                        mContext.startActivity(intent);
                    }
                    WVResult result = new WVResult();
                    result.setResult("success !!!");
                    mCallback.success(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    WVResult result = new WVResult();
                    result.setResult("HY_PARAM_ERR");
                    mCallback.error(result);
                }
            } else {
                WVResult result = new WVResult();
                result.setResult("HY_PARAM_ERR");
                mCallback.error(result);
            }

        }

    }

    public void popup(WVCallBackContext callback, String params) {
        synchronized (this) {
            if (callback == null) {
                AliUserLog.e(Tag, "Callback is null");
            }
            mCallback = callback;
            if (!TextUtils.isEmpty(params)) {
                try {
                    JSONObject jsonParams = new JSONObject(params);
                    // The parsed params are logged only in debug builds.
                    if (Debuggable.isDebug()) {
                        Log.e(Tag, "jsobj = " + jsonParams.toString());
                    }
                    // Both keys must be present with string values, otherwise the catch answers
                    // HY_PARAM_ERR.
                    String errMsg = (String) jsonParams.get("errMsg");
                    String helpPageCode = (String) jsonParams.get("helpPageCode");
                    if (mContext instanceof WebViewActivity) {
                        WebViewActivity activity = (WebViewActivity) mContext;
                        // A helper is built for the activity; success is reported whether or not
                        // the context is a WebViewActivity.
                        new ActivityUIHelper(activity);
                    }
                    WVResult result = new WVResult();
                    result.setResult("success !!!");
                    mCallback.success(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    WVResult result = new WVResult();
                    result.setResult("HY_PARAM_ERR");
                    mCallback.error(result);
                }
            } else {
                WVResult result = new WVResult();
                result.setResult("HY_PARAM_ERR");
                mCallback.error(result);
            }
        }
    }


    /**
     * Synchronized so the shared callback field is set under the instance lock; requestLocation
     * does the work.
     */
    public synchronized void getUmid(WVCallBackContext callback, String params) {
        requestLocation(callback, params);
    }

    public void requestLocation(WVCallBackContext callback, String params) {
        mCallback = callback;
        // Any non-empty params string is accepted, because its content is never parsed and only
        // its presence is checked.
        if (!TextUtils.isEmpty(params)) {
            try {
                WVResult result = new WVResult();
                result.setResult("HY_SUCCESS");
                // The UMID comes from the AppInfo singleton; if reading it throws, the reply
                // becomes HY_PARAM_ERR.
                result.addData("aluUmid", AppInfo.getInstance().getUmid());
                callback.success(result);
            } catch (Exception e) {
                WVResult result = new WVResult();
                result.setResult("HY_PARAM_ERR");
                callback.error(result);
            }
        } else {
            WVResult result = new WVResult();
            result.setResult("HY_PARAM_ERR");
            callback.error(result);
        }
    }
}
