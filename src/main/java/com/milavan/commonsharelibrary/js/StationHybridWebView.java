/*
 * Serves two web-view actions from pages. "backAndRefresh" reads optional flags and data from the
 * JSON params, posts a plain refresh event when a refresh is asked for, and then always posts a
 * back-and-refresh event carrying all three values. "enablePullToRefresh" posts an event with the
 * requested state and the callback, so the subscriber answers the page. Any other action returns
 * false so WindVane can try other plugins.
 */
package com.milavan.commonsharelibrary.js;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonsharelibrary.event.STHybirdPullToRefreshEvent;
import com.milavan.commonsharelibrary.event.STHybridBackAndRefreshEvent;
import com.milavan.commonsharelibrary.event.STHybridRefreshEvent;

import de.greenrobot.event.EventBus;

public class StationHybridWebView extends WVApiPlugin {



    /**
     * JSON key holding a string payload that is passed through unchanged to the back-and-refresh
     * event.
     */
    private static final String DATA = "data";
    /**
     * JSON key of the boolean that asks the previous screen to refresh.
     */
    private static final String BACKANDREFRESH_KEY = "isNeedRefresh";
    private static final String BACKANDREFRESH = "backAndRefresh";
    /**
     * JSON key of a boolean copied into the back-and-refresh event.
     */
    private static final String TRIGGEREVENT = "triggerEvent";
    /**
     * JSON key of the boolean that turns pull-to-refresh on or off.
     */
    private static final String PULL_TO_REFRESH_KEY = "enable";
    private static final String PULL_TO_REFRESH = "enablePullToRefresh";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        // Becomes true only when one of the two actions matches.
        boolean result = false;
        if (BACKANDREFRESH.equals(action)) {
            try {
                JSONObject json = JSON.parseObject(params);
                boolean isNeedRefresh = false;
                // A missing key leaves the value false instead of reading a default from the
                // parser.
                if (json.containsKey(BACKANDREFRESH_KEY)) {
                    isNeedRefresh = json.getBooleanValue(BACKANDREFRESH_KEY);
                }
                boolean triggerEvent = false;
                if (json.containsKey(TRIGGEREVENT)) {
                    triggerEvent = json.getBooleanValue(TRIGGEREVENT);
                }
                // A missing "data" key gives an empty string, never null.
                String data = "";
                if (json.containsKey(DATA)) {
                    data = json.getString(DATA);
                }

                // The refresh event is posted before the back-and-refresh event.
                if (isNeedRefresh) {
                    EventBus.getDefault().post(new STHybridRefreshEvent());
                }

                STHybridBackAndRefreshEvent backAndRefreshEvent = new STHybridBackAndRefreshEvent();
                backAndRefreshEvent.data = data;
                backAndRefreshEvent.isNeedRefresh = isNeedRefresh;
                backAndRefreshEvent.triggerEvent = triggerEvent;
                EventBus.getDefault().post(backAndRefreshEvent);
                callbackContext.success();
            } catch (Exception e) {
                callbackContext.error();
            }
            // The action counts as handled even when it failed.
            result = true;
        } else if (PULL_TO_REFRESH.equals(action)) {
            // Defaults to false, so a parse failure still posts an event that disables
            // pull-to-refresh.
            boolean enable = false;
            try {
                JSONObject json = JSON.parseObject(params);
                if (json.containsKey(PULL_TO_REFRESH_KEY)) {
                    enable = json.getBooleanValue(PULL_TO_REFRESH_KEY);
                }
            } catch (Exception e) {
                //do nothing
            }
            // The callback travels in the event, and this branch never answers the page itself.
            EventBus.getDefault().post(new STHybirdPullToRefreshEvent(enable, callbackContext));
            result = true;
        }

        return result;
    }
}
