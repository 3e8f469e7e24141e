// Stand-in for the map engine (no registry serves it): a camera change as the engine receives it.
package com.autonavi.amap.mapcore;

public class CameraUpdateMessage {
    public float zoom;
    public float tilt;
    public float bearing;
    public int geoPoint_x;
    public int geoPoint_y;
    public long duration;
}
