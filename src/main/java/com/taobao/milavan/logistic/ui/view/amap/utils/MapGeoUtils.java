/*
 * Static geometry helpers for the logistics map: spherical distance, bearing and destination math
 * on latitude/longitude, conversion between coordinates and Web Mercator pixel positions at level
 * 20, and arc sampling that chains these conversions to turn three positions into a smooth curve
 * of points. Other helpers validate route responses and station locations, measure screen offsets
 * through the map view's projection and render views to bitmaps. No state is kept besides
 * $ipChange; when it is set, every method passes its arguments to it and returns what it returns
 * instead of running its own body.
 */
package com.taobao.milavan.logistic.ui.view.amap.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.android.alibaba.ip.runtime.IpChange;
import com.autonavi.amap.mapcore.DPoint;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.VirtualEarthProjection;
import com.taobao.cainiao.logistic.response.MtopTaobaoLogisticsdetailserviceQueryGaoDoDirectionInfoResponse;
import com.taobao.cainiao.logistic.ui.view.amap.ui.customer.GuoGuoAmapView;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailGaodeEntity;
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailLatLngEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtil2;
import unnamed.SpmTracker;

public class MapGeoUtils {
    /**
     * When non-null, each method below forwards its arguments to this object's ipc$dispatch with a
     * fixed key and returns that result, skipping its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Latitude bounds where the square Web Mercator map ends; lonLatToPixel clamps input into them
     * so its log term stays finite.
     */
    private static final double MAX_LATITUDE = 85.05112878d;
    private static final double MAX_LONGITUDE = 180.0d;
    private static final double MIN_LATITUDE = -85.05112878d;
    private static final double MIN_LONGITUDE = -180.0d;
    /**
     * Distance in meters, as returned by getDistance, beyond which isOutOfStationRange reports the
     * user as outside the station.
     */
    private static final double STAION_LOCATION_EXCEPTION_MAX_DISTANCE = 1500.0d;
    private static final double EARTH_RADIUS_METERS = 6378137.0d;
    private static final double EARTH_RADIUS_SECONDARY = 6378137.0d;

    public static boolean bigThanZero(double dd) {
        IpChange ipChange = $ipChange;
        boolean bl = true;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean)ipChange.ipc$dispatch("44e2c132", new Object[]{new Double(dd)});
        }
        // Only the magnitude is tested, so any value at least 1e-5 away from zero counts, negative
        // ones included: -0.5 gives true, 0.000001 gives false.
        if (!(Math.abs(dd) > 1.0E-5)) {
            bl = false;
        }
        return bl;
    }

    public static float calculateBearing(double lng1, double lat1, double lng2, double lat2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("511264db", new Object[]{new Double(lng1), new Double(lat1), new Double(lng2), new Double(lat2)})).floatValue();
        }
        // atan2 measures the angle counterclockwise from east, and it is subtracted from 360: due
        // east (dLat 0, dLng 1) gives 360 and due north (dLat 1, dLng 0) gives 270, so results
        // fall in [180, 540) and are not normalized to [0, 360).
        double deltaLat = lat2 - lat1;
        double deltaLng = lng2 - lng1;
        return 360.0f - (float)Math.toDegrees(Math.atan2(deltaLat, deltaLng));
    }

    public static double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("6c2436e0", new Object[]{new Double(longitude1), new Double(latitude1), new Double(longitude2), new Double(latitude2)})).doubleValue();
        }
        // Haversine formula on a sphere of radius 6378137 m, with inputs in degrees and the result
        // in meters. Example: (0, 0) to (1, 0) gives a = 0, b ≈ 0.01745 rad, so s ≈ 0.01745 *
        // 6378137 ≈ 111319 m.
        double Lat1 = MapGeoUtils.toRadians(latitude1);
        double Lat2 = MapGeoUtils.toRadians(latitude2);
        double a = Lat1 - Lat2;
        double b = MapGeoUtils.toRadians(longitude1) - MapGeoUtils.toRadians(longitude2);
        double s = 2.0 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2.0), 2.0) + Math.cos(Lat1) * Math.cos(Lat2) * Math.pow(Math.sin(b / 2.0), 2.0)));
        s *= 6378137.0;
        return s;
    }

    /**
     * Builds the points of the circular arc running through the three given positions,
     * one point per degree of arc; collinear positions are returned as they are.
     */
    public static List<LatLng> buildArcPoints(LatLng startLatLng, LatLng firstLatLng, LatLng secondLatLng) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List)ipChange.ipc$dispatch("9876ffab", new Object[]{startLatLng, firstLatLng, secondLatLng});
        }
        ArrayList<LatLng> result = new ArrayList<LatLng>();
        // The positions are projected to level-20 pixel coordinates so the circle is fitted in a
        // flat plane; the collinearity test below still works on raw degrees.
        IPoint startPoint = new IPoint();
        MapGeoUtils.lonlat2Geo(startLatLng.longitude, startLatLng.latitude, startPoint);
        IPoint firstPoint = new IPoint();
        MapGeoUtils.lonlat2Geo(firstLatLng.longitude, firstLatLng.latitude, firstPoint);
        IPoint secondPoint = new IPoint();
        MapGeoUtils.lonlat2Geo(secondLatLng.longitude, secondLatLng.latitude, secondPoint);
        // Collinear positions define no circle, and the center formulas would divide by zero, so
        // they are returned unchanged as a straight polyline.
        if (!MapGeoUtils.isNotCollinear(startLatLng, firstLatLng, secondLatLng)) {
            result.add(startLatLng);
            result.add(firstLatLng);
            result.add(secondLatLng);
            return result;
        }
        double startX = startPoint.x;
        double startY = startPoint.y;
        double firstX = firstPoint.x;
        double firstY = firstPoint.y;
        double endX = secondPoint.x;
        double endY = secondPoint.y;
        // center of the circle through the three pixel points
        double temp1 = endY - startY;
        double tempA = firstY * firstY - startY * startY + firstX * firstX - startX * startX;
        double temp2 = firstY - startY;
        double tempB = firstX - startX;
        double temp3 = startY * startY - endY * endY + startX * startX - endX * endX;
        double temp4 = endX - startX;
        double temp5 = tempA * temp1 + temp3 * temp2;
        double temp6 = 2.0 * tempB * temp1 - 2.0 * temp4 * temp2;
        double temp7 = firstX * firstX - startX * startX + firstY * firstY - startY * startY;
        double temp8 = startX * startX - endX * endX + startY * startY - endY * endY;
        double temp9 = temp7 * temp4 + temp8 * tempB;
        double temp10 = 2.0 * temp2 * temp4 - 2.0 * temp1 * tempB;
        // The center is found by eliminating one unknown at a time from the two linear equations
        // that say the first and end points lie as far from the center as the start point; radius
        // is the center's distance to the start point.
        double centerX = temp5 / temp6;
        double centerY = temp9 / temp10;
        double temp = (startX - centerX) * (startX - centerX) + (startY - centerY) * (startY - centerY);
        double radius = Math.sqrt(temp);
        // Angles come back in [0, 2π) with pixel y flipped so that up is positive, matching the
        // -sin used when points are rebuilt below.
        double startArc = MapGeoUtils.computeArcAngle(centerX, centerY, startX, startY, radius);
        double firstArc = MapGeoUtils.computeArcAngle(centerX, centerY, firstX, firstY, radius);
        double endArc = MapGeoUtils.computeArcAngle(centerX, centerY, endX, endY, radius);
        // pick the sweep direction that passes through the middle point
        if (startArc < endArc) {
            // Example: with start 0.5, first 5.0 and end 1.0 rad, 5.0 lies outside (0.5, 1.0), so
            // end becomes 1.0 - 2π ≈ -5.28 and the sweep runs clockwise through 5.0 - 2π ≈ -1.28.
            if (!(firstArc > startArc) || !(firstArc < endArc)) {
                endArc -= Math.PI * 2;
            }
        } else if (!(firstArc > endArc) || !(firstArc < startArc)) {
            endArc += Math.PI * 2;
        }
        double diff = endArc - startArc;
        // There is one sample per whole degree of sweep, truncated: a 90.7° sweep gives iteration
        // 90 and 91 points. A sweep under 1° gives 0, so only secondLatLng is added and the
        // non-finite deltaPerTime is never used.
        int iteration = (int)(Math.abs(diff) * 180.0 / Math.PI);
        double deltaPerTime = diff / (double)iteration;
        int i = 0;
        while (i <= iteration) {
            // The last point is the exact input rather than a round-tripped one, so the curve ends
            // precisely on secondLatLng; the first point comes through the projection and can
            // differ slightly from startLatLng because of integer pixel rounding.
            if (i == iteration) {
                result.add(secondLatLng);
            } else {
                double tempArc = startArc + (double)i * deltaPerTime;
                double tempDeltaX = Math.cos(tempArc) * radius;
                // The minus sign undoes the y flip of computeArcAngle, since pixel y grows
                // downward.
                double tempDeltaY = -Math.sin(tempArc) * radius;
                DPoint dPoint = new DPoint();
                MapGeoUtils.geo2LonLat((int)(centerX + tempDeltaX), (int)(centerY + tempDeltaY), dPoint);
                // DPoint holds longitude in x and latitude in y, so the two are swapped into
                // LatLng(latitude, longitude).
                result.add(new LatLng(dPoint.y, dPoint.x));
            }
            ++i;
        }
        return result;
    }

    private static boolean isNotCollinear(LatLng latLng0, LatLng latLng1, LatLng latLng2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean)ipChange.ipc$dispatch("49f982a1", new Object[]{latLng0, latLng1, latLng2});
        }
        double a0 = latLng0.latitude;
        double a1 = latLng1.latitude;
        double a2 = latLng2.latitude;
        double b0 = latLng0.longitude;
        double b1 = latLng1.longitude;
        double b2 = latLng2.longitude;
        // This is the cross product of the two difference vectors in degrees, scaled by 1e6, so
        // the positions count as collinear when the unscaled product is under 1e-12. Example:
        // three points on the equator give 0 and return false.
        double temp = Math.abs((a0 - a1) * (b1 - b2) * Math.pow(10.0, 6.0) - (b0 - b1) * (a1 - a2) * Math.pow(10.0, 6.0));
        return !(temp < 1.0E-6);
    }

    private static double computeArcAngle(double originX, double originY, double destinationX, double destinationY, double radius) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("f45e4544", new Object[]{new Double(originX), new Double(originY), new Double(destinationX), new Double(destinationY), new Double(radius)})).doubleValue();
        }
        // factor is the sine of the angle with y measured upward; it is clamped into [-1, 1]
        // because rounding can push it slightly past 1, where asin gives NaN.
        double factor = (originY - destinationY) / radius;
        double result = Math.asin(Math.abs(factor) > 1.0 ? Math.signum(factor) : factor);
        // asin only covers -π/2 to π/2, so points left of the center are mirrored with π - result
        // and negative right-side angles get 2π added, giving [0, 2π). Example: a point directly
        // left of the center has factor 0, hence angle π.
        if (result >= 0.0) {
            if (destinationX < originX) {
                result = Math.PI - Math.abs(result);
            }
        } else if (destinationX < originX) {
            result = Math.PI - result;
        } else {
            result += Math.PI * 2;
        }
        return result;
    }

    private static void lonlat2Geo(double longitude, double latitude, IPoint geoPoint) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a0881be6", new Object[]{new Double(longitude), new Double(latitude), geoPoint});
            return;
        }
        // Pixel coordinates at zoom level 20 come from the library's projection, and
        // buildArcPoints fits its circle in this space.
        Point pixPoint = VirtualEarthProjection.latLongToPixels(latitude, longitude, 20);
        geoPoint.x = pixPoint.x;
        geoPoint.y = pixPoint.y;
    }

    private static void geo2LonLat(int x, int y, DPoint lonlat) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7bcd4a03", new Object[]{new Integer(x), new Integer(y), lonlat});
            return;
        }
        // The level must stay 20 to invert lonlat2Geo; the pooled DPoint is copied into the
        // caller's object before recycle hands it back, so the caller never holds a recycled
        // instance.
        DPoint dPoint = MapGeoUtils.pixelToLonLatPoint(x, y, 20);
        lonlat.x = dPoint.x;
        lonlat.y = dPoint.y;
        dPoint.recycle();
    }

    private static DPoint pixelToLonLatPoint(long pixelX, long pixelY, int mapLevel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (DPoint)ipChange.ipc$dispatch("2e22cc49", new Object[]{new Long(pixelX), new Long(pixelY), new Integer(mapLevel)});
        }
        // Taken from DPoint's pool, so the caller must recycle it, as geo2LonLat does.
        DPoint wgsPoint = DPoint.obtain();
        // Inverse Web Mercator: the pixel becomes meters from the map center (circum is the world
        // width, mU meters per pixel, y flipped to grow northward), then latitude comes from the
        // inverse Gudermannian and longitude from dividing by the radius. Example: at level 20 the
        // map is 268435456 px wide, and pixel (134217728, 134217728) gives tx = ty = 0, so (0, 0).
        double circum = 4.007501668557849E7;
        int mapSize = (1 << mapLevel) * 256;
        double mU = circum / (double)mapSize;
        double centerU = 2.0037508342789244E7;
        double tx = (double)pixelX * mU - centerU;
        double ty = centerU - (double)pixelY * mU;
        wgsPoint.y = 1.5707963267948966 - Math.atan(Math.exp(-ty / 6378137.0)) * 2.0;
        wgsPoint.y *= 57.29577951308232;
        wgsPoint.x = tx / 6378137.0;
        wgsPoint.x *= 57.29577951308232;
        return wgsPoint;
    }

    private static Point lonLatToPixel(double latitude, double longitude, int zoom) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Point)ipChange.ipc$dispatch("80d2a8c0", new Object[]{new Double(latitude), new Double(longitude), new Integer(zoom)});
        }
        Point result = new Point();
        // Input is clamped to the Mercator limits first so sin never reaches ±1 and the log stays
        // finite.
        double dlatrad = MapGeoUtils.clamp(latitude, MIN_LATITUDE, MAX_LATITUDE) * 3.141592653589793 / 180.0;
        double dlongrad = MapGeoUtils.clamp(longitude, MIN_LONGITUDE, MAX_LONGITUDE) * 3.141592653589793 / 180.0;
        double ytemp = Math.sin(dlatrad);
        ytemp = Math.log((1.0 + ytemp) / (1.0 - ytemp)) * 3189068.0;
        // res is meters per pixel, the added 0.5 makes the int cast round to nearest, and the
        // result is clamped into [0, mapSize - 1]. Example: latitude 0, longitude 0, zoom 0 gives
        // mapSize 256 and xdx = ydx = 128.5, so pixel (128, 128).
        long mapSize = 256L << zoom;
        double res = 4.007501668557849E7 / (double)mapSize;
        double ydx = (double)(long)(2.0037508342789244E7 - ytemp) / res + 0.5;
        double xdx = (6378137.0 * dlongrad + 2.0037508342789244E7) / res + 0.5;
        result.x = (int)MapGeoUtils.clamp(xdx, 0.0, (double)(mapSize - 1L));
        result.y = (int)MapGeoUtils.clamp(ydx, 0.0, (double)(mapSize - 1L));
        return result;
    }

    private static double clamp(double x, double min, double max) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("2d368b5f", new Object[]{new Double(x), new Double(min), new Double(max)})).doubleValue();
        }
        // max is applied last, so when min exceeds max the result is max.
        return Math.min(Math.max(x, min), max);
    }

    public static boolean isGaodeWayResponseInvalid(MtopTaobaoLogisticsdetailserviceQueryGaoDoDirectionInfoResponse gaodeWayResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean)ipChange.ipc$dispatch("5686024b", new Object[]{gaodeWayResponse});
        }
        // The checks short-circuit left to right, so each dereference is guarded by the null test
        // before it.
        return gaodeWayResponse == null || gaodeWayResponse.getData() == null || gaodeWayResponse.getData().result == null || gaodeWayResponse.getData().result.size() == 0;
    }

    public static boolean isGaodeRouteEntityValid(LogisticDetailGaodeEntity logisticDetailGaodeEntity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean)ipChange.ipc$dispatch("f02bf76a", new Object[]{logisticDetailGaodeEntity});
        }
        // Valid only for a non-null entity whose polylineList holds at least one entry.
        return !(logisticDetailGaodeEntity == null || logisticDetailGaodeEntity.polylineList == null || logisticDetailGaodeEntity.polylineList.size() <= 0);
    }

    public static boolean isOutOfStationRange(LogisticDetailLatLngEntity stationLocation, LogisticDetailLatLngEntity userLocation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean)ipChange.ipc$dispatch("45680c0c", new Object[]{stationLocation, userLocation});
        }
        // A missing station, or one with latitude or longitude exactly 0, counts as out of range;
        // this returns before any distance is computed and without sending the tracking event.
        if (stationLocation == null || stationLocation.cityLat == 0.0 || stationLocation.cityLng == 0.0) {
            return true;
        }
        double distance = MapGeoUtils.getDistance(stationLocation.cityLng, stationLocation.cityLat, userLocation.cityLng, userLocation.cityLat);
        // Only a distance strictly over 1500 m is out of range, so exactly 1500 is not, and only
        // this path reports the page field click to SpmTracker.
        if (distance > STAION_LOCATION_EXCEPTION_MAX_DISTANCE) {
            SpmTracker.sendPageFieldClick("Page_CNMailDetail", "detail_inboundundisplay");
            return true;
        }
        return false;
    }

    public static boolean isLatLngEmpty(LogisticDetailLatLngEntity stationLocation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean)ipChange.ipc$dispatch("a5f84127", new Object[]{stationLocation});
        }
        // Same emptiness rule as isOutOfStationRange: null, or either coordinate exactly 0.
        if (stationLocation == null || stationLocation.cityLat == 0.0 || stationLocation.cityLng == 0.0) {
            return true;
        }
        return false;
    }

    public static Bitmap viewToBitmap(Context mContext, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Bitmap)ipChange.ipc$dispatch("99950958", new Object[]{mContext, view});
        }
        Bitmap mBitmap = null;
        try {
            view.setDrawingCacheEnabled(true);
            // Destroying the old cache makes getDrawingCache draw afresh. Both MeasureSpecs use
            // size 0 and mode 0, which is UNSPECIFIED, so the view is measured and laid out at the
            // size it wants.
            view.destroyDrawingCache();
            view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            mBitmap = view.getDrawingCache();
            // The cache bitmap belongs to the view, so an immutable ARGB_8888 copy is returned;
            // any exception is logged and yields null.
            return mBitmap != null ? mBitmap.copy(Bitmap.Config.ARGB_8888, false) : mBitmap;
        }
        catch (Exception e) {
            LogUtil2.e("logistic_detail_tag", e.toString());
            return null;
        }
    }

    public static float[] getScreenOffset(GuoGuoAmapView guoGuoAmapView, LatLng lastLatLng, LatLng latLng) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (float[])ipChange.ipc$dispatch("ab72a3f6", new Object[]{guoGuoAmapView, lastLatLng, latLng});
        }
        float[] offset = new float[2];
        // Both points go through the map's current projection, so the offset depends on the camera
        // at call time; the array holds absolute x and y pixel distances, never negative.
        Point p1 = guoGuoAmapView.mAMap.getProjection().toScreenLocation(lastLatLng);
        Point p2 = guoGuoAmapView.mAMap.getProjection().toScreenLocation(latLng);
        offset[0] = Math.abs(p1.x - p2.x);
        offset[1] = Math.abs(p1.y - p2.y);
        return offset;
    }

    public static Point toScreenPoint(GuoGuoAmapView guoGuoAmapView, LatLng latLng) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Point)ipChange.ipc$dispatch("39e35474", new Object[]{guoGuoAmapView, latLng});
        }
        // Returns null when the view, its map or the position is null.
        if (!(guoGuoAmapView == null || guoGuoAmapView.mAMap == null || latLng == null)) {
            return guoGuoAmapView.mAMap.getProjection().toScreenLocation(latLng);
        }
        return null;
    }

    public static LatLng computeDestination(LatLng start, double distanceMeters, double bearingDegrees) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (LatLng)ipChange.ipc$dispatch("abdcce2e", new Object[]{start, new Double(distanceMeters), new Double(bearingDegrees)});
        }
        // Spherical destination formula on a radius of 6371000 m, which differs from the 6378137 m
        // used by getDistance; bearing is in degrees clockwise from north. Example: start (0, 0),
        // 111195 m, bearing 0 gives delta ≈ 0.01745 rad and a destination near latitude 1,
        // longitude 0.
        double R = 6371000.0;
        double lat1 = Math.toRadians(start.latitude);
        double lon1 = Math.toRadians(start.longitude);
        double theta = Math.toRadians(bearingDegrees);
        double delta = distanceMeters / R;
        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(delta) + Math.cos(lat1) * Math.sin(delta) * Math.cos(theta));
        double lon2 = lon1 + Math.atan2(Math.sin(theta) * Math.sin(delta) * Math.cos(lat1), Math.cos(delta) - Math.sin(lat1) * Math.sin(lat2));
        // Wraps longitude into [-π, π): a raw 190° becomes (190 + 540) mod 360 - 180 = -170°.
        lon2 = (lon2 + 3.0 * Math.PI) % (Math.PI * 2) - Math.PI;
        return new LatLng(Math.toDegrees(lat2), Math.toDegrees(lon2));
    }

    private static double toRadians(double degree) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("b77d1e5b", new Object[]{new Double(degree)})).doubleValue();
        }
        // Example: 180 gives π.
        return degree * Math.PI / 180.0;
    }
}
