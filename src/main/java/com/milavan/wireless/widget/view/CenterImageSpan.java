/*
 * An ImageSpan that centres its drawable vertically against the surrounding text instead of
 * resting it on the baseline. getSize widens the line's font metrics around the image and reports
 * the image's right bound as its width. draw places the image in the middle of the line box it is
 * given.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class CenterImageSpan extends ImageSpan {


    public CenterImageSpan(@NonNull Context context, @NonNull Bitmap b) {
        super(context, b);
    }

    public CenterImageSpan(@NonNull Drawable d) {
        super(d);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            int fontHeight = fontMetricsInt.bottom - fontMetricsInt.top;
            int drHeight = rect.bottom - rect.top;
            // Puts the image's midpoint a quarter of the font height above the baseline. E.g. a 40
            // px drawable with a 24 px font height gives ascent -(20+6) = -26 and descent 20-6 =
            // 14, spanning 40 px.
            int centerY = drHeight / 2 - fontHeight / 4;
            fm.ascent = -(drHeight / 2 + fontHeight / 4);
            fm.descent = centerY;

            fm.top = fm.ascent;
            fm.bottom = centerY;
        }
        // The right bound equals the width when the bounds start at x 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        Rect bounds = d.getBounds();
        canvas.save();
        // Integer division centres the drawable's bottom bound between top and bottom. E.g. top 0,
        // bottom 60 and a 40 px image give a y of 10.
        float centerY = ((bottom - top - bounds.bottom) / 2) + top;
        canvas.translate(x, centerY);
        d.draw(canvas);
        canvas.restore();
    }
}
