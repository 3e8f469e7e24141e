/*
 * Answers a page's getAddressInfo request with the device position plus its province, city and
 * district. execute keeps the callback, registers the plugin on the default EventBus, obtains the
 * reverse-geocoding API from InjectContainer and starts locating. A successful fix stores the
 * coordinates in fields and requests reverse geocoding. The address then arrives as a
 * CNAddressInfo event, and onEvent combines it with the stored coordinates into one result. The
 * callback is answered once, with success or error, and then cleared, so later events or failures
 * do not answer it again.
 */
package com.milavan.wireless.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.location.CNSimpleLocationListener;
import com.milavan.wireless.mtop.datamodel.CNAddressInfo;
import com.milavan.wireless.mvp.model.IReverseGeoCodingAPI;
import com.milavan.wireless.startup.InjectContainer;
import com.pnf.dex2jar0;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定位及地址信息接口
 */
public class CNHybridLocation extends WVApiPlugin {

    private final String LOCATION_KEY = "getAddressInfo";
    IReverseGeoCodingAPI reverseGeoCodingAPI;
    /**
     * The pending request, set on every execute call including unknown actions, and nulled after
     * its first answer.
     */
    WVCallBackContext callback;
    /**
     * Together with latitude and accuracy, these hold the latest fix until the matching address
     * event is combined with them.
     */
    double longitude;
    double latitude;
    double accuracy;
    private EventBus mEventBus;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        this.callback = callback;
        if (LOCATION_KEY.equals(action)) {
            mEventBus = EventBus.getDefault();
            // The isRegistered check stops repeated requests from registering the same plugin
            // twice.
            if (null != mEventBus && !mEventBus.isRegistered(this))
                mEventBus.register(this);
            // Looked up on the first request and reused afterwards.
            if (reverseGeoCodingAPI == null) {
                reverseGeoCodingAPI = InjectContainer.getIReverseGeoCodingAPI();
            }
            getLocation();
            return true;
        }
        return false;
    }

    public void getLocation() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        CNLocationManager.getInstance(MilavanApplication.getInstance()).startLocating(
                new CNSimpleLocationListener() {
                    @Override
                    public void onLocateSuccess(CNGeoLocation2D location) {
                        dex2jar0.b(dex2jar0.a() ? 1 : 0);
                        // The address arrives later through onEvent(CNAddressInfo)
                        reverseGeoCodingAPI.reverseGeoCoding(location.latitude,
                                location.longitude);
                        // Each fix overwrites these fields, so a reply carries the coordinates of
                        // the latest fix.
                        longitude = location.longitude;
                        latitude = location.latitude;
                        accuracy = location.accuracy;
                    }

                    @Override
                    public void onLocateFail(CNLocateError e) {
                        // A locate failure is reported as an error with no data, unless the
                        // request was already answered.
                        if (callback != null) {
                            callback.error();
                            callback = null;
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // A bus exists only after a getAddressInfo call, so plugins that never handled one skip
        // unregistering.
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
        super.onDestroy();
    }

    public void onEvent(CNAddressInfo addressInfo) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Address events without a district code are ignored and leave the request pending.
        if (!TextUtils.isEmpty(addressInfo.getDistrictCode())) {
            WVResult result = new WVResult();
            JSONObject geoEntityData = new JSONObject();
            JSONObject data = new JSONObject();
            try {
                geoEntityData.put("longitude", longitude);
                geoEntityData.put("latitude", latitude);
                geoEntityData.put("accuracy", accuracy);

                data.put("provinceCode", addressInfo.getProvinceCode());
                data.put("provinceName", addressInfo.getProvince());
                data.put("cityCode", addressInfo.getCityCode());
                data.put("cityName", addressInfo.getCity());
                data.put("districtCode", addressInfo.getDistrictCode());
                data.put("districtName", addressInfo.getDistrict());
            } catch (JSONException e) {
                // A JSON failure is only printed, and the result is still sent with whatever
                // fields were already put.
                e.printStackTrace();
            }
            // The page receives two objects: coords, holding the stored fix, and address, holding
            // codes and names for province, city and district.
            result.addData("coords", geoEntityData);
            result.addData("address", data);
            if (callback != null) {
                callback.success(result);
                callback = null;
            }
        }
    }

}
