// Stand-in for the location SDK (no registry serves it): a latitude and longitude pair for geofences.
package com.amap.api.location;

public class DPoint {
    private double latitude;
    private double longitude;

    public DPoint() {
    }

    public DPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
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
