package com.milavan.wireless.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

/**
 * Styles a whole piece of rich text: size in dp, colour, typeface style, or an image in place of
 * the text.
 */
public class RichTextSupport {

    /**
     * Where the image sits on the line.
     */
    public enum ImageAlignStyle {
        ALIGN_BOTTOM,
        ALIGN_BASELINE,
        ALIGN_CENTER
    }

    public static void setTextFontSize(Spannable text, int sizeDp) {
        if (text != null) {
            text.setSpan(new AbsoluteSizeSpan(sizeDp, true), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static void setTextForeColor(Spannable text, int color) {
        if (text != null) {
            text.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** style is one of Typeface's styles (NORMAL, BOLD, ITALIC, BOLD_ITALIC). */
    public static void setTextStyle(Spannable text, int style) {
        if (text != null) {
            text.setSpan(new StyleSpan(style), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static void setImage(Context context, Spannable text, int drawableRes) {
        setImage(context, text, drawableRes, ImageAlignStyle.ALIGN_BOTTOM);
    }

    public static void setImage(Context context, Spannable text, int drawableRes, ImageAlignStyle align) {
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        Drawable drawable = context.getResources().getDrawable(drawableRes);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span;
        if (align == ImageAlignStyle.ALIGN_CENTER) {
            span = new CenterImageSpan(drawable);
        } else {
            span = new ImageSpan(drawable, align == ImageAlignStyle.ALIGN_BASELINE ? ImageSpan.ALIGN_BASELINE : ImageSpan.ALIGN_BOTTOM);
        }
        text.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** An image centred on the text line. */
    private static class CenterImageSpan extends ImageSpan {
        CenterImageSpan(Drawable drawable) {
            super(drawable);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
            canvas.save();
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
