/*
 * Adapts the app's location manager to LocationService. Each fix is copied into a LocationResult,
 * given area and city codes from shared storage and a coarse source type, then handed to the
 * caller's listener. A failure is forwarded as a LocateError with the same code and message. A
 * timeout is not forwarded, so the listener hears only of success or failure.
 */
package com.taobao.cainiao.service.impl;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.cainiao.service.LocationService;
import com.taobao.cainiao.service.entity.LocateError;
import com.taobao.cainiao.service.entity.LocationResult;
import com.taobao.cainiao.service.listener.LocationListener;

public class LocationImpl implements LocationService{
    @Override
    public void startLocating(final LocationListener listener) {
        // The listener is captured by the anonymous callback, so it must stay usable until the
        // location manager calls back.
        CNLocationManager.getInstance(MilavanApplication.getInstance()).startLocating(new CNLocationListener() {
            @Override
            public void onLocateSuccess(CNGeoLocation2D location) {
                LocationResult locationResult = new LocationResult();
                locationResult.longitude = location.longitude;
                locationResult.latitude = location.latitude;
                locationResult.accuracy = location.accuracy;
                // Area and city codes are read from stored values under these keys, not derived
                // from this fix, so they reflect whatever was last saved there.
                locationResult.areaCode = SharedPreUtils.getInstance().getStringStorage("CURRENT_AREA_ID");
                locationResult.cityCode = SharedPreUtils.getInstance().getStringStorage("CURRENT_CITY_ID");
                // 1: GPS fix, 5: Wi-Fi fix, 6: cell station fix
                switch (location.locationType) {
                    case 1:
                        locationResult.locationType = LocationService.LocationType.GPS;
                        break;
                    case 6:
                        locationResult.locationType = LocationService.LocationType.STATION;
                        break;
                    case 5:
                        locationResult.locationType = LocationService.LocationType.WIFI;
                        break;
                    // Any other type code, for example 2, becomes OTHER.
                    default:
                        locationResult.locationType = LocationService.LocationType.OTHER;
                        break;
                }
                listener.onLocateSuccess(locationResult);
            }

            @Override
            public void onLocateTimeout() {
                // ignore
            }

            @Override
            public void onLocateFail(CNLocateError locateError) {
                listener.onLocateFail(new LocateError(locateError.code, locateError.message));
            }
        });
    }
}
