/*
 * Replacement span that draws its text range at a fixed text size and centers it vertically in the
 * line box, rather than sitting on the line's baseline. getSize and draw both work with a
 * TextPaint copied from the line's paint with only the size replaced, so the reported width
 * matches the drawn width. Each method defers to ipc$dispatch when the static $ipChange hook is
 * set.
 */
package com.milavan.wireless.packagelist.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class VerticalCenterTextSizeSpan extends ReplacementSpan {
    public static transient volatile IpChange $ipChange;

    /**
     * Size in pixels applied only to the copied paint; the paint passed in by the layout is left
     * as it is.
     */
    private int textSize;

    public VerticalCenterTextSizeSpan(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("46263898", new Object[]{this, paint, text, new Integer(start), new Integer(end), fm})).intValue();
        }

        // Null text is treated as empty, so subSequence then accepts only start = end = 0, which
        // gives a width of 0.
        if (text == null) {
            text = "";
        }
        text = text.subSequence(start, end);
        TextPaint textPaint = createTextPaint(paint);
        // Only the width is returned and fm is not touched, so the line height still comes from
        // the surrounding text.
        return (int) textPaint.measureText(text.toString());
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e5acc076", new Object[]{this, canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint});
            return;
        }
        if (text == null) {
            text = "";
        }
        text = text.subSequence(start, end);
        TextPaint newTextPaint = createTextPaint(paint);
        Paint.FontMetricsInt fontMetrics = newTextPaint.getFontMetricsInt();
        float lineY = (bottom + top) / 2.0f;
        // The y terms cancel, leaving lineY - (ascent + descent) / 2, which puts the glyphs'
        // midpoint on the line-box center. For example, top 0, bottom 60, ascent -28 and descent 8
        // give lineY 30 and baseline 40, so the glyphs span 12 to 48.
        float baseline = y - (fontMetrics.descent + y + y + fontMetrics.ascent) / 2.0f + lineY;
        canvas.drawText(text.toString(), x, baseline, newTextPaint);

    }

    private TextPaint createTextPaint(Paint paint) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TextPaint) ipChange.ipc$dispatch("4ea4eff9", new Object[]{this, paint});
        }

        // A fresh copy per call keeps the line paint's color, typeface and flags without changing
        // the shared paint's size.
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(this.textSize);
        return textPaint;
    }

    /**
     * Always throws InstantReloadException, naming the requested method and its hash code.
     */
    public static Object ipc$super(VerticalCenterTextSizeSpan span, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/packagelist/util/VerticalCenterTextSizeSpan"));
    }
}
