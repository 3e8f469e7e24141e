/*
 * Maps the showLoading and hideLoading page actions to the host activity's showDialog and
 * hidenDialog; params and the callback are not used, and nothing is sent back to the page.
 */
package com.milavan.wireless.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;
import com.pnf.dex2jar0;

/**
 * Shows or hides the loading dialog of the hosting H5 page
 */
public class CNHybridLoading extends WVApiPlugin {
    private final String SHOW_LOADING = "showLoading";
    private final String HIDE_LOADING = "hideLoading";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        BaseWebViewActivity mActivity = null;
        if (mContext instanceof BaseWebViewActivity) {
            mActivity = (BaseWebViewActivity) mContext;
        }
        // A host that is not a BaseWebViewActivity returns false, as does any other action, and
        // the dialog is left untouched.
        if (mActivity == null) {
            return false;
        }

        if (SHOW_LOADING.equals(action)) {
            mActivity.showDialog();
        } else if (HIDE_LOADING.equals(action)) {
            mActivity.hidenDialog();
        } else {
            return false;
        }
        return true;
    }

}
