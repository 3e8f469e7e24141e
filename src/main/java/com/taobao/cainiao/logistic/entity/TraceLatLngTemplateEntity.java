package com.taobao.cainiao.logistic.entity;

import com.taobao.cainiao.logistic.component.protocolvo.ImageComponent;

import java.io.Serializable;

/**
 * A point of the parcel's route on the map template: where it is, how the line to the next point
 * is drawn (lineType), whether the route to it is asked of the map service (requestGaode "true"),
 * how it is placed (calculateLocationType "1" at once, "2" once the route is known), its picture
 * and animation, and its marker's layer.
 */
public class TraceLatLngTemplateEntity implements Serializable {
    public double traceLat;
    public double traceLng;
    public String lineType;
    public String requestGaode;
    public String scalingType;
    public String calculateLocationType;
    public String needAnimation;
    /** "true": the map's zoom keeps this point in view. */
    public String inCenterArea;
    /** Where the moving marker stands between this point and the next, 0 to 1. */
    public double nextNodePercent;
    public float layerPriority;
    public ImageComponent pointImage;
    public ImageComponent animationImage;
}
