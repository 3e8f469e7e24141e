package com.milavan.commonlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * A line of small tags: each tag is its text in a rounded box of its colour (outlined, or filled
 * with white text), the tags joined by a separator.
 */
public class CustomTagView extends TextView {

    public CustomTagView(Context context) {
        super(context);
    }

    public CustomTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Replaces the shown tags with these, in order. */
    public void setTags(List<Tag> tags, String separator) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (Tag tag : tags) {
            if (builder.length() > 0 && separator != null) {
                builder.append(separator);
            }
            int start = builder.length();
            builder.append(tag.text);
            builder.setSpan(new TagSpan(tag), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
    }

    public static class Tag {
        public final String text;
        public final int color;
        /** true: the box is outlined and the text takes the colour; false: the box is filled. */
        public final boolean stroke;

        public Tag(String text, int color, boolean stroke) {
            this.text = text;
            this.color = color;
            this.stroke = stroke;
        }
    }

    private static class TagSpan extends ReplacementSpan {
        private final Tag tag;

        TagSpan(Tag tag) {
            this.tag = tag;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return Math.round(paint.measureText(text, start, end) + paint.getTextSize() / 2);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            float pad = paint.getTextSize() / 4;
            float width = paint.measureText(text, start, end);
            RectF box = new RectF(x, top, x + width + pad * 2, bottom);
            int oldColor = paint.getColor();
            Paint.Style oldStyle = paint.getStyle();
            paint.setColor(tag.color);
            paint.setStyle(tag.stroke ? Paint.Style.STROKE : Paint.Style.FILL);
            canvas.drawRoundRect(box, pad, pad, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(tag.stroke ? tag.color : 0xFFFFFFFF);
            canvas.drawText(text, start, end, x + pad, y, paint);
            paint.setColor(oldColor);
            paint.setStyle(oldStyle);
        }
    }
}
