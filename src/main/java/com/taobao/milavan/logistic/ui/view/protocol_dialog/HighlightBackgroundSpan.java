package com.taobao.milavan.logistic.ui.view.protocol_dialog;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

/**
 * Draws the spanned text in a rounded box: the box in one colour, the text in another, with
 * spacing (dp) of padding on the left and right.
 */
public class HighlightBackgroundSpan extends ReplacementSpan {

    private final int backgroundColor;
    private final int textColor;
    private final float padding;
    private final float radius;

    public HighlightBackgroundSpan(Resources resources, int backgroundColor, int textColor, int spacing) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacing, resources.getDisplayMetrics()) / 2;
        this.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, resources.getDisplayMetrics());
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end) + padding * 2);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        float width = paint.measureText(text, start, end) + padding * 2;
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + padding, y, paint);
        paint.setColor(oldColor);
    }
}
