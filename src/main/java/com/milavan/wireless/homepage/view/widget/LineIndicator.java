/*
 * Draws a pill-shaped track with a shorter highlighted pill on top of it, as a position indicator.
 * Size and position are kept in pixels: lineWidth and lineHeight give the track, and
 * lineLocationStartX and lineLocationWidth give the highlight. The highlight setters check their
 * input against lineWidth, so the track width should be set first. onMeasure reports the track
 * size only for wrap-style (AT_MOST) dimensions.
 */
package com.milavan.wireless.homepage.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.IntRange;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.wireless.utils.DensityUtil;

public class LineIndicator extends View {
    private Paint backgroundPaint;
    private Paint linePaint;
    /**
     * Length of the highlighted segment in pixels, kept within 1..lineWidth by
     * setLineLocationWidth.
     */
    private float lineLocationWidth = 10;
    private float lineLocationStartX = 0;
    /**
     * Field initializers run after the super constructor, so getContext() is already available
     * here. The defaults are 30dp by 3dp.
     */
    private int lineWidth = DensityUtil.dp2px(getContext(), 30);
    private int lineHeight = DensityUtil.dp2px(getContext(), 3);

    public LineIndicator(Context context) {
        this(context, null);
    }

    public LineIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initPaint();
    }

    private void initPaint() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#EDEDED"));
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeWidth(40);
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#006EFF"));
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(6);
    }

    public void setLineLocationWidth(float width) {
        // Out-of-range widths are ignored, and the previous width and drawing stay as they were.
        if (width <= 0 || width > lineWidth) {
            return;
        }
        this.lineLocationWidth = width;
        invalidate();
    }

    public void setLineLocationStartX(float startX) {
        // An out-of-range start, negative or overflowing, snaps the segment to the right end. For
        // example, with lineWidth 90 and segment 10, a start of 85 gives 95>90, so the start
        // becomes 80; a start of -5 also becomes 80.
        if (startX < 0 || (lineLocationWidth + startX) > lineWidth) {
            this.lineLocationStartX = lineWidth - lineLocationWidth;
        } else {
            this.lineLocationStartX = startX;
            invalidate();
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = lineWidth;
        int height = lineHeight;

        // AT_MOST, typically wrap_content, takes the intrinsic track size for that axis, while
        // EXACTLY and UNSPECIFIED fall through to the default measurement.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(width, height);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(width, heightSpecSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSpecSize, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of half the height gives round ends. The track is drawn first so the
        // highlight sits on top of it.
        canvas.drawRoundRect(0, 0, lineWidth, lineHeight, lineHeight / 2.0f, lineHeight / 2.0f, backgroundPaint);
        canvas.drawRoundRect(lineLocationStartX, 0, lineLocationStartX + lineLocationWidth, lineHeight, lineHeight / 2.0f, lineHeight / 2.0f, linePaint);
    }

    /**
     * LineIndicator的高度
     * 在外部调用 setHeight() 无效
     *
     * @param lineHeight 高度
     */
    public void setLineHeight(@IntRange(from = 0) int lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    /**
     * LineIndicator的宽度
     * 在外部调用 setWidth() 无效
     *
     * @param lineWidth 宽度
     */
    public void setLineWidth(@IntRange(from = 0) int lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public int getLineAllWidth() {
        return lineWidth;
    }

    public int getLineAllHeight() {
        return lineHeight;
    }

    private void initAttrs(Context context, AttributeSet attrs) {

    }
}
