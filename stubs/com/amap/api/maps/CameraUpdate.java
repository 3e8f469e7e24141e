// Stand-in for the map SDK (no registry serves it): a change of the camera that AMap.moveCamera or animateCamera applies.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    enum Kind { POSITION, LATLNG, LATLNG_ZOOM, ZOOM_TO, ZOOM_BY, BOUNDS, SCROLL, BEARING, TILT }

    final Kind kind;
    CameraPosition position;
    LatLng target;
    float amount;
    LatLngBounds bounds;
    int width;
    int height;
    int paddingLeft;
    int paddingRight;
    int paddingTop;
    int paddingBottom;

    CameraUpdate(Kind kind) {
        this.kind = kind;
    }

    /** The camera after this change, from the current one on a map of the given size in pixels. */
    CameraPosition apply(CameraPosition current, int mapWidth, int mapHeight) {
        switch (kind) {
            case POSITION:
                return position;
            case LATLNG:
                return new CameraPosition(target, current.zoom, current.tilt, current.bearing);
            case LATLNG_ZOOM:
                return new CameraPosition(target, Projection.clampZoom(amount), current.tilt, current.bearing);
            case ZOOM_TO:
                return new CameraPosition(current.target, Projection.clampZoom(amount), current.tilt, current.bearing);
            case ZOOM_BY:
                return new CameraPosition(current.target, Projection.clampZoom(current.zoom + amount), current.tilt, current.bearing);
            case BEARING:
                return new CameraPosition(current.target, current.zoom, current.tilt, amount);
            case TILT:
                return new CameraPosition(current.target, current.zoom, amount, current.bearing);
            case SCROLL: {
                Projection projection = new Projection(current, mapWidth, mapHeight);
                android.graphics.Point center = new android.graphics.Point(mapWidth / 2 + width, mapHeight / 2 + height);
                return new CameraPosition(projection.fromScreenLocation(center), current.zoom, current.tilt, current.bearing);
            }
            case BOUNDS:
            default: {
                if (bounds == null) {
                    return current;
                }
                int w = width > 0 ? width : mapWidth;
                int h = height > 0 ? height : mapHeight;
                int usableW = w - paddingLeft - paddingRight;
                int usableH = h - paddingTop - paddingBottom;
                float zoom = Projection.zoomToSpan(bounds, usableW, usableH, current.zoom);
                LatLng center = bounds.getCenter();
                CameraPosition centred = new CameraPosition(center, zoom, 0, 0);
                if (w > 0 && h > 0 && (paddingLeft != paddingRight || paddingTop != paddingBottom)) {
                    // Shift the centre so that the bounds sit in the middle of the padded area.
                    Projection projection = new Projection(centred, w, h);
                    int dx = (paddingRight - paddingLeft) / 2;
                    int dy = (paddingBottom - paddingTop) / 2;
                    center = projection.fromScreenLocation(new android.graphics.Point(w / 2 + dx, h / 2 + dy));
                }
                return new CameraPosition(center, zoom, 0, 0);
            }
        }
    }
}
