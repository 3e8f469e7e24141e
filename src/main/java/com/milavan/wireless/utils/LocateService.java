package com.milavan.wireless.utils;

public class LocateService {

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
