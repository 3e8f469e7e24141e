package com.milavan.wireless.components.hybrid.rn.manager.amap.utils;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class DrawLineUtil {


    /**
     * Builds the points of an arc from source to target.
     *
     * @param source       start point
     * @param target       end point
     * @param pointsNumber number of segments of the arc
     * @return the arc points, source and target included
     */
    public static List<LatLng> getArcLinePoints(LatLng source, LatLng target, int pointsNumber) {
        // Latitude and longitude are used as plane x and y. Returns pointsNumber + 1 points; a
        // pointsNumber of 1 or less gives only source and target.
        List<LatLng> list = new ArrayList<>();
        list.add(source);

        double sx = source.latitude;
        double sy = source.longitude;
        double tx = target.latitude;
        double ty = target.longitude;

        //中点
        double x_mid = (sx + tx) / 2;
        double y_mid = (sy + ty) / 2;

        //顶点坐标
        double x_angle = (ty - sy) * (-0.5) + x_mid;
        double y_angle = (sx - tx) * (-0.5) + y_mid;


        double a1_offset = (tx - sx) / 2 + (ty - sy) * (-0.5);
        double a2_offset = (sx - tx) * (-0.5) + (ty - sy) / 2;

        double c_offset = Math.sqrt(a1_offset * a1_offset + a2_offset * a2_offset);


        double md = Math.sqrt((x_mid - x_angle) * (x_mid - x_angle) + (y_mid - y_angle) * (y_mid - y_angle));

        // md / c_offset is always 1/√2, so the arc always spans π/2. Example: (0,0) to (2,0) gives
        // apex (1,1), c_offset √2 and md 1. Equal endpoints give 0/0, so the angles become NaN.
        double now_angle = Math.acos(md / c_offset) * 2;
        double now_ele = now_angle / pointsNumber;

        // The interior points run from source's angle on the circle to target's, the short way.
        double start_angle = Math.atan2(sx - x_angle, sy - y_angle);
        double sweep = Math.atan2(tx - x_angle, ty - y_angle) - start_angle;
        if (sweep > Math.PI) {
            sweep -= 2 * Math.PI;
        } else if (sweep < -Math.PI) {
            sweep += 2 * Math.PI;
        }
        for (int i = 1; i < pointsNumber; i++) {
            double now_x = x_angle + c_offset * Math.sin(start_angle + sweep * i / pointsNumber);
            double now_y = y_angle + c_offset * Math.cos(start_angle + sweep * i / pointsNumber);
            list.add(new LatLng(now_x, now_y));
        }
        list.add(target);
        return list;
    }

}
