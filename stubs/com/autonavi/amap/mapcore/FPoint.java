// Stand-in for the map engine (no registry serves it): a point of two floats.
package com.autonavi.amap.mapcore;

public class FPoint extends android.graphics.PointF {
    public FPoint() {
    }

    public FPoint(float x, float y) {
        super(x, y);
    }

    public static FPoint obtain() {
        return new FPoint();
    }

    public void recycle() {
    }
}
