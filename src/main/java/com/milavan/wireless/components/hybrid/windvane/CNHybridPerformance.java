/*
 * Lets an H5 page read start-up performance data that native code has stored as a tag on its
 * WVUCWebView. execute returns false unless a context exists and the web view is a WVUCWebView. It
 * then answers getStartupPerformance with the CNHybridPerformanceModule stored under
 * R.id.webviewPerformanceTag, serialized to JSON inside an HY_SUCCESS callback option.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.R;
import com.milavan.wireless.components.hybrid.windvane.module.CNHybridPerformanceModule;

/**
 * 用于h5获取性能数据
 */

public class CNHybridPerformance extends WVApiPlugin {
    //获取startUpPerformance的key
    private static final String getPerformance = "getStartupPerformance";

    /**
     * h5 页面与plugin交互接口
     *
     * @param action          js传递的action，用于区分plugin内部执行的不同功能.
     * @param params          js传递的参数.
     * @param callbackContext 与js交互的上下文，用于回传结果给js.
     * @return 返回true表示成功调用，false失败。
     */
    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (mContext == null) {
            return false;
        }

        if (this.mWebView == null) {
            return false;
        }

        if (!(this.mWebView instanceof WVUCWebView)) {
            return false;
        }

        // Only this action is handled, and any other returns false.
        if (getPerformance.equals(action)) {
            try {
                WVUCWebView wvUCWebView = (WVUCWebView) mWebView;
                // When the tag is missing or holds another type, no answer is sent but true is
                // still returned.
                if (wvUCWebView.getTag(R.id.webviewPerformanceTag) != null && wvUCWebView.getTag(R.id.webviewPerformanceTag) instanceof CNHybridPerformanceModule) {
                    CNHybridPerformanceModule performanceModule = (CNHybridPerformanceModule) wvUCWebView.getTag(R.id.webviewPerformanceTag);
                    // The module is converted to a JSON string before being put into the callback
                    // option.
                    callbackContext.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, JSON.toJSONString(performanceModule), null, true, null)));
                }

            } catch (Exception e) {

            }
            // An exception thrown while reading the tag or building the answer is dropped without
            // any answer, and true is still returned.
            return true;
        }
        return false;
    }
}
