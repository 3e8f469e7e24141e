// Stand-in for the map engine (no registry serves it): a point of two doubles (x longitude, y latitude, or pixels).
package com.autonavi.amap.mapcore;

public class DPoint {
    public double x;
    public double y;

    public DPoint() {
    }

    public DPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static DPoint obtain() {
        return new DPoint();
    }

    public static DPoint obtain(double x, double y) {
        return new DPoint(x, y);
    }

    public void recycle() {
    }
}
