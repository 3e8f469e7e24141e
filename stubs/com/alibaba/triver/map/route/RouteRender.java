/* Stand-in for the mini-app map's route drawing: a planned route's line drawn on the map, from the
 * start through the path's points to the end, in the width and colour the page asked for. */
package com.alibaba.triver.map.route;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.Path;

import java.util.List;

public class RouteRender {

    public static Polyline render(TextureMapView mapView, Path path, LatLng start, LatLng end, float width, int color) {
        if (mapView == null || path == null) return null;
        PolylineOptions options = new PolylineOptions().width(width).color(color);
        if (start != null) options.add(start);
        List<LatLonPoint> points = path.getPolyline();
        if (points != null) {
            for (LatLonPoint point : points) {
                options.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
        }
        if (end != null) options.add(end);
        return mapView.getMap().addPolyline(options);
    }
}
