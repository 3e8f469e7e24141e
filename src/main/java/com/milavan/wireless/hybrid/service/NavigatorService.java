package com.milavan.wireless.hybrid.service;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import unnamed.BridgeService;

/**
 * The page navigation a hybrid page asks for (push, pop, alias, back catching), as the app
 * provides it.
 */
public interface NavigatorService extends BridgeService {

    boolean pushWindow(String params, Activity activity, WVCallBackContext callbackContext);

    boolean popWindow(String params, Activity activity, WVCallBackContext callbackContext);

    boolean setPageAlias(String params, Activity activity, WVCallBackContext callbackContext);

    boolean popTo(String params, Activity activity, WVCallBackContext callbackContext);

    boolean registerGoBackCatcher(String params, Activity activity, WVCallBackContext callbackContext);

    boolean unregisterGoBackCatcher(String params, Activity activity, WVCallBackContext callbackContext);
}
