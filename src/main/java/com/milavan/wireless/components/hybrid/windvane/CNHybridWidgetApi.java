package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.wireless.components.event.RefreshWidgetEvent;

import de.greenrobot.event.EventBus;

/**
 * A page's request to refresh the app's home-screen widgets.
 */
public class CNHybridWidgetApi extends WVApiPlugin {
    private final String REFRESH_ACTION = "refreshWidget";

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (!REFRESH_ACTION.equals(action)) {
            return false;
        }
        EventBus.getDefault().post(new RefreshWidgetEvent());
        callbackContext.success();
        return true;
    }
}
