package com.milavan.wireless.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;

/**
 * The device's place for a map or a screen that waits for it: a LocationSource on the location
 * client, started by activate and stopped by deactivate; also the distance between two places.
 */
public class LocateService implements LocationSource, AMapLocationListener {

    private Context mContext;
    private AMapLocationClient mLocationClient;
    private OnLocationChangedListener mListener;

    public LocateService() {
    }

    public LocateService(Context context) {
        mContext = context;
    }

    /** Starts the location client; each place it finds goes to listener until deactivate. */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
            mLocationClient.setLocationListener(this);
        }
        mLocationClient.startLocation();
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (mListener != null && location != null) {
            mListener.onLocationChanged(location);
        }
    }

    /**
     * Equatorial radius in metres; the earth is treated as a sphere.
     */
    private static final double EARTH_RADIUS = 6378137;

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * 计算地球上两点距离
     *
     * @return double(m)
     */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        // Parameters take longitude before latitude. Haversine formula: one degree of latitude
        // gives about 6378137 × π/180 ≈ 111319 m.
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        double s = 2 * Math.asin(Math
                .sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2)
                        * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        return s;
    }

}
