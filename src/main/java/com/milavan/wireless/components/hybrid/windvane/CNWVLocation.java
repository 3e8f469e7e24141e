package com.milavan.wireless.components.hybrid.windvane;

import android.app.Application;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web's location call ("getLocation"): the device's place as coords {latitude, longitude,
 * accuracy}; a failed or timed-out fix is a failure.
 */
public class CNWVLocation extends WVApiPlugin {
    private final String GET_LOCATION_ACTION = "getLocation";

    @Override
    protected boolean execute(String action, String params, final WVCallBackContext callbackContext) {
        if (!GET_LOCATION_ACTION.equals(action) || mContext == null) {
            return false;
        }
        CNLocationManager.getInstance((Application) mContext.getApplicationContext()).startLocating(new CNLocationListener() {
            @Override
            public void onLocateSuccess(CNGeoLocation2D location) {
                try {
                    JSONObject coords = new JSONObject();
                    coords.put("latitude", location.latitude);
                    coords.put("longitude", location.longitude);
                    coords.put("accuracy", location.accuracy);
                    WVResult result = new WVResult();
                    result.addData("coords", coords);
                    callbackContext.success(result);
                } catch (JSONException e) {
                    callbackContext.error();
                }
            }

            @Override
            public void onLocateFail(CNLocateError error) {
                callbackContext.error();
            }

            @Override
            public void onLocateTimeout() {
                callbackContext.error();
            }
        });
        return true;
    }
}
