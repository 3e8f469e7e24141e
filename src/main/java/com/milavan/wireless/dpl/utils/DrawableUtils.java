package com.milavan.wireless.dpl.utils;

import android.graphics.drawable.GradientDrawable;

/**
 * Plain shapes for buttons and dialogs.
 */
public class DrawableUtils {

    /**
     * A rounded rectangle filled with fillColor, with a strokeWidth border in strokeColor, at the
     * given alpha (0-255).
     */
    public static GradientDrawable createRoundRectDrawable(int fillColor, int strokeColor, int strokeWidth, float radius, int alpha) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        drawable.setCornerRadius(radius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        drawable.setAlpha(alpha);
        return drawable;
    }
}
