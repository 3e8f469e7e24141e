/*
 * Exposes device location to the page in two ways. An asynchronous fetch through
 * HybridLocationUtils is answered when a fix arrives, and a synchronous call checks the location
 * permission on the container's context.
 */
package com.milavan.wireless.newpackagelist.hybrid.js;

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
    public void getLocation(String content, final JsCallback jsCallback) {
        try {
            // The callback is answered only from onGetLocation; the catch covers exceptions thrown
            // while this call runs and answers them with CNJSResponseError.
            HybridLocationUtils.getLocation(new HybridLocationUtils.LocationListener() {
                @Override
                public void onGetLocation(CNGeoLocation2D cnGeoLocation2D) {

                    Map extraData = new HashMap();
                    extraData.put("latitude", cnGeoLocation2D.latitude);
                    extraData.put("longitude", cnGeoLocation2D.longitude);
                    extraData.put("accuracy", cnGeoLocation2D.accuracy);
                    extraData.put("locationType", cnGeoLocation2D.locationType);
                    // succeed is always true here; the response carries latitude, longitude,
                    // accuracy and locationType copied straight from the fix.
                    extraData.put("succeed", true);
                    jsCallback.respond(ProtocolHelper.getJsResponseData(true, extraData, JsResponseCodeType.CNJSResponseSuccess));

                }
            });
        } catch (Exception e) {
            jsCallback.respond(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    @JSSyncHybrid
    public Map isLocationEnable(String content) {
        // The envelope is success in every case; e.g. with permission denied the page gets success
        // plus enable false, so the answer lies in the flag, not in the response status.
        boolean locationPermissionEnable = HybridLocationUtils.locationPermissionEnable(mContainerContext);
        Map extraData = new HashMap();
        extraData.put("enable", locationPermissionEnable);
        return ProtocolHelper.getJsResponseData(true, extraData, JsResponseCodeType.CNJSResponseSuccess);
    }
}
