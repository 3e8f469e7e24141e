package com.taobao.cainiao.logistic.ui.view.amap.model;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * A line the logistic map draws along a parcel's route: its points, kind (type), colour or colour
 * gradient, width, whether it is dotted, its layer and, for an animated line, how long the
 * animation runs.
 */
public class MapPolyline {
    public static final String TYPE_NORMAL = "normal";
    public static final String TYPE_ACROSS = "across";
    public static final String TYPE_ANIMATION = "animation";
    public static final String TYPE_ARC = "arc";
    public static final String TYPE_BEZIER = "bezier";
    public static final String TYPE_STRAIGHT = "straight";
    public static final String TYPE_SMOOTH_TRACE = "smooth_trace";
    public static final String TYPE_MODEL = "model";
    public static final String TYPE_HANDLER = "handler";

    public String type = TYPE_NORMAL;
    public List<LatLng> points;
    public int color;
    public List<Integer> colors;
    public boolean dottedLine;
    public float zIndex;
    public long animationDuration;
    /** Key of the drawn line on the map; generateId fills an empty one. */
    public String polylineId;
    /** The gradient as colour strings ("#RRGGBB"); these win over colors when set. */
    public List<String> gradientColorStrings;
    /** Icon that moves along a smooth-trace line. */
    public int iconResId;
    /** Heading of the moving icon or model at the line's end; -10000 keeps its own heading. */
    public float endRotate = -10000;
    public boolean animated;
    /** Marker shown where a moving icon or model stops (the bubble at the current position). */
    public AmapMarker endMarker;
    /** The 3D model that moves along a model line. */
    public GL3DModelData moveModelData;
    /** How the icon of a smooth-trace line moves (null: the defaults). */
    public com.taobao.cainiao.logistic.ui.view.amap.map.SmoothMoveMarker.SmoothMoveParams smoothMoveParams;
    private float lineWidth;

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * A fresh key from the line's type and first and last points.
     */
    public String generateId() {
        if (points == null || points.isEmpty()) {
            return type + "_" + System.identityHashCode(this);
        }
        return type + "_" + points.get(0).latitude + "_" + points.get(0).longitude + "_"
                + points.get(points.size() - 1).latitude + "_" + points.get(points.size() - 1).longitude;
    }

    public float getWidth() {
        return lineWidth;
    }
}
