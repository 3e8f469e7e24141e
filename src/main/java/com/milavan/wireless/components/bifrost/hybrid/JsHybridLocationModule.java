/*
 * Bridges location requests from hybrid web pages to native location helpers. Every answer is the
 * map built by ProtocolHelper from a success flag, a payload map and a response code. getLocation
 * and requestLocationPermission are asynchronous: each hands a listener to HybridLocationUtils and
 * answers the JS callback later from that listener, or at once with an error response if setup
 * throws. isLocationEnable and getCacheLocation are synchronous and return the response map
 * directly. Each method first reads the static $ipChange field, and when it holds an IpChange the
 * call goes to ipc$dispatch with its arguments packed into an array instead of running the local
 * body.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.util.LocationStore;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.bifrost.util.ValueHolder;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.utils.HybridLocationUtils;
import com.milavan.wireless.location.CNGeoLocation2D;

import java.util.HashMap;
import java.util.Map;

/**
 * Methods rely on mContainerContext from the base class as the Android context handed to the
 * location helpers.
 */
public class JsHybridLocationModule extends JsHybridBaseModule {
    /**
     * When non-null, each method of this class forwards its call here instead of running its own
     * code; the anonymous listeners below check their own separate field.
     */
    public static transient volatile IpChange $ipChange;

    @JSAsyncHybrid
    public void getLocation(String str, JsCallback JsCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // A missing "requestPermission" key reads as false through getBooleanValue; a str
                // that is not a JSON object throws, and the catch answers with CNJSResponseError.
                boolean requestPermission = JSON.parseObject(str).getBooleanValue("requestPermission");
                // Guards against answering the callback more than once
                final ValueHolder once = new ValueHolder<>(false);
                // The listener may fire after this method has returned, so the callback and the
                // guard are captured by the anonymous class rather than used here.
                HybridLocationUtils.getLocation(new HybridLocationUtils.LocationListener() {
                    public static transient volatile IpChange $ipChange;
                    @Override // com.milavan.wireless.components.hybrid.utils.HybridLocationUtils.LocationListener
                    public void onGetLocation(CNGeoLocation2D cNGeoLocation2D) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("d18e0713", new Object[]{this, cNGeoLocation2D});
                        } else if (!((Boolean) once.update(true)).booleanValue()) {
                            HashMap hashMap = new HashMap();
                            hashMap.put("latitude", cNGeoLocation2D.latitude);
                            hashMap.put("longitude", cNGeoLocation2D.longitude);
                            hashMap.put("accuracy", cNGeoLocation2D.accuracy);
                            hashMap.put("locationType", cNGeoLocation2D.locationType);
                            // "succeed" is always true because this is the only path that fills
                            // the map.
                            hashMap.put("succeed", true);
                            JsCallback.invoke(ProtocolHelper.getJsResponseData(true, hashMap, JsResponseCodeType.CNJSResponseSuccess));
                        }
                    }
                }, requestPermission, mContainerContext);
            } catch (Exception e) {
                // Only exceptions thrown synchronously while parsing str or calling
                // HybridLocationUtils.getLocation reach this branch.
                JsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        } else {
            ipChange.ipc$dispatch("ab4bc34", new Object[]{this, str, JsCallback});
        }
    }

    @JSAsyncHybrid
    public void requestLocationPermission(String str, JsCallback JsCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // One map is shared by the three listener methods; whichever outcome the helper
                // reports writes "permission" and answers with that map.
                final HashMap hashMap = new HashMap();
                HybridLocationUtils.requestLocationPermission(new HybridLocationUtils.LocationPermissionListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override // com.milavan.wireless.components.hybrid.utils.HybridLocationUtils.LocationPermissionListener
                    public void permissionDenied() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("4301a5d1", new Object[]{this});
                            return;
                        }
                        // Denied and denied-forever both produce permission false inside a success
                        // response, so the payload does not tell the two apart.
                        hashMap.put("permission", false);
                        JsCallback.invoke(ProtocolHelper.getJsResponseData(true, hashMap, JsResponseCodeType.CNJSResponseSuccess));
                    }

                    @Override // com.milavan.wireless.components.hybrid.utils.HybridLocationUtils.LocationPermissionListener
                    public void permissionGranted() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("e1b62073", new Object[]{this});
                            return;
                        }
                        hashMap.put("permission", true);
                        // A granted permission is the only outcome that reports "permission" as
                        // true.
                        JsCallback.invoke(ProtocolHelper.getJsResponseData(true, hashMap, JsResponseCodeType.CNJSResponseSuccess));
                    }

                    @Override // com.milavan.wireless.components.hybrid.utils.HybridLocationUtils.LocationPermissionListener
                    public void permissionDeniedForever() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("a2f989c4", new Object[]{this});
                            return;
                        }
                        hashMap.put("permission", false);
                        JsCallback.invoke(ProtocolHelper.getJsResponseData(true, hashMap, JsResponseCodeType.CNJSResponseSuccess));
                    }
                }, mContainerContext, str);
            } catch (Exception e) {
                // Reached only if the helper throws while the request is being set up; str is
                // handed to the helper unparsed.
                JsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        } else {
            ipChange.ipc$dispatch("70ec275c", new Object[]{this, str, JsCallback});
        }
    }

    @JSSyncHybrid
    public Map isLocationEnable(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // With no container context the permission check cannot run, so an error response is
            // returned rather than "enable" false.
            if (mContainerContext == null) {
                return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError);
            }
            // "enable" reflects the helper's permission check for this context, not whether a
            // position fix is available.
            boolean locationPermissionEnable = HybridLocationUtils.locationPermissionEnable(mContainerContext);
            HashMap hashMap = new HashMap();
            hashMap.put("enable", Boolean.valueOf(locationPermissionEnable));
            return ProtocolHelper.getJsResponseData(true, hashMap, JsResponseCodeType.CNJSResponseSuccess);
        }
        return (Map) ipChange.ipc$dispatch("86454f68", new Object[]{this, str});
    }

    @JSSyncHybrid
    public Map getCacheLocation(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            HashMap hashMap = new HashMap();
            // Reads the values LocationStore already holds for the application context instead of
            // requesting a new fix; str is ignored and latitude and longitude come from two
            // separate calls.
            hashMap.put("latitude", LocationStore.getInstance().getLatitude(ServiceLocator.INSTANCE.getEnv2().getApplication()));
            hashMap.put("longitude", LocationStore.getInstance().getLongitude(ServiceLocator.INSTANCE.getEnv2().getApplication()));
            return ProtocolHelper.getJsResponseData(true, hashMap, JsResponseCodeType.CNJSResponseSuccess);
        }
        return (Map) ipChange.ipc$dispatch("6edc4c27", new Object[]{this, str});
    }

    @Override
    public String moduleName() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "CNHybridLocationService" : (String) ipChange.ipc$dispatch("7224d442", new Object[]{this});
    }
}
