/*
 * Shows or hides a loading dialog on the hosting screen when a web page calls the showLoading or
 * hideLoading bridge action. execute returns false, so the call counts as unhandled, when the
 * context is missing, does not implement IBaseWebviewInterface, or the action is neither name.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.wireless.mvp.activities.base.IBaseWebviewInterface;

/**
 * 功能：loading
 */
public class CNHybridLoading extends WVApiPlugin {

    private final String SHOW_LOADING = "showLoading";
    private final String HIDE_LOADING = "hideLoading";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if(mContext == null) {
            return false;
        }
        IBaseWebviewInterface mtitleBarBrowserView =  null;
        // The dialog can only be driven when the hosting screen itself implements the interface;
        // any other context leaves the reference null.
        if(mContext instanceof IBaseWebviewInterface) {
            mtitleBarBrowserView = (IBaseWebviewInterface)mContext;
        }

        if(mtitleBarBrowserView == null) {
            return false;
        }

        if(SHOW_LOADING.equals(action)) {
            mtitleBarBrowserView.showDialog();
        }
        else if(HIDE_LOADING.equals(action)) {
            mtitleBarBrowserView.hideDialog();
        }
        else {
            return false;
        }
        return true;
    }
}
