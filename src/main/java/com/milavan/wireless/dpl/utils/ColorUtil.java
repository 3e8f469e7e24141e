package com.milavan.wireless.dpl.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * Colour helpers of the design system: hex strings ("#aarrggbb", lower case), alpha, and the
 * rounded backgrounds of its buttons and tags.
 */
public class ColorUtil {

    /** The colour as "#aarrggbb" in lower case. */
    public static String toHexColor(int color) {
        return String.format("#%08x", color);
    }

    public static String colorToHex(int color) {
        return toHexColor(color);
    }

    public static String toHexString(int color) {
        return toHexColor(color);
    }

    /** The colour with its alpha multiplied by the factor (0..1). */
    public static int applyAlpha(float factor, int color) {
        int alpha = Math.round(Color.alpha(color) * factor);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A rounded rectangle filled and stroked with the colours, drawn at the alpha (0..255). */
    public static GradientDrawable createRoundRectDrawable(int fillColor, int strokeColor, int strokeWidth, float radius, int alpha) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(radius);
        drawable.setAlpha(alpha);
        return drawable;
    }

    public static GradientDrawable createRoundedDrawable(int fillColor, int strokeColor, int strokeWidth, float radius, int alpha) {
        return createRoundRectDrawable(fillColor, strokeColor, strokeWidth, radius, alpha);
    }

    /** Like createRoundRectDrawable, with a radius per corner (the eight values of GradientDrawable). */
    public static GradientDrawable createCornersDrawable(int fillColor, int strokeColor, int strokeWidth, float[] radii, int alpha) {
        GradientDrawable drawable = createRoundRectDrawable(fillColor, strokeColor, strokeWidth, 0, alpha);
        drawable.setCornerRadii(radii);
        return drawable;
    }
}
