/*
 * Geographic helpers for an AMap-based view: a great-circle distance, a screen rotation angle and,
 * mainly, an arc builder. generateArcLatLngs projects three LatLng points into level-20 Web
 * Mercator pixel space through lonlat2Geo and finds the circle through them. It samples that
 * circle about once per degree from the first point to the last, choosing the direction that
 * passes the middle one, and maps each sample back through geo2LonLat and PixelsToLatLong. When
 * the three points lie on one line, the arc step is skipped and the points are returned as given.
 */
package com.taobao.cainiao.logistic.ui.view.amap.utils;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;
import com.autonavi.amap.mapcore.DPoint;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.VirtualEarthProjection;

import java.util.ArrayList;
import java.util.List;

public class MapUtil {
    private static final double EARTH_RADIUS = 6378137D;
    private static final double EarthRadius = 6378137;
    private static final double MinLatitude = -85.05112878;
    private static final double MaxLatitude = 85.05112878;
    private static final double MinLongitude = -180;
    private static final double MaxLongitude = 180;

    /**
     * True when the magnitude exceeds 1e-5, so negative values such as -0.5 also count; anything
     * within 1e-5 of zero counts as zero.
     */
    public static boolean bigThanZero(double number) {
        return Math.abs(number) > 0.00001;
    }

    public static float getRotate(double start_x, double start_y, double end_x, double end_y) {
        // atan2 gives degrees in (-180, 180], so the result lies in [180, 540): a vector along +y
        // (atan2 = 90) yields 270, and one along +x yields 360.
        float tan = (float) Math.toDegrees(Math.atan2(end_y - start_y, end_x - start_x));
        return 360 - tan;

    }

    /**
     * Haversine formula on a sphere of radius EARTH_RADIUS, which is in metres, so the result is
     * metres; the first and third arguments are longitudes in degrees, the second and fourth
     * latitudes.
     */
    public static double getDistance(double lon1Lat1, double lat1, double lon2Lat2, double lat2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lon1Lat1) - rad(lon2Lat2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        return s;
    }

    /**
     * The result always ends with endLatLng itself and is never empty: the arc path gives at least
     * two points and the collinear path gives exactly three.
     */
    public static List<LatLng> generateArcLatLngs(LatLng beginLatLng, LatLng centerLatLng, LatLng endLatLng) {
        List<LatLng> latLngList = new ArrayList<LatLng>();

        IPoint beginIPoint = new IPoint();
        lonlat2Geo(beginLatLng.longitude, beginLatLng.latitude, beginIPoint);
        IPoint centerIPoint = new IPoint();
        lonlat2Geo(centerLatLng.longitude, centerLatLng.latitude, centerIPoint);
        IPoint endIPoint = new IPoint();
        lonlat2Geo(endLatLng.longitude, endLatLng.latitude, endIPoint);
        if (isValid(beginLatLng, centerLatLng, endLatLng)) {
            double x1 = beginIPoint.x;
            double y1 = beginIPoint.y;
            double x2 = centerIPoint.x;
            double y2 = centerIPoint.y;
            double x3 = endIPoint.x;
            double y3 = endIPoint.y;
            double sub_y = y3 - y1;

            // Circumcenter (px, py) of the three projected points, solved from the two
            // perpendicular-bisector equations; both denominators are zero when the points are
            // collinear.
            double px = (sub_y * (y2 * y2 - y1 * y1 + x2 * x2 - x1 * x1) + (y2 - y1) * (y1 * y1 - y3 * y3 + x1 * x1
                    - x3 * x3)) / ((x2 - x1) * 2 * sub_y - (x3 - x1) * 2 * (y2 - y1));
            double py = ((x2 * x2 - x1 * x1 + y2 * y2 - y1 * y1) * (x3 - x1) + (x1 * x1 - x3 * x3 + y1 * y1 - y3 * y3)
                    * (x2 - x1)) / ((y2 - y1) * 2 * (x3 - x1) - sub_y * 2 * (x2 - x1));

            double r = Math.sqrt((x1 - px) * (x1 - px) + (y1 - py) * (y1 - py));
            // Angles lie in [0, 2π), measured from +x with the pixel y axis flipped, because pixel
            // y grows southward.
            double startAngel = getAngle(px, py, x1, y1, r);
            double centerAngel = getAngle(px, py, x2, y2, r);
            double endAngel = getAngle(px, py, x3, y3, r);


            // Picks the sweep direction that passes the center point: if the middle angle is not
            // between start and end, end is shifted by 2π to go the other way round. Example:
            // start 0.5, end 2.0, center 3.0 gives end 2.0 - 2π ≈ -4.28, a negative sweep that
            // crosses 3.0 (≡ -3.28).
            if (startAngel < endAngel) {
                if (!(centerAngel > startAngel && centerAngel < endAngel)) {
                    endAngel -= Math.PI * 2;
                }
            } else {
                if (!(centerAngel > endAngel && centerAngel < startAngel)) {
                    endAngel += Math.PI * 2;
                }
            }
            double curRad = endAngel - startAngel;
            // 每度生成一个轨迹点
            int count = Math.max(1, (int) (Math.abs(180 * curRad / Math.PI)));
            // Example: a quarter circle (curRad = π/2) gives count 90 and radLen = π/180, so 90
            // sampled points plus the end point.
            double radLen = curRad / count;
            for (int i = 0; i <= count; i++) {
                // The last point is the caller's endLatLng rather than a computed one, so
                // truncating pixel coordinates to int cannot shift the arc's end.
                if (i == count) {
                    latLngList.add(endLatLng);
                } else {
                    double rad = i * radLen + startAngel;
                    double x = r * Math.cos(rad);
                    // The negated sine mirrors the flip in getAngle, converting back to
                    // downward-growing pixel y.
                    double y = r * (-Math.sin(rad));

                    DPoint dPoint = new DPoint();
                    geo2LonLat((int) (px + x), (int) (py + y), dPoint);

                    latLngList.add(new LatLng(dPoint.y, dPoint.x));
                }
            }

        } else {
            // Collinear input, including a begin equal to end, has no unique circle, so the
            // polyline falls back to the three given points.
            latLngList.add(beginLatLng);
            latLngList.add(centerLatLng);
            latLngList.add(endLatLng);
        }

        return latLngList;
    }

    /**
     * Cross product of (begin - center) and (center - end) in degrees, scaled by 10^6; a magnitude
     * under 1e-6 is treated as collinear.
     */
    private static boolean isValid(LatLng beginLatLng, LatLng centerLatLng, LatLng endLatLng) {
        double value = (beginLatLng.latitude - centerLatLng.latitude) * (centerLatLng.longitude
                - endLatLng.longitude)
                * Math.pow(10, 6d)
                - (beginLatLng.longitude - centerLatLng.longitude) * (centerLatLng.latitude
                - endLatLng.latitude)
                * Math.pow(10, 6d);
        if (Math.abs(value) < 1e-6) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * asin alone only covers [-π/2, π/2], so points left of the center are mirrored into [π/2,
     * 3π/2), and lower-right points are shifted into (3π/2, 2π). sin is clamped to ±1 because
     * rounding can push |center_y - y| slightly past r.
     */
    private static double getAngle(double center_x, double center_y, double x, double y, double r) {
        double sin = (center_y - y) / r;
        if (Math.abs(sin) > 1) {
            sin = Math.signum(sin);
        }
        double angel = Math.asin(sin);
        if (angel >= 0) {
            if (x < center_x) {
                angel = Math.PI - Math.abs(angel);
            }
        } else {
            if (x < center_x) {
                angel = Math.PI - angel;
            } else {
                angel = Math.PI * 2 + angel;
            }
        }
        return angel;
    }

    private static void lonlat2Geo(double lng, double lat, IPoint reuse) {

        // Level 20 must match the level geo2LonLat uses for the inverse, or the arc samples would
        // come back at the wrong scale.
        Point localPoint = VirtualEarthProjection.latLongToPixels(lat, lng, 20);

        reuse.x = localPoint.x;
        reuse.y = localPoint.y;
    }

    private static void geo2LonLat(int x, int y, DPoint reuse) {
        DPoint localDPoint = PixelsToLatLong(x, y, 20);

        reuse.x = localDPoint.x;
        reuse.y = localDPoint.y;
        // The coordinates are copied into reuse before the obtained point is recycled.
        localDPoint.recycle();
    }

    private static DPoint PixelsToLatLong(long pixelX, long pixelY, int levelOfDetail) {
        DPoint latLong = DPoint.obtain();

        // Metres per pixel for a world 256·2^level pixels wide; at level 20 that is 268,435,456
        // pixels and about 0.149 m per pixel.
        double groundResolution = 2 * Math.PI * EarthRadius / ((1 << levelOfDetail) * 256);
        // Inverse Mercator: pixel y 0 is the northern edge at about 85.05°, and latitude falls as
        // y grows.
        latLong.y = Math.PI / 2 - Math.atan(Math.exp(-(Math.PI * EarthRadius - pixelY * groundResolution) / EarthRadius)) * 2;
        latLong.y *= 180 / Math.PI;
        // x = 0 maps to -180°, and the middle of the map (2^27 at level 20) maps to 0°.
        latLong.x = (pixelX * groundResolution - Math.PI * EarthRadius) / EarthRadius;
        latLong.x *= 180 / Math.PI;
        return latLong;
    }

    private static Point LatLongToPixels(double latitude, double longitude, int levelOfDetail) {
        Point point = new Point();
        latitude = Clip(latitude, MinLatitude, MaxLatitude);
        longitude = Clip(longitude, MinLongitude, MaxLongitude);
        double latitudeangle = latitude * Math.PI / 180;
        double longitudeangle = longitude * Math.PI / 180;
        double y = Math.log((1.0 + Math.sin(latitudeangle)) / (1.0 - Math.sin(latitudeangle))) * 3.189068E06;
        double x = EarthRadius * longitudeangle;
        double mapSize = 256L << levelOfDetail;
        double groundResolution = 2 * Math.PI * EarthRadius / mapSize;
        point.x = (int) Clip((x + Math.PI * EarthRadius) / groundResolution + 0.5, 0, mapSize - 1);
        point.y = (int) Clip((long) (Math.PI * EarthRadius - y) / groundResolution + 0.5, 0, mapSize - 1);
        return point;
    }

    private static double Clip(double value, double min, double max) {
        return Math.min(Math.max(value, min), max);
    }

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }
}
