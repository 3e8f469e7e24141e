/*
 * Replaces its text span with the same characters redrawn in bold "#ff4847" at a fixed dp size,
 * and centers them vertically within the line box rather than on the line's baseline. getSize and
 * draw build the same paint, so the measured width matches what is drawn.
 */
package com.milavan.wireless.homepage.view.widget.sign;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.DensityUtil;

public class CustomVerticalCenterSpan extends ReplacementSpan {

    private int textSizeDp;

    public CustomVerticalCenterSpan(int textSizeDp) {
        this.textSizeDp = textSizeDp;
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        CharSequence word = text.subSequence(start, end);
        // fm is left untouched, so the surrounding text decides the line height.
        return (int) buildTextPaint(paint).measureText(word.toString());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x, int top,
                     int y, int bottom, Paint paint) {
        CharSequence subSequence = text.subSequence(start, end);
        TextPaint textPaint = buildTextPaint(paint);
        // Example: with y=40, ascent=-20, descent=5, top=0 and bottom=50, (85-20)/2 gives 32, so
        // transY is 40-32+25=33. The glyphs then span 13 to 38, centered near the line's middle at
        // 25.
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // shift the baseline so the text is vertically centered within the line
        int transY = y - (y + fontMetricsInt.descent + y + fontMetricsInt.ascent) / 2 + (bottom + top) / 2;
        canvas.drawText(subSequence.toString(), x, transY, textPaint);
    }

    private TextPaint buildTextPaint(Paint paint) {
        // Copying the layout's paint keeps its other settings and leaves the original paint
        // unchanged.
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setColor(Color.parseColor("#ff4847"));
        textPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The dp size is converted through the application context each time, so it follows the
        // device density.
        textPaint.setTextSize(DensityUtil.dp2px(MilavanApplication.getInstance(),textSizeDp));
        return textPaint;
    }
}
