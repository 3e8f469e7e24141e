/*
 * Relays a station choice from an H5 page to native screens. refreshStation parses params as a
 * fastjson object and posts it inside a StationTabPickEvent on the default EventBus.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.event.StationTabPickEvent;

import de.greenrobot.event.EventBus;

/**
 * Hybird - 原生选站点击交互
 */
public class CNHybridStationPick extends WVApiPlugin {

    private final String ACTION_PICK_STATION = "refreshStation";

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (ACTION_PICK_STATION.equals(action)) {
            // The raw params are logged at debug level before parsing.
            MilavanLog.d("CNHybridStationPick", params);

            try {
                JSONObject stationMsg = JSON.parseObject(params);
                EventBus.getDefault().post(new StationTabPickEvent(stationMsg));
                // Success is answered only after the post call has returned.
                callbackContext.success();
            } catch (Exception ex) {
                // A parse or post failure sends the exception message back in the error result.
                callbackContext.error(new WVResult(ex.getMessage()));
                MilavanLog.e("CNHybridStationPick", ex.getMessage());
            }

            return true;
        }

        // Other actions return false.
        return false;
    }
}
