/*
 * Gives JavaScript, through the module named CNHybridLocationService, the device location
 * asynchronously via HybridLocationUtils and a synchronous check of whether location permission is
 * granted.
 */
package com.milavan.wireless.components.bifrost;

import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.utils.HybridLocationUtils;
import com.milavan.wireless.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.wireless.jsbridge.annotation.JSSyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.location.CNGeoLocation2D;

import java.util.HashMap;
import java.util.Map;

import unnamed.JsCallback;

public class JsHybridLocationModule extends JsHybridBaseModule {

    @Override
    public String moduleName() {
        return "CNHybridLocationService";
    }

    @JSAsyncHybrid
    public void getLocation(String param, final JsCallback callback) {
        try {
            // The callback is invoked from the listener once a location arrives. The listener
            // defines no failure path, so JS gets an answer only on success or when starting the
            // request throws.
            HybridLocationUtils.getLocation(new HybridLocationUtils.LocationListener() {
                @Override
                public void onGetLocation(CNGeoLocation2D location2D) {
                    Map<String, Object> paramsMap = new HashMap<String, Object>();;
                    paramsMap.put("latitude", location2D.latitude);
                    paramsMap.put("longitude", location2D.longitude);
                    paramsMap.put("accuracy", location2D.accuracy);
                    paramsMap.put("locationType", location2D.locationType);
                    // succeed is always true here; the failure case uses the response's own flag
                    // instead.
                    paramsMap.put("succeed", true);
                    callback.invoke(ProtocolHelper.getJsResponseData(true, paramsMap, JsResponseCodeType.CNJSResponseSuccess));
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while starting the request reach this branch and are reported
            // with the general error code, not the parameter code.
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    @JSSyncHybrid
    public Map isLocationEnable(String param) {
        // Reports permission state only; it does not say whether a fix can actually be obtained.
        boolean isLocationPermissionEnable = HybridLocationUtils.locationPermissionEnable(mContainerContext);
        Map<String, Object> paramsMap = new HashMap<String, Object>();;
        paramsMap.put("enable", isLocationPermissionEnable);
        return ProtocolHelper.getJsResponseData(true, paramsMap, JsResponseCodeType.CNJSResponseSuccess);
    }
}
