package com.milavan.wireless.hybrid.service;

import android.content.Context;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;

import com.milavan.wireless.hybrid.model.RightBarModel;
import unnamed.TitleModel;

import unnamed.BridgeService;

/**
 * The title bar a hybrid page sets (title, right bar item), as the app provides it.
 */
public interface UiService extends BridgeService {

    boolean setTiTle(Context context, TitleModel titleModel, WVCallBackContext callbackContext);

    boolean setRightBarItem(Context context, IWVWebView webView, RightBarModel rightBarModel, WVCallBackContext callbackContext);
}
