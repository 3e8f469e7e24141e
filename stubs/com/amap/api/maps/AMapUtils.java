// Stand-in for the map SDK (no registry serves it): distance and area on the earth's sphere.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class AMapUtils {
    /** Mean earth radius in metres. */
    private static final double EARTH_RADIUS = 6371008.8d;

    private AMapUtils() {
    }

    /** Great-circle distance in metres; -1 when a point is missing. */
    public static float calculateLineDistance(LatLng start, LatLng end) {
        if (start == null || end == null) {
            return -1f;
        }
        double lat1 = Math.toRadians(start.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(end.longitude - start.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1d, Math.sqrt(a))));
    }

    /** Area in square metres of the rectangle with these two opposite corners; 0 when a corner is missing. */
    public static float calculateArea(LatLng leftTop, LatLng rightBottom) {
        if (leftTop == null || rightBottom == null) {
            return 0f;
        }
        double lat1 = Math.toRadians(leftTop.latitude);
        double lat2 = Math.toRadians(rightBottom.latitude);
        double dLng = Math.toRadians(Math.abs(rightBottom.longitude - leftTop.longitude));
        return (float) Math.abs(EARTH_RADIUS * EARTH_RADIUS * dLng * (Math.sin(lat1) - Math.sin(lat2)));
    }
}
