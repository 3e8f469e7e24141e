/*
 * Lets an H5 page ask for a homepage refresh. The refresh action posts a new HomepageRefreshEvent
 * on the default EventBus for any subscriber.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.wireless.components.hybrid.event.HomepageRefreshEvent;

import de.greenrobot.event.EventBus;

public class CNHybridRefreshRecommend extends WVApiPlugin {
    private final String REFRESH_ACTION = "refresh";

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if(REFRESH_ACTION.equals(action)){
            HomepageRefreshEvent event = new HomepageRefreshEvent();
            EventBus.getDefault().post(event);
        }
        // Returns true for any action and never answers, so the page can't learn whether the event
        // was handled.
        return true;
    }
}
