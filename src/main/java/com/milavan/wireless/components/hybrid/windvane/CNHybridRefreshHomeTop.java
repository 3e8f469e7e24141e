package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.wireless.components.event.RefreshHeaderEvent;

import de.greenrobot.event.EventBus;

/**
 * A page's request to reload the top of the home page (its header).
 */
public class CNHybridRefreshHomeTop extends WVApiPlugin {
    private final String REFRESH_ACTION = "refresh";

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (!REFRESH_ACTION.equals(action)) {
            return false;
        }
        EventBus.getDefault().post(new RefreshHeaderEvent());
        callbackContext.success();
        return true;
    }
}
