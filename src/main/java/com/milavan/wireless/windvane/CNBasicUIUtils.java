/*
 * Gives web pages in a BaseWebViewActivity two navigation actions: "GoBack" closes the activity
 * and "GoToUrl" opens another web view for a result. When that child returns, onActivityResult
 * reads flags from its result intent. These flags fire a "resume" event carrying returned data
 * into this page and can trigger a reload. mActivity is set by execute and reused in
 * onActivityResult, so the reload depends on an earlier execute call.
 */
package com.milavan.wireless.windvane;

import android.content.Intent;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;
import com.milavan.commonlibrary.utils.urljump.WVNavhelper;
import com.milavan.wireless.R;
import com.milavan.wireless.utils.LOG;

import org.json.JSONException;
import org.json.JSONObject;

public class CNBasicUIUtils extends WVApiPlugin {
    private BaseWebViewActivity mActivity;
    private final String UPDATE_KEY = "update_webview";
    private final String RETURNINFO_KEY = "return_info_webview";
    private final String RETURNINFO_DATA_KEY = "return_info_data_webview";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        // Reset on every call so that a context which is not a BaseWebViewActivity leaves it null
        // and the action is refused with false.
        mActivity = null;
        if(this.mContext instanceof BaseWebViewActivity)
            mActivity = (BaseWebViewActivity)this.mContext;

        if(mActivity == null){
            return false;
        }
        if(action.equals("GoBack")){
            mActivity.finish();
            return true;
        }else if(action.equals("GoToUrl")){
            LOG.d("hybriddebug", "CNBasicUIUtils.GoToUrl");
            try {
                JSONObject jsonObject = new JSONObject(params);
                String url = jsonObject.optString("url");
                String title = jsonObject.optString("title");
                LOG.d("hybriddebug", "CNBasicUIUtils.GoToUrl:" + url);
                // Started for a result so the outcome reaches onActivityResult below. Success is
                // reported right after launching, not when the child page closes.
                WVNavhelper.gotoWVWebViewForResult(mActivity, url);
                // overridePendingTransition must follow startActivity to apply to the transition
                // just started.
                mActivity.overridePendingTransition(R.anim.anim_webview_none,R.anim.anim_webview_out);
                callbackContext.success();
            } catch (JSONException e) {
                callbackContext.error("json exception");
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 165: request code of the web view opened by GoToUrl
        if(requestCode == 165){
            if(intent != null){
                boolean update = intent.getBooleanExtra(UPDATE_KEY, false);
                boolean isReturnData = intent.getBooleanExtra(RETURNINFO_KEY, false);
                // Data is delivered only when the child set the flag and also put a non-null
                // string under the data key.
                if(isReturnData){
                    String returnData = intent.getStringExtra(RETURNINFO_DATA_KEY);
                    if(returnData != null){
                        WVCallBackContext.fireEvent(mWebView, "resume", returnData);
                    }
                }
                // The reload runs only when update is true and this plugin has a web view.
                if(update){
                    if(mWebView != null){
                        mActivity.reload();
                    }
                }
            }
        }
    }
}
