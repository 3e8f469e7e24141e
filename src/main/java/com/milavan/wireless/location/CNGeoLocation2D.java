/*
 * Carries one serializable 2D location as public mutable fields; the no-argument constructor
 * starts both coordinates at the -180.0 sentinel to mark it as not yet located.
 */
package com.milavan.wireless.location;

import java.io.Serializable;

public class CNGeoLocation2D implements Serializable {
    public static final double INVALID_LONGITUDE = -180.0;
    public static final double INVALID_LATITUDE = -180.0;
    public static final double INVALID_ACCURACY = 0;
    public static final int INVALID_LOCATION_TYPE = -1;

    public double longitude;
    public double latitude;

    public double accuracy;//定位精度
    public int locationType;//定位类型

    /**
     * When this location was taken or cached, in milliseconds.
     */
    public long timeStampInMillis;

    public CNGeoLocation2D() {
        this(INVALID_LONGITUDE, INVALID_LATITUDE);
    }

    /**
     * @param longitude 经度
     * @param latitude  纬度
     */
    public CNGeoLocation2D(double longitude, double latitude) {
        // Only the coordinates are set; accuracy, locationType and timeStampInMillis keep Java's
        // zero defaults, so locationType starts at 0, not INVALID_LOCATION_TYPE.
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public String toString() {
        return "longitude:" + longitude + " latitude:" + latitude+" accuracy:"+
                accuracy+" locationType"+locationType;
    }
}
