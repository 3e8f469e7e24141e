/*
 * Builds the points of a curved polyline between two map coordinates by treating latitude and
 * longitude as plane coordinates and sampling a circular arc through both ends.
 */
package com.taobao.cainiao.logistic.ui.view.amap.utils;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class DrawLineUtil {

    //计算两点之间的圆弧点
    public static List<LatLng> getArcLinePoints(LatLng fromPos,LatLng endPos,int count){
        List<LatLng> pathList = new ArrayList<>();
        pathList.add(fromPos);
        double lat1 = fromPos.latitude;
        double lng1 = fromPos.longitude;
        double lat2 = endPos.latitude;
        double lng2 = endPos.longitude;
        double centerLat = (lat1 + lat2) / 2;
        double centerLng = (lng1 + lng2) / 2;

        // The center is offset from the chord midpoint by half the chord rotated 90 degrees, so
        // the arc spans a quarter circle. Example: from (0,0) to (0,2) the midpoint is (0,1) and
        // the center is (-1,1).
        double c_lat = centerLat - 0.5 * (lng2 - lng1);
        double c_lng = centerLng - 0.5 * (lat1 - lat2);

        double r = Math.sqrt((c_lat - lat1)*(c_lat - lat1) + (c_lng - lng1)*(c_lng - lng1));
        double h = Math.sqrt((c_lng - centerLng)*(c_lng - centerLng) + (c_lat - centerLat)*(c_lat - centerLat));

        double rad  = 2 * Math.acos(h/r);
        double step = rad / count;

        // Angles come from atan2 of the latitude offset over the longitude offset, so below sin
        // gives latitude and cos gives longitude. Sweep is wrapped into [-π, π] to take the
        // shorter way round. In the example the start is 3π/4, the end π/4, the sweep -π/2 and the
        // radius √2.
        double alphaStart = Math.atan2(lat1 - c_lat, lng1 - c_lng);
        double sweep = Math.atan2(lat2 - c_lat, lng2 - c_lng) - alphaStart;
        if (sweep > Math.PI) {
            sweep -= 2 * Math.PI;
        } else if (sweep < -Math.PI) {
            sweep += 2 * Math.PI;
        }
        // Adds count-1 interior points, giving count+1 points in all. With count 2 the single
        // middle point is about (0.414, 1).
        for (int i = 1; i < count; i++) {
            double alpha = alphaStart + sweep * i / count;
            double x0 = c_lat + r * Math.sin(alpha);
            double y0 = c_lng + r * Math.cos(alpha);
            pathList.add(new LatLng(x0, y0));
        }

        pathList.add(endPos);
        return pathList;
    }
}
