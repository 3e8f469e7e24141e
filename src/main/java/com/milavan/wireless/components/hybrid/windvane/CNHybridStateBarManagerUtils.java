/*
 * Handles setStatusBarStyle by mapping the style in params onto setActionBarMode of the hosting
 * BaseToolBarFragmentActivity. The call is refused with false unless the action matches, the
 * context is that activity, and the params parse to a model.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.commonlibrary.navigation.BaseToolBarFragmentActivity;
import com.milavan.wireless.components.hybrid.model.StateBarManagerModel;

public class CNHybridStateBarManagerUtils extends WVApiPlugin {

    private final String ACTION = "setStatusBarStyle";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        boolean result = false;
        if (!ACTION.equals(action) || !(mContext instanceof BaseToolBarFragmentActivity)) {
            return result;
        }

        BaseToolBarFragmentActivity baseActivity = (BaseToolBarFragmentActivity) mContext;
        StateBarManagerModel model = JSON.parseObject(params, StateBarManagerModel.class);
        if (model == null) {
            return result;
        }
        // "white" passes false, while "dark" or "black" pass true. Any other style is accepted and
        // returns true without changing the bar.
        if ("white".equals(model.style)) {
            baseActivity.setActionBarMode(false);
        } else if ("dark".equals(model.style) || "black".equals(model.style)) {
            baseActivity.setActionBarMode(true);
        }
        return true;
    }

}
