package com.milavan.wireless.packagelist.entity;

import android.graphics.Color;
import android.text.TextUtils;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A tag on a parcel card: its kind ("Image", "Stroke" or a filled pill), text or picture, colours
 * and the button mark its tap sends.
 */
public class PackageTagItem implements Serializable, IMTOPDataObject {
    public String type;
    public String text;
    public String imageUrl;
    public String textColor;
    public String backgroundColor;
    public String buttonMark;

    public int getTextColor(int defaultColor) {
        return parseColor(textColor, defaultColor);
    }

    public int getBackgroundColor(int defaultColor) {
        return parseColor(backgroundColor, defaultColor);
    }

    private static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
