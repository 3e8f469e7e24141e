package com.milavan.wireless.packagelist.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text after a gap of the given width in pixels.
 */
public class HorizontalSpaceSpan extends ReplacementSpan {

    private final int space;

    public HorizontalSpaceSpan(int space) {
        this.space = space;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return space + Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.drawText(text, start, end, x + space, y, paint);
    }
}
