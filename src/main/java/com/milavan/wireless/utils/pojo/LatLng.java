package com.milavan.wireless.utils.pojo;

/**
 * A point on the map: latitude and longitude in degrees (0 when unset).
 */
public class LatLng {
    private static LatLng instance;

    private double latitude;
    private double longitude;

    /** The one position that the station pages share: their search sends what it holds. */
    public static synchronized LatLng getInstance() {
        if (instance == null) {
            instance = new LatLng();
        }
        return instance;
    }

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
