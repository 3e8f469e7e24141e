/*
 * Lets a hosted page control its web view container through three actions. backAndRefresh finishes
 * the activity with a result intent telling the previous page whether to refresh and what data it
 * receives. enablePullToRefresh toggles the activity's pull-down refresh, and resetHeight resizes
 * the web view using DensityUtil.dip2px. Unknown actions return false, and the two activity-based
 * actions also return false when there is no BaseWebViewActivity.
 */
package com.milavan.wireless.windvane;

import android.app.Activity;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.WVWebView;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.LOG;

public class CNHybridWebView extends WVApiPlugin {
    //关键字
    private static final String BACKANDREFRESH = "backAndRefresh";
    private static final String BACKANDREFRESH_KEY = "isNeedRefresh";
    //关键字
    private static final String PULL_TO_REFRESH = "enablePullToRefresh";
    private static final String PULL_TO_REFRESH_KEY = "enable";
    //update_key
    private final String UPDATE_KEY = "update_webview";
    //return_info_key
    private final String RETURNINFO_KEY = "return_info_webview";
    //return_info_data_key
    private final String RETURNINFO_DATA_KEY = "return_info_data_webview";
    private static final String DATA = "data";

    private static final String RESET_HEIGHT = "resetHeight";
    private static final String WEBVIEW_HEIGHT = "webviewHeight";
    private static final String TRIGGEREVENT = "triggerEvent";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        boolean ret = false;
        BaseWebViewActivity mActivity = null;
        if (mContext instanceof BaseWebViewActivity) {
            // The activity is taken from the callback's web view context, and only when mContext
            // is itself a BaseWebViewActivity; otherwise it stays null.
            mActivity = (BaseWebViewActivity) callbackContext.getWebview().getContext();
        }
        //execute H5 backAndRefresh function
        if (BACKANDREFRESH.equals(action)) {
            LOG.d("hybrid_debug", "CNHybridWebView.backAndRefresh");
            try {
                // Bad or empty params end in the catch below, which reports an error; the action
                // still returns true.
                JSONObject jsonParam = JSON.parseObject(params);
                boolean updateWebView = false;
                if (jsonParam.containsKey(BACKANDREFRESH_KEY)) {
                    updateWebView = jsonParam.getBooleanValue(BACKANDREFRESH_KEY);
                }

                boolean triggerReturn = false;

                if (jsonParam.containsKey(TRIGGEREVENT)) {
                    triggerReturn = jsonParam.getBooleanValue(TRIGGEREVENT);
                }

                String data = "";
                if (jsonParam.containsKey(DATA)) {
                    data = jsonParam.getString(DATA);
                }

                //设置返回结果（是否刷新、是否回传数据），并关闭当前页面。
                Intent intent = new Intent();
                // Example: {isNeedRefresh:true, triggerEvent:true, data:"x"} gives
                // update_webview=true, return_info_webview=true and return_info_data_webview="x".
                // With triggerEvent false, the data extra is left out.
                intent.putExtra(UPDATE_KEY, updateWebView);
                intent.putExtra(RETURNINFO_KEY, triggerReturn);
                if (triggerReturn) {
                    intent.putExtra(RETURNINFO_DATA_KEY, data);
                }
                // This check comes after the intent is built, so a host that is not an activity
                // returns false without any callback.
                if (mActivity == null) {
                    return false;
                }
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
                callbackContext.success();
            } catch (Exception e) {
                LOG.d("hybrid_debug", "CNHybridWebView.backAndRefresh failed: " + e);
                callbackContext.error();
            }
            ret = true;
        } else if (PULL_TO_REFRESH.equals(action)) {
            // Parse errors are swallowed, so bad params fall back to enable=false and turn
            // pull-to-refresh off.
            boolean enable = false;
            try {
                JSONObject jsonParam = JSON.parseObject(params);
                if (jsonParam.containsKey(PULL_TO_REFRESH_KEY)) {
                    enable = jsonParam.getBooleanValue(PULL_TO_REFRESH_KEY);
                }
            } catch (Exception e) {

            }
            if (mActivity == null) {
                return false;
            }
            mActivity.setPullDownRefresh(enable);
            ret = true;
        } else if (RESET_HEIGHT.equals(action)) {
            try {
                JSONObject jsonParam = JSON.parseObject(params);
                if (jsonParam.containsKey(WEBVIEW_HEIGHT)) {
                    int height = jsonParam.getIntValue(WEBVIEW_HEIGHT);

                    // A height of zero or less, or a web view that is not a WVWebView, leaves the
                    // layout unchanged. A positive value is treated as dip and converted to pixels
                    // before it is applied.
                    if (height > 0 && this.mWebView instanceof WVWebView) {
                        WVWebView webview = (WVWebView) this.mWebView;
                        ViewGroup.LayoutParams params1 = webview.getLayoutParams();
                        params1.height = DensityUtil.dip2px(mContext, height);
                        webview.setLayoutParams(params1);
                    }
                }
            } catch (Exception e) {

            }
            // No callback is sent for resetHeight, and it returns true even when parsing fails.
            ret = true;
        }
        return ret;
    }
}
