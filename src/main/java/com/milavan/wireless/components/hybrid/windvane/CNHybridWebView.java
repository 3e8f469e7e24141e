/*
 * Lets a page control its hosting screen. backAndRefresh closes the activity with a result intent
 * carrying a refresh flag and optional return data. enablePullToRefresh toggles pull-down refresh,
 * and resetHeight resizes the web view to a height given in dp. The context must be both an
 * IBaseWebviewInterface and a FragmentActivity; otherwise, and for any other action, execute
 * returns false. Only backAndRefresh calls back to the page.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.WVWebView;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.mvp.activities.base.IBaseWebviewInterface;
import com.milavan.wireless.utils.DensityUtil;

public class CNHybridWebView extends WVApiPlugin {

    /**
     * Intent extra keys written by backAndRefresh. The activity that receives this result must
     * read them under exactly these names.
     */
    private final String UPDATE_KEY = "update_webview";
    private final String RETURNINFO_KEY = "return_info_webview";
    private final String RETURNINFO_DATA_KEY = "return_info_data_webview";

    private static final String BACKANDREFRESH = "backAndRefresh";

    private static final String DATA = "data";

    private static final String BACKANDREFRESH_KEY = "isNeedRefresh";

    private static final String TRIGGEREVENT = "triggerEvent";

    private static final String PULL_TO_REFRESH = "enablePullToRefresh";

    private static final String PULL_TO_REFRESH_KEY = "enable";

    private static final String RESET_HEIGHT = "resetHeight";

    private static final String WEBVIEW_HEIGHT = "webviewHeight";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callBackContext) {
        if (mContext == null) {
            return false;
        }

        IBaseWebviewInterface baseWebviewInterface = null;
        if (mContext instanceof IBaseWebviewInterface) {
            baseWebviewInterface = (IBaseWebviewInterface) mContext;
        }
        FragmentActivity fragmentActivity = null;
        if (mContext instanceof FragmentActivity) {
            fragmentActivity = (FragmentActivity) mContext;
        }
        // Both casts must succeed; a context implementing only one of the two types falls through
        // to false.
        if (baseWebviewInterface != null && fragmentActivity != null) {
            if (BACKANDREFRESH.equals(action)) {
                try {
                    boolean isNeedRefresh = false;
                    boolean triggerEvent = false;
                    String data = "";

                    // An absent key keeps its default: false for both flags and "" for data.
                    JSONObject jsonObject = JSON.parseObject(params);

                    if (jsonObject.containsKey(BACKANDREFRESH_KEY)) {
                        isNeedRefresh = jsonObject.getBooleanValue(BACKANDREFRESH_KEY);
                    }

                    if (jsonObject.containsKey(TRIGGEREVENT)) {
                        triggerEvent = jsonObject.getBooleanValue(TRIGGEREVENT);
                    }

                    if (jsonObject.containsKey(DATA)) {
                        data = jsonObject.getString(DATA);
                    }

                    Intent intent = new Intent();
                    intent.putExtra(UPDATE_KEY, isNeedRefresh);
                    intent.putExtra(RETURNINFO_KEY, triggerEvent);
                    // data is attached only when triggerEvent is true. With triggerEvent false,
                    // any data the page sent is dropped.
                    if(triggerEvent){
                        intent.putExtra(RETURNINFO_DATA_KEY,data);
                    }
                    // -1 is Activity.RESULT_OK. The result is set before finish so that it is
                    // delivered to the caller.
                    fragmentActivity.setResult(-1, intent);
                    fragmentActivity.finish();
                    callBackContext.success();
                } catch (Exception e) {
                    // Any failure before setResult, such as params that are not a JSON object,
                    // leaves the activity open and reports an error. The action still counts as
                    // handled.
                    callBackContext.error();
                }
                return true;
            } else if (PULL_TO_REFRESH.equals(action)) {
                // Defaults to false, so unparsable params turn pull-to-refresh off rather than
                // leave it unchanged.
                boolean enable = false;
                try {

                    JSONObject jsonObject = JSON.parseObject(params);

                    if (jsonObject.containsKey(PULL_TO_REFRESH_KEY)) {
                        enable = jsonObject.getBooleanValue(PULL_TO_REFRESH_KEY);
                    }

                } catch (Exception e) {

                }
                // Runs outside the try, so it happens even when parsing failed.
                baseWebviewInterface.setPullDownRefresh(enable);
                return true;
            } else if (RESET_HEIGHT.equals(action)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(params);
                    if (jsonObject.containsKey(WEBVIEW_HEIGHT)) {
                        int height = jsonObject.getIntValue(WEBVIEW_HEIGHT);
                        // Zero or negative heights are ignored; a positive value is treated as dp
                        // and converted with DensityUtil.dip2px before being applied.
                        if(height>0){
                            // Only these two web view types are resized; any other mWebView type
                            // keeps its height. The branches are identical except for the cast.
                            if(mWebView instanceof WVWebView){
                                WVWebView wvWebView=(WVWebView)mWebView;
                                ViewGroup.LayoutParams layoutParams=wvWebView.getLayoutParams();
                                layoutParams.height= DensityUtil.dip2px(mContext,height);
                                wvWebView.setLayoutParams(layoutParams);
                            }else if(mWebView instanceof WVUCWebView){
                                WVUCWebView webView=(WVUCWebView)mWebView;
                                ViewGroup.LayoutParams layoutParams=webView.getLayoutParams();
                                layoutParams.height= DensityUtil.dip2px(mContext,height);
                                webView.setLayoutParams(layoutParams);
                            }
                        }
                    }
                } catch (Exception e) {

                }
                // true is returned even when the key is absent or parsing failed, and no callback
                // is sent in any case.
                return true;
            }
        }
        return false;
    }
}
