// Stand-in for the map SDK (no registry serves it): screen pixels to places and back, by the web Mercator projection
// with 256-pixel tiles, for the camera and size of a map view.
package com.amap.api.maps;

import android.graphics.Point;
import android.graphics.PointF;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;
    private static final double TILE = 256d;

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double worldSize(float zoom) {
        return TILE * Math.pow(2, zoom);
    }

    private static double worldX(double lng, float zoom) {
        return (lng + 180d) / 360d * worldSize(zoom);
    }

    private static double worldY(double lat, float zoom) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05112878d, Math.min(85.05112878d, lat))));
        return (0.5d - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * worldSize(zoom);
    }

    /** The largest zoom at which the bounds fit in a w by h pixel area; the given zoom when the area is empty. */
    static float zoomToSpan(LatLngBounds bounds, int w, int h, float current) {
        if (w <= 0 || h <= 0) {
            return current;
        }
        double dx = Math.abs(worldX(bounds.northeast.longitude, 0) - worldX(bounds.southwest.longitude, 0));
        double dy = Math.abs(worldY(bounds.southwest.latitude, 0) - worldY(bounds.northeast.latitude, 0));
        if (dx == 0 && dy == 0) {
            return clampZoom(MAX_ZOOM);
        }
        double zx = dx == 0 ? MAX_ZOOM : Math.log(w / dx) / Math.log(2);
        double zy = dy == 0 ? MAX_ZOOM : Math.log(h / dy) / Math.log(2);
        return clampZoom((float) Math.min(zx, zy));
    }

    public Point toScreenLocation(LatLng point) {
        LatLng target = camera.target == null ? new LatLng(0, 0) : camera.target;
        double x = worldX(point.longitude, camera.zoom) - worldX(target.longitude, camera.zoom) + width / 2d;
        double y = worldY(point.latitude, camera.zoom) - worldY(target.latitude, camera.zoom) + height / 2d;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        LatLng target = camera.target == null ? new LatLng(0, 0) : camera.target;
        double size = worldSize(camera.zoom);
        double x = worldX(target.longitude, camera.zoom) + point.x - width / 2d;
        double y = worldY(target.latitude, camera.zoom) + point.y - height / 2d;
        double lng = x / size * 360d - 180d;
        double n = Math.PI - 2 * Math.PI * y / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    public PointF toMapLocation(LatLng point) {
        Point p = toScreenLocation(point);
        return new PointF(p.x, p.y);
    }

    /** Metres on the ground that one pixel covers at the centre. */
    public float getScalePerPixel() {
        LatLng target = camera.target == null ? new LatLng(0, 0) : camera.target;
        return (float) (Math.cos(Math.toRadians(target.latitude)) * 2 * Math.PI * 6378137d / worldSize(camera.zoom));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }
}
