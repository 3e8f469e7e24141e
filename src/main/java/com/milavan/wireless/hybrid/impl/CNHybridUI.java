/*
 * Lets web pages change the hosting screen's UI: set the title, set the right bar item, and show
 * or hide a loading box. Title and bar changes parse their models and go through the shared
 * HybridUI, then answer success, or an exception error if anything throws. The loading box is a
 * WVUIModel built on first show over the WebView's view and kept for later hides, so a hide before
 * any show just reports success.
 */
package com.milavan.wireless.hybrid.impl;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.WVUIModel;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.hybrid.model.RightBarModel;
import unnamed.TitleModel;
import com.milavan.wireless.hybrid.model.common.WindVaneJsCallBackCommonErrorType;

import unnamed.JsCallbackHelper;
import unnamed.HybridUI;

public class CNHybridUI extends WVApiPlugin {

    /**
     * 设置标题的操作名
     */
    private final String SET_TITLE_ACTION = "setTitle";

    /**
     * 设置右上角标题的操作名
     */
    private final String SETRIGHT_BAR_ACTION = "setRightBarItem";

    /**
     * 显示加载框
     */
    private final String SHOW_LOADING = "showLoadingBox";

    private final String HIDE_LOADING = "hideLoadingBox";


    /**
     * Created on the first show and reused by every later show and hide on this plugin instance.
     */
    private WVUIModel wvUIModel = null;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        boolean result = false;

        // No Activity means false with no callback sent.
        if (mContext == null || !(mContext instanceof Activity)) {
            return result;
        }

        if (SET_TITLE_ACTION.equals(action)) {
            try {
                TitleModel titleModel = JSON.parseObject(params, TitleModel.class);
                HybridUI.getInstance().setTiTle(mContext, titleModel, callback);
                // HybridUI also receives the callback, and success is sent here after it returns.
                JsCallbackHelper.sendSuccess(callback);
            } catch (Exception e) {
                JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_EXP, callback);
            }
            result = true;
        } else if (SETRIGHT_BAR_ACTION.equals(action)) {
            try {
                RightBarModel rightBarModel = JSON.parseObject(params, RightBarModel.class);
                // Unlike setTitle, this call also receives the WebView.
                HybridUI.getInstance().setRightBarItem(mContext, mWebView, rightBarModel, callback);
                JsCallbackHelper.sendSuccess(callback);
            } catch (Exception e) {
                JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_EXP, callback);
            }
            result = true;
        } else if (SHOW_LOADING.equals(action)) {
            // Built once over the WebView's view so repeated shows reuse the same loading view.
            if (wvUIModel == null) {
                wvUIModel = new WVUIModel(mContext, mWebView.getView());
            }
            wvUIModel.showLoadingView();
            JsCallbackHelper.sendSuccess(callback);
            result = true;
        } else if (HIDE_LOADING.equals(action)) {
            // Nothing to hide when no show has happened yet; success is still sent.
            if (wvUIModel != null) {
                wvUIModel.hideLoadingView();
            }
            JsCallbackHelper.sendSuccess(callback);
            result = true;
        } else {
            // Unknown action: report "no handler" and return false.
            JsCallbackHelper.sendError(WindVaneJsCallBackCommonErrorType.CN_HYBRID_MSG_RET_NO_HANDLER, callback);
        }


        return result;
    }
}
