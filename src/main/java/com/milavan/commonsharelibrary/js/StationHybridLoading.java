/*
 * Lets a web page show or hide a native loading indicator by posting a loading-state event on the
 * default EventBus: the state is true for showLoading and false for hideLoading. Any other action
 * returns false.
 */
package com.milavan.commonsharelibrary.js;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.commonsharelibrary.event.STHybridControlLoadingEvent;

import de.greenrobot.event.EventBus;

public class StationHybridLoading extends WVApiPlugin {

    /**
     * Action names compared with equals against the incoming action, so matching is
     * case-sensitive.
     */
    private final String SHOW_LOADING = "showLoading";

    private final String HIDE_LOADING = "hideLoading";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (SHOW_LOADING.equals(action)) {
            STHybridControlLoadingEvent event = new STHybridControlLoadingEvent();
            event.loadingState = true;
            EventBus.getDefault().post(event);
            return true;
        }

        if (HIDE_LOADING.equals(action)) {
            STHybridControlLoadingEvent event = new STHybridControlLoadingEvent();
            event.loadingState = false;
            EventBus.getDefault().post(event);
            return true;
        }

        return false;
    }
}
