// Stand-in for the map engine (no registry serves it): a gesture as the engine receives it.
package com.autonavi.amap.mapcore.message;

public class GestureMapMessage {
    public int width;
    public int height;

    public int getType() {
        return 0;
    }
}
