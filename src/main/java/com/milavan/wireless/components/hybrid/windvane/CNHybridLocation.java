/*
 * Answers the page's getAddressInfo request with the device coordinates and an address. The
 * request is answered later, not inside execute. execute keeps the callback, subscribes this
 * plugin to the default EventBus, obtains the reverse geocoding listener and starts locating. A
 * successful fix is passed to that listener and its values are stored in fields. onEvent then
 * sends those values with the matching CNAddressInfo. A locate failure or timeout replies with an
 * error instead.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.mtop.datamodel.CNAddressInfo;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LocationChangeListener;
import unnamed.ServiceRegistry;

/**
 * 功能：h5调到定位信息
 *
 * 说明：根据协议返回定位信息
 */
public class CNHybridLocation extends WVApiPlugin {

    private final String LOCATION_KEY = "getAddressInfo";

    WVCallBackContext callback;

    private EventBus mEventBus;

    LocationChangeListener reverseGeoCodingAPI;

    private double longitude;
    private double latitude;
    private double accuracy;
    private int locationType;
    @Override
    public boolean execute(String action, String params, WVCallBackContext wvCallBackContext) {
        // Kept in a field because the reply comes later, from the locate callbacks or onEvent, not
        // from this call.
        callback = wvCallBackContext;
        if (LOCATION_KEY.equals(action)) {
            mEventBus = EventBus.getDefault();
            // The isRegistered check is needed because greenrobot EventBus rejects registering the
            // same subscriber twice, which repeated page calls would otherwise do.
            if (mEventBus != null && !mEventBus.isRegistered(this)) {
                mEventBus.register(this);
            }
            // Looked up once and reused by later requests on this plugin instance.
            if(reverseGeoCodingAPI == null){
                reverseGeoCodingAPI = ServiceRegistry.getReverseGeoCodingApi();
            }
            getLocation();
        } else {
            return false;
        }

        return true;
    }

    public void getLocation() {

        CNLocationManager.getInstance(MilavanApplication.getInstance()).startLocating(new CNLocationListener() {

            @Override
            public void onLocateSuccess(final CNGeoLocation2D location) {
                // No reply is sent here. The coordinates are copied into fields so onEvent can
                // return them together with the address event that comes later.
                reverseGeoCodingAPI.onLocationChanged(location.latitude, location.longitude);
                longitude = location.longitude;
                latitude = location.latitude;
                accuracy = location.accuracy;
                locationType =location.locationType;
            }

            @Override
            public void onLocateFail(CNLocateError error) {
                // Clearing the callback after replying stops a later address event or callback
                // from answering the same request a second time.
                if (callback != null) {
                    callback.error();
                    callback = null;
                }
            }

            @Override
            public void onLocateTimeout() {
                if (callback != null) {
                    callback.error();
                    callback = null;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in execute. The field stays null if getAddressInfo was
        // never called.
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
        super.onDestroy();
    }

    public void onEvent(CNAddressInfo data) {
        // Address events without a district code are ignored and send no reply to the page.
        if (!TextUtils.isEmpty(data.getDistrictCode())) {
            WVResult wvResult = new WVResult();
            JSONObject coordsData = new JSONObject();
            JSONObject addressData = new JSONObject();
            try {
                coordsData.put("longitude", longitude);
                coordsData.put("latitude", latitude);
                coordsData.put("accuracy", accuracy);
                coordsData.put("locationType", locationType);

                addressData.put("provinceCode", data.getProvinceCode());
                addressData.put("provinceName", data.getProvince());
                addressData.put("cityCode", data.getCityCode());
                addressData.put("cityName", data.getCity());
                addressData.put("districtCode", data.getDistrictCode());
                addressData.put("districtName", data.getDistrict());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            wvResult.addData("coords", coordsData);
            wvResult.addData("address", addressData);
            if (callback != null) {
                callback.success(wvResult);
                callback = null;
            }
        }
    }
}
