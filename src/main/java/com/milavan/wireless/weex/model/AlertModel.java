/*
 * Describes an alert: title, content, image URL with pixel width and height, style, and an ordered
 * list of buttons.
 */
package com.milavan.wireless.weex.model;

import java.util.ArrayList;

public class AlertModel {
    public String alertTitle;
    public String alertContent;
    public String alertImage;
    public int imageWidthPixel;
    public int imageHeightPixel;
    public ArrayList<AlertButtonModel> buttons;
    public String alertStyle;
}
