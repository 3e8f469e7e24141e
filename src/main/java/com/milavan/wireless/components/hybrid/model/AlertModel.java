/*
 * Serializable alert description: image, title, content, style and alignment strings, a button
 * list, an optional input, and image size with its unit string.
 */
package com.milavan.wireless.components.hybrid.model;

import com.milavan.wireless.weex.model.AlertButtonModel;

import java.io.Serializable;
import java.util.ArrayList;

public class AlertModel implements Serializable {
    public String alertImage;
    public String alertTitle;
    public String alertContent;
    public String alertStyle;
    public String alertAlignment;
    public ArrayList<AlertButtonModel> buttons;
    /** The input of an input alert (alertStyle "style_input"); none for other alerts. */
    public AlertInputModel input;

    /**
     * False unless a caller sets it, so alerts start out not cancelable.
     */
    public boolean cancelable = false;
    /**
     * The image width and height are ints that stay 0 when unset.
     */
    public int    imageWidthPixel;
    public int    imageHeightPixel;
    public String widthAndHeightUnit;

    /**
     * Alignment values as plain strings, compared by content rather than by enum.
     */
    public static final String GRAVITY_CENTER = "center";
    public static final String GRAVITY_RIGHT = "right";
    public static final String GRAVITY_LEFT = "left";

    public static final String  UNIT_PX = "px";
    public static final String  UNIT_DP = "dp";

}
