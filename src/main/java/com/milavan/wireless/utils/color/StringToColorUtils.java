package com.milavan.wireless.utils.color;

import android.graphics.Color;

/**
 * Reads a colour written as text ("#RRGGBB", "#AARRGGBB" or a colour name); text that is no colour
 * gives black.
 */
public class StringToColorUtils {

    public static int getColor(String color) {
        try {
            return Color.parseColor(color.trim());
        } catch (Exception e) {
            return Color.BLACK;
        }
    }
}
