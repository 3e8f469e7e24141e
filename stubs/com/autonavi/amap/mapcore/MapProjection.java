// Stand-in for the map engine (no registry serves it): places to the engine's world pixels (level 20) and back.
package com.autonavi.amap.mapcore;

import android.graphics.Point;

public class MapProjection {
    public static void lonlat2Geo(double longitude, double latitude, IPoint point) {
        Point p = VirtualEarthProjection.latLongToPixels(latitude, longitude, VirtualEarthProjection.MAXZOOMLEVEL);
        point.x = p.x;
        point.y = p.y;
    }

    public static void geo2LonLat(int x, int y, DPoint point) {
        DPoint p = VirtualEarthProjection.pixelsToLatLong(x, y, VirtualEarthProjection.MAXZOOMLEVEL);
        point.x = p.x;
        point.y = p.y;
    }
}
