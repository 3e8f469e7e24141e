// Stand-in for the map engine (no registry serves it): an integer point in map pixels.
package com.autonavi.amap.mapcore;

public class IPoint extends android.graphics.Point implements Cloneable {
    public IPoint() {
    }

    public IPoint(int x, int y) {
        super(x, y);
    }

    public static IPoint obtain() {
        return new IPoint();
    }

    public static IPoint obtain(int x, int y) {
        return new IPoint(x, y);
    }

    public void recycle() {
    }

    @Override
    public IPoint clone() {
        return new IPoint(x, y);
    }
}
