/*
 * Holds one map marker's state: position, image source and size, callout text and colours,
 * direction, offsets, an action code and an attached View. String constants spell each field's
 * name exactly, and two colour strings give callout defaults.
 */
package com.milavan.wireless.components.hybrid.rn.manager.amap.model;

import android.view.View;

public class AmapMarker {

    public String imageURLString;
    public double latitude;
    public double longitude;
    public int height;
    public int width;
    public String calloutText;
    public String calloutTextStyle;
    public String calloutColor;
    public String calloutTextColor;
    public String annotationID;
    public float direction;
    public String actionCode;
    /**
     * Unlike the other fields, which are plain values or strings, this keeps a reference to an
     * Android View.
     */
    public View windowInfoView;
    public float offsetX;
    public float offsetY;

    public static final String ANNOTATION_ID = "annotationID";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String IMAGE_URL_STRING = "imageURLString";
    public static final String ACTION_CODE = "actionCode";
    public static final String CALLOUT_TEXT = "calloutText";
    public static final String CALLOUT_TEXT_STYLE = "calloutTextStyle";
    public static final String CALLOUT_COLOR = "calloutColor";
    public static final String CALLOUT_TEXT_COLOR = "calloutTextColor";
    public static final String DIRECTION = "direction";
    public static final String OFFSETX = "offsetX";
    public static final String OFFSETY = "offsetY";

    /**
     * Default callout colours as hex strings; nothing in this class applies them, so whoever fills
     * the fields must.
     */
    public static final String CALLOUT_COLOR_DEFAULT = "#ffffff";
    public static final String CALLOUT_TEXT_COLOR_DEFAULT = "#000000";


}
