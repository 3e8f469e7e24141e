/* Stand-in for the mini-app map's coordinate: a latitude and longitude, as a page gives them. */
package com.alibaba.triver.map.wrap.model;

public class LatLng {
    public double mLatitude;
    public double mLongitude;

    public LatLng() {
    }

    public LatLng(double latitude, double longitude) {
        this.mLatitude = latitude;
        this.mLongitude = longitude;
    }
}
