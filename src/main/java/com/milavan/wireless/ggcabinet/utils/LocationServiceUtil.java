/*
 * Computes the great-circle distance in meters between two points given in degrees, using the
 * haversine formula on a sphere with radius 6378137 m.
 */
package com.milavan.wireless.ggcabinet.utils;

public class LocationServiceUtil {

    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * Arguments go longitude first, then latitude, for each point.
     */
    public static double getDistance(double longitude1, double latitude1,
                                     double longitude2, double latitude2) {
        double Lat1 = rad(latitude1); // 纬度
        double Lat2 = rad(latitude2);
        double a = Lat1 - Lat2;// 两点纬度之差
        double b = rad(longitude1) - rad(longitude2); // 经度之差
        // For points one degree of latitude apart on the same meridian, a is 0.017453 rad, s comes
        // out the same, and multiplying by the radius gives about 111,319 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(Lat1) * Math.cos(Lat2)
                * Math.pow(Math.sin(b / 2), 2)));// 计算两点距离的公式
        s = s * EARTH_RADIUS;
        return s;
    }

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

}
