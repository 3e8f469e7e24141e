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
    private float lineWidth;

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public float getWidth() {
        return lineWidth;
    }
}
