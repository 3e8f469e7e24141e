/*
 * Builds the point list for a curved route line between two map coordinates. It treats latitude as
 * x and longitude as y, and samples a circular arc between the two end points.
 */
package com.taobao.milavan.logistic.ui.view.amap.utils;

import com.amap.api.maps.model.LatLng;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class ArcPathUtils {
    public static transient volatile IpChange $ipChange;

    // Returns the two end points with cacheNum - 1 points on an arc between them.
    public static List<LatLng> getArcPoints(LatLng fromPoint, LatLng toPoint, int cacheNum) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("84891a99", new Object[]{fromPoint, toPoint, new Integer(cacheNum)});
        }
        List<LatLng> arcPoints = new ArrayList<>();
        arcPoints.add(fromPoint);
        double x1 = fromPoint.latitude;
        double y1 = fromPoint.longitude;
        double x2 = toPoint.latitude;
        double y2 = toPoint.longitude;
        double xm = (x1 + x2) / 2.0d;
        double ym = (y1 + y2) / 2.0d;
        double dx = x2 - x1;
        double dy = y2 - y1;
        // The centre sits half a chord length off the midpoint, at right angles to the chord. So
        // for distinct end points the radius is the chord times √2/2, and the swept angle ac is
        // always a quarter turn.
        double cx = (dy * -0.5d) + xm;
        double cy = (0.5d * dx) + ym;
        double radius = Math.sqrt(((dx / 2.0d - dy / 2.0d) * (dx / 2.0d - dy / 2.0d)) + ((dy / 2.0d + dx / 2.0d) * (dy / 2.0d + dx / 2.0d)));
        double ac = Math.acos(Math.sqrt(((xm - cx) * (xm - cx)) + ((ym - cy) * (ym - cy))) / radius) * 2.0d;
        double T = ac / ((double) cacheNum);
        // Example: (0,0) to (2,0) with cacheNum 2 gives centre (1,1), radius √2 and one middle
        // point (1, 1−√2). A cacheNum of 1 or less adds no middle points.
        for (int index = 1; index < cacheNum; index++) {
            double cc = (((double) index) * T) - (ac / 2.0d) + Math.atan2(ym - cy, xm - cx);
            double X2 = Math.cos(cc) * radius;
            double Y2 = (Math.sin(cc) * radius) + cy;
            arcPoints.add(new LatLng(cx + X2, Y2));
        }
        arcPoints.add(toPoint);
        return arcPoints;
    }
}
