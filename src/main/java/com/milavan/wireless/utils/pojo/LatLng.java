package com.milavan.wireless.utils.pojo;

/**
 * A point on the map: latitude and longitude in degrees (0 when unset).
 */
public class LatLng {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
