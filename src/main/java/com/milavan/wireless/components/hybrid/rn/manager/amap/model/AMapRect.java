/*
 * Holds a rectangular area given by four edge values, an animation flag and a list of LatLng
 * points, with string constants that spell each field's name exactly.
 */
package com.milavan.wireless.components.hybrid.rn.manager.amap.model;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class AMapRect {
    public double left;
    public double right;
    public double top;
    public double bottom;
    public boolean animated;
    /**
     * Despite its name, this holds LatLng points rather than a string.
     */
    public List<LatLng> coordinateString;

    public final static String LEFT = "left";
    public final static String RIGHT = "right";
    public final static String TOP = "top";
    public final static String BOTTOM = "bottom";
    public final static String ANIMATED = "animated";
    public final static String COORDINATE_STRING = "coordinateString";

    public final static int PADDING_DEFAULT = 5;
}
