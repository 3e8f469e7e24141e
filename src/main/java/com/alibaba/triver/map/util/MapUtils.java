/*
 * Converts a mini-app Route model into an AmapRoute for route search. It copies city, width, mode
 * and destination city, parses the color string and search type, and turns optional start, end and
 * through points into LatLng and LatLonPoint values.
 */
package com.alibaba.triver.map.util;

import com.alibaba.triver.map.model.AmapRoute;
import com.alibaba.triver.map.wrap.MiniAppMapColorParser;
import com.alibaba.triver.map.wrap.model.Point;
import com.alibaba.triver.map.wrap.model.Route;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class MapUtils {
    public static AmapRoute toAmapRoute(Route data) {
        AmapRoute result = new AmapRoute();
        result.setCity(data.getCity());
        Point mapRoutePoint=data.getRouteStart();
        // Start and end are set only when present; a missing point leaves that AmapRoute field
        // unset.
        if(null != mapRoutePoint){
            result.setStartPoint(new LatLng(mapRoutePoint.getLatitude(), mapRoutePoint.getLongitude()));
        }
        mapRoutePoint=data.getRouteEnd();
        if(null != mapRoutePoint){
            result.setEndPoint(new LatLng(mapRoutePoint.getLatitude(), mapRoutePoint.getLongitude()));
        }
        result.setWidth(data.getRouteWidth());
        // Colors that are not 6 or 8 hex digits fall back to white.
        result.setColor(MiniAppMapColorParser.parse(data.getRouteColor()));
        result.setType(AmapRoute.Type.fromString(data.getSearchType()));

        // Always non-null: a null list gives an empty one, and null entries are skipped.
        List<LatLonPoint> throughPoints = new ArrayList<LatLonPoint>();

        if (data.getThroughPoints() != null) {
            for (final Point point : data.getThroughPoints()) {
                if (point != null) {
                    throughPoints.add(new LatLonPoint(point.getLatitude(), point.getLongitude()));
                }
            }
        }

        result.setThroughPoints(throughPoints);
        result.setMode(data.getMode());
        result.setDestinationCity(data.getDestinationCity());

        return result;
    }
}
