/*
 * Adapts the AMap location client to LocationProvider. The constructor configures a single,
 * latest-result fix with mock locations allowed, and reads an optional mock coordinate from the
 * "userdata" preferences. activate applies the options, starts the client and stores the callback.
 * The inner listener turns each result into a CNGeoLocation2D or a CNLocateError and then calls
 * onLocFinish. deactivate stops the client, and destroy stops it and then releases it.
 */
package com.milavan.wireless.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

class AMapProvider extends LocationProvider {
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    private AMapLocationListener mAMapListener = null;

    private boolean mDebuggable;
    private boolean mIsMockLocation;
    private CNGeoLocation2D mMockLocation;

    public AMapProvider(Context ctx, CNLocateOption options) {
        mContext = ctx;
        mLocateOption = options;

        mAMapListener = new AMapLocationListenerImpl();
        mLocationClient = new AMapLocationClient(ctx);
        //设置定位回调监听
        mLocationClient.setLocationListener(mAMapListener);

        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();

        /**
         * 设置只定位一次<br>
         */
        mLocationOption.setOnceLocation(true);

        /**
         * 单次定位时取最新的定位结果<br>
         */
        mLocationOption.setOnceLocationLatest(true);

        /**
         * 设置模拟位置<br>
         */
        mLocationOption.setMockEnable(true);

        // Reads the debuggable bit from the application flags; the mock location is used only when
        // this is set.
        mDebuggable = (0 != (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        SharedPreferences sp = mContext.getSharedPreferences("userdata", Context.MODE_PRIVATE);
        if (sp != null) {
            mIsMockLocation = sp.getBoolean("mock_location", false);
            // Coordinates are stored as strings and parsed here. A non-numeric value throws
            // NumberFormatException out of the constructor. The CNGeoLocation2D constructor takes
            // longitude first.
            if (mIsMockLocation) {
                String longitude = sp.getString("mock_longitude", "0.0");
                String latitude = sp.getString("mock_latitude", "0.0");
                mMockLocation = new CNGeoLocation2D(Double.parseDouble(longitude), Double.parseDouble(latitude));
            }
        }
    }

    @Override
    public void activate(LocationCallback cb) {
        // A null callback returns before the client starts, so nothing is located.
        if (cb == null) {
            return;
        }
        // The options are applied again on every activate, before starting.
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
        mCallBack = cb;
    }

    @Override
    public void deactivate() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void destroy() {
        deactivate();

        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    private class AMapLocationListenerImpl implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    // The mock coordinate replaces only successful fixes. Error results are still
                    // reported through onLocFail.
                    if (mDebuggable && mIsMockLocation){
                        mCallBack.onLocSuccess(mMockLocation);
                    }else{
                        CNGeoLocation2D loc = new CNGeoLocation2D(aMapLocation.getLongitude(), aMapLocation.getLatitude());
                        // Accuracy and location type are copied only on real fixes; the mock
                        // location keeps whatever values it was built with.
                        loc.accuracy = aMapLocation.getAccuracy();
                        loc.locationType = aMapLocation.getLocationType();
                        mCallBack.onLocSuccess(loc);
                    }
                } else {
                    mCallBack.onLocFail(new CNLocateError(aMapLocation.getErrorCode(), aMapLocation.getErrorInfo()));
                }
            }
            // onLocFinish runs after success, after failure and even for a null result, so the
            // callback always gets a final signal.
            mCallBack.onLocFinish();
        }
    }
}
