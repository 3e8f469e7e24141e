/*
 * Passes page navigation requests from web pages to the shared HybridNavigator: pushing and
 * popping windows, naming the current page, popping to a named page, and adding or removing a
 * back-press catcher. Each action gets the raw params, the hosting Activity and the callback, and
 * the navigator's return value becomes this call's result. When an activity started from here
 * returns, onActivityResult sends its "resultData" string to the page as a "resume" event.
 */
package com.milavan.wireless.hybrid.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;

import com.milavan.wireless.hybrid.model.common.WindVaneJsCallBackCommonErrorType;

import unnamed.JsCallbackHelper;
import unnamed.HybridNavigator;

public class CNHybridNavigator extends WVApiPlugin {

    /**
     * 压栈操作
     */
    private final String PUSH_WINDOW_ACTION = "pushWindow";

    /**
     * 出栈操作
     */
    private final String POP_WINDOW_ACTION = "popWindow";

    /**
     * 设置 当前页面的别名
     */
    private final String SET_PAGE_ALIAS_ACTION = "setPageAlias";

    /**
     * 出 指定别名 的页面
     */
    private final String POP_TO_ACTION = "popTo";
    /**
     * 跳转的intent 传递的参数，用于resume
     */
    public static final String RESULT_DATA = "resultData";

    /**
     * 注册返回拦截
     */
    private final String REGISTER_GOBACK_CATCHER = "registerGoBackCatcher";

    /**
     * 取消注册返回拦截
     */
    private final String UNREGISTER_GOBACK_CATCHER = "unregisterGoBackCatcher";



    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {

        boolean result = false;
        // No Activity means false with no callback sent.
        if (mContext == null || !(mContext instanceof Activity)) {
            return result;
        }

        if (PUSH_WINDOW_ACTION.equals(action)) {
            // The navigator parses params itself and answers the callback; this class only
            // forwards its handled flag.
            result = HybridNavigator.getInstance().pushWindow(params, (Activity) mContext, callback);

        } else if (POP_WINDOW_ACTION.equals(action)) {
            result = HybridNavigator.getInstance().popWindow(params, (Activity) mContext, callback);
        } else if (SET_PAGE_ALIAS_ACTION.equals(action)) {
            result = HybridNavigator.getInstance().setPageAlias(params, (Activity) mContext, callback);
        } else if (POP_TO_ACTION.equals(action)) {
            result = HybridNavigator.getInstance().popTo(params, (Activity) mContext, callback);
        } else if (REGISTER_GOBACK_CATCHER.equals(action)) {
            result = HybridNavigator.getInstance().registerGoBackCatcher(params, (Activity)mContext, callback);
        } else if (UNREGISTER_GOBACK_CATCHER.equals(action)) {
            result = HybridNavigator.getInstance().unregisterGoBackCatcher(params, (Activity)mContext, callback);
        } else {
            // Unknown action: report "no handler" and return false.
            JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_NO_HANDLER, callback);
        }

        return result;
    }

    //相当于 activity 页面的 result，把返回的数据通过 resume 事件通知给 JS
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Base plugin handling runs before the resume event is built.
        super.onActivityResult(requestCode, resultCode, data);
        // Stays empty when no intent or no extras come back; a bundle without "resultData" yields
        // null instead.
        String resultJson = "";
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                resultJson = bundle.getString(RESULT_DATA);
            }
        }
        // The "resume" event is posted on every activity result, with or without data.
        WVStandardEventCenter.postNotificationToJS(this.mWebView, "resume", resultJson);
    }
}
