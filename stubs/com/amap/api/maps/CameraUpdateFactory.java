// Stand-in for the map SDK (no registry serves it): makes the camera changes that a map applies.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        CameraUpdate u = new CameraUpdate(CameraUpdate.Kind.POSITION);
        u.position = position;
        return u;
    }

    public static CameraUpdate newLatLng(LatLng target) {
        CameraUpdate u = new CameraUpdate(CameraUpdate.Kind.LATLNG);
        u.target = target;
        return u;
    }

    public static CameraUpdate changeLatLng(LatLng target) {
        return newLatLng(target);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        CameraUpdate u = new CameraUpdate(CameraUpdate.Kind.LATLNG_ZOOM);
        u.target = target;
        u.amount = zoom;
        return u;
    }

    public static CameraUpdate zoomTo(float zoom) {
        CameraUpdate u = new CameraUpdate(CameraUpdate.Kind.ZOOM_TO);
        u.amount = zoom;
        return u;
    }

    public static CameraUpdate zoomBy(float amount) {
        CameraUpdate u = new CameraUpdate(CameraUpdate.Kind.ZOOM_BY);
        u.amount = amount;
        return u;
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1f);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1f);
    }

    public static CameraUpdate changeBearing(float bearing) {
        CameraUpdate u = new CameraUpdate(CameraUpdate.Kind.BEARING);
        u.amount = bearing;
        return u;
    }

    public static CameraUpdate changeTilt(float tilt) {
        CameraUpdate u = new CameraUpdate(CameraUpdate.Kind.TILT);
        u.amount = tilt;
        return u;
    }

    /** Moves the centre by the given pixels. */
    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        CameraUpdate u = new CameraUpdate(CameraUpdate.Kind.SCROLL);
        u.width = (int) xPixel;
        u.height = (int) yPixel;
        return u;
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBoundsRect(bounds, padding, padding, padding, padding);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        CameraUpdate u = newLatLngBoundsRect(bounds, padding, padding, padding, padding);
        u.width = width;
        u.height = height;
        return u;
    }

    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int paddingLeft, int paddingRight,
                                                   int paddingTop, int paddingBottom) {
        CameraUpdate u = new CameraUpdate(CameraUpdate.Kind.BOUNDS);
        u.bounds = bounds;
        u.paddingLeft = paddingLeft;
        u.paddingRight = paddingRight;
        u.paddingTop = paddingTop;
        u.paddingBottom = paddingBottom;
        return u;
    }

    public static CameraUpdate changeLatLng(Point point) {
        return scrollBy(point.x, point.y);
    }
}
