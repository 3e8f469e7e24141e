// Stand-in for the map engine (no registry serves it): a platform gesture as the engine receives it.
package com.autonavi.ae.gmap.gesture;

public class EAMapPlatformGestureInfo {
    public int mGestureState;
    public int mGestureType;
    public float[] mLocation;
}
