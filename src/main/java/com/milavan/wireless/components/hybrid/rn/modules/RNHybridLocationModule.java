/*
 * Exposes location lookup and a permission check to React Native. getLocation asks
 * HybridLocationUtils for a location and answers once its listener fires, copying coordinates,
 * accuracy and type into the payload. isLocationEnable answers synchronously with whether location
 * permission is granted.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.utils.HybridLocationUtils;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

/**
 * @Desc Location Module
 */

public class RNHybridLocationModule extends ReactContextBaseJavaModule {

    public RNHybridLocationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "CNHybridLocationService";
    }

    @ReactMethod
    public void getLocation(final ReadableMap param, final Callback callback) {
        try {
            // The callback is answered from the listener, not here. The catch covers only what is
            // thrown before getLocation returns.
            HybridLocationUtils.getLocation(new HybridLocationUtils.LocationListener() {
                @Override
                public void onGetLocation(CNGeoLocation2D location2D) {
                    WritableMap writableMap = new WritableNativeMap();
                    writableMap.putDouble("latitude", location2D.latitude);
                    writableMap.putDouble("longitude", location2D.longitude);
                    writableMap.putDouble("accuracy", location2D.accuracy);
                    writableMap.putInt("locationType", location2D.locationType);
                    // succeed is always true in this payload, because the listener has no failure
                    // branch.
                    writableMap.putBoolean("succeed", true);

                    callback.invoke(ProtocolHelper.getCallbackData(true, writableMap, null));
                }
            });
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    @ReactMethod
    public void isLocationEnable(final ReadableMap param, final Callback callback) {
        // The check uses the application context, so it works without a current activity. The
        // answer is a success whatever the permission value is.
        boolean result = HybridLocationUtils.locationPermissionEnable(getReactApplicationContext());
        WritableMap writableMap = new WritableNativeMap();
        writableMap.putBoolean("enable", result);
        callback.invoke(ProtocolHelper.getCallbackData(true, writableMap, null));
    }
}
