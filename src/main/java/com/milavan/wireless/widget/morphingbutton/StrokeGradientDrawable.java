package com.milavan.wireless.widget.morphingbutton;

import android.graphics.drawable.GradientDrawable;

/**
 * A button's shape drawable with the colour of its outline kept beside it.
 */
public class StrokeGradientDrawable {

    private final GradientDrawable gradientDrawable;
    private int strokeWidth;
    private int strokeColor;

    public StrokeGradientDrawable(GradientDrawable drawable) {
        gradientDrawable = drawable;
    }

    public GradientDrawable getGradientDrawable() {
        return gradientDrawable;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        gradientDrawable.setStroke(strokeWidth, strokeColor);
    }
}
