// Stand-in for the map engine (no registry serves it): latitude and longitude to world pixels (web Mercator,
// 256-pixel tiles) at a level of detail, and back.
package com.autonavi.amap.mapcore;

import android.graphics.Point;

public class VirtualEarthProjection {
    public static final int MAXZOOMLEVEL = 20;
    public static final double EarthRadiusInMeters = 6378137.0d;
    public static final double MinLatitude = -85.0511287798d;
    public static final double MaxLatitude = 85.0511287798d;
    public static final double MinLongitude = -180.0d;
    public static final double MaxLongitude = 180.0d;

    private static double clip(double n, double min, double max) {
        return Math.min(Math.max(n, min), max);
    }

    private static long mapSize(int levelOfDetail) {
        return 256L << levelOfDetail;
    }

    public static Point latLongToPixels(double latitude, double longitude, int levelOfDetail) {
        latitude = clip(latitude, MinLatitude, MaxLatitude);
        longitude = clip(longitude, MinLongitude, MaxLongitude);
        double x = (longitude + 180) / 360;
        double sinLat = Math.sin(latitude * Math.PI / 180);
        double y = 0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI);
        long size = mapSize(levelOfDetail);
        int px = (int) clip(x * size + 0.5, 0, size - 1);
        int py = (int) clip(y * size + 0.5, 0, size - 1);
        return new Point(px, py);
    }

    /** x is the longitude and y the latitude, in degrees. */
    public static DPoint pixelsToLatLong(long pixelX, long pixelY, int levelOfDetail) {
        double size = mapSize(levelOfDetail);
        double x = (clip(pixelX, 0, size - 1) / size) - 0.5;
        double y = 0.5 - (clip(pixelY, 0, size - 1) / size);
        DPoint point = DPoint.obtain();
        point.y = 90 - 360 * Math.atan(Math.exp(-y * 2 * Math.PI)) / Math.PI;
        point.x = 360 * x;
        return point;
    }
}
