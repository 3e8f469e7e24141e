/*
 * Handles the "jumpMap" bridge call from a web page by reading a latitude and longitude from the
 * JSON params and posting them on the default EventBus as a map-jump event for a native
 * subscriber.
 */
package com.milavan.commonsharelibrary.js;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.commonsharelibrary.event.STHybridJumpMapEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class StationHybridMap extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (action.equals("jumpMap")) {
            try {
                JSONObject json = new JSONObject(params);
                // optDouble yields NaN for a missing or non-numeric key, so the event can carry
                // NaN coordinates.
                double latitude = json.optDouble("latitude");
                double longitude = json.optDouble("longitude");
                EventBus.getDefault().post(new STHybridJumpMapEvent(latitude, longitude));
            } catch (JSONException e) {
                e.printStackTrace();
                // The callback is answered only when params are not valid JSON.
                callbackContext.error();
            }
            // Returning true tells WindVane the action was recognised, even after a parse error.
            return true;
        }

        return false;
    }
}
