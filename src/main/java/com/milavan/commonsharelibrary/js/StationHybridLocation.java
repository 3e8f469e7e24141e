/*
 * Answers the page's getAddressInfo call with the device position and its region names and codes.
 * It runs two asynchronous steps, a location request and then reverse geocoding of the fix, and
 * either failure is sent to the page as an error. The fix's coordinates are kept in fields between
 * the steps because converToWVResult reads them when building the reply.
 */
package com.milavan.commonsharelibrary.js;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.milavan.commonlibrary.base.CommonLibraryApplication;
import com.milavan.commonsharelibrary.net.callback.IReverseGeoCodingCallback;
import com.milavan.wireless.mtop.datamodel.CNAddressInfo;
import com.milavan.commonsharelibrary.net.request.ReverseGeoCodingBusiness;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.location.CNSimpleLocationListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供定位与逆地理编码的 JS 插件
 */
public class StationHybridLocation extends WVApiPlugin {

    /**
     * The only action this plugin handles; every other action returns false.
     */
    private final String LOCATION_KEY = "getAddressInfo";

    /**
     * Passed as the request type when building ReverseGeoCodingBusiness.
     */
    private static final int LOCATION_REQUEST_TYPE = 0xAA;

    /**
     * Holds the geocoding business of the latest request; each getAddressInfo call replaces it.
     */
    ReverseGeoCodingBusiness mReverseGeoCodingBusiness;

    /**
     * Coordinates of the latest fix, written in onLocateSuccess and read later by
     * converToWVResult; a newer fix overwrites them.
     */
    double longitude;
    double latitude;
    double accuracy;
    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if(LOCATION_KEY.equals(action)){
           getAddressInfo(params,callbackContext);
            return true;
        }
        return false;
    }



    /**
     * The geocoding business is built before locating starts, so the location callback can hand
     * the fix straight to it.
     */
    private void getAddressInfo(String key, final WVCallBackContext callbackContext)  {
        final ReverseGeoCodingBusiness reverseGeoCodingBusiness = new ReverseGeoCodingBusiness(CommonLibraryApplication.applicationContext, LOCATION_REQUEST_TYPE, new IReverseGeoCodingCallback() {
                @Override
                public void onSuccess(CNAddressInfo cnBaseResult) {
                    WVResult wvResult = converToWVResult(cnBaseResult);
                    callbackContext.success(wvResult);
                }

                @Override
                public void onError() {
                    callbackContext.error();
                }
            });
        mReverseGeoCodingBusiness = reverseGeoCodingBusiness;

        // On a fix the coordinates are stored first, so they are in place when the geocoding reply
        // is turned into a result; a location failure answers the page with an error at once.
        CNLocationManager.getInstance(CommonLibraryApplication.application).startLocating(new CNSimpleLocationListener() {
            @Override
            public void onLocateSuccess(CNGeoLocation2D cnGeoLocation2D) {
                longitude = cnGeoLocation2D.longitude;
                latitude = cnGeoLocation2D.latitude;
                accuracy = cnGeoLocation2D.accuracy;
                if (reverseGeoCodingBusiness != null) {
                    // Latitude is passed before longitude.
                    reverseGeoCodingBusiness.reverseGeoCoding(cnGeoLocation2D.latitude, cnGeoLocation2D.longitude);
                }
            }

            @Override
            public void onLocateFail(CNLocateError cnLocateError) {
                callbackContext.error();
            }
        });
    }


    /**
     * An empty district code yields an empty result, which the page still receives as success.
     * Otherwise "coords" holds longitude, latitude and accuracy from the fields, and "address"
     * holds province, city and district codes and names. If a put fails, the partly filled objects
     * are still added.
     */
    final WVResult converToWVResult(CNAddressInfo info) {
        WVResult wvResult = new WVResult();
        if (!TextUtils.isEmpty(info.getDistrictCode())) {

            JSONObject coords = new JSONObject();
            JSONObject address = new JSONObject();
            try {
                coords.put("longitude", longitude);
                coords.put("latitude", latitude);
                coords.put("accuracy", accuracy);

                address.put("provinceCode", info.getProvinceCode());
                address.put("provinceName", info.getProvince());
                address.put("cityCode", info.getCityCode());
                address.put("cityName", info.getCity());
                address.put("districtCode", info.getDistrictCode());
                address.put("districtName", info.getDistrict());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            wvResult.addData("coords", coords);
            wvResult.addData("address", address);
        }
        return wvResult;
    }
}
