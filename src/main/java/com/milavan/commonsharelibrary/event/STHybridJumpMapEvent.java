package com.milavan.commonsharelibrary.event;

/**
 * Posted by the station page's map bridge: show the place at the latitude and longitude.
 */
public class STHybridJumpMapEvent {
    private final double latitude;
    private final double longitude;

    public STHybridJumpMapEvent(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
