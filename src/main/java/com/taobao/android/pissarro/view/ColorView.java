/*
 * Draws a colour swatch as a filled circle centred in a square view. While the view is checked it
 * adds a selection ring around the swatch, and it can optionally draw a thin outline on the swatch
 * edge. Colours and radii come from ColorView styleable attributes, falling back to red and to
 * density-scaled sizes, and are fixed into three Paint objects at construction. onMeasure sizes
 * the view to fit the ring, and onDraw reads the checked state. setChecked and toggle repaint only
 * when that state actually changes.
 */
package com.taobao.android.pissarro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.milavan.wireless.R;

/**
 * 颜色选择器View
 */
public class ColorView extends View implements Checkable {
    /**
     * Fill and ring radii are in pixels; the defaults of 7.5dp and 12.5dp become 15px and 25px at
     * density 2.
     */
    private int fillRadius;
    private int ringRadius;
    private int ringColor;
    private int mFillColor;
    /**
     * Ring stroke width in raw pixels, not scaled by density; onMeasure adds it to the ring
     * diameter.
     */
    private int strokeWidth = 6;
    private boolean outline;

    private Paint outlinePaint;
    private Paint mPaint;
    private Paint ringPaint;

    private boolean mChecked;

    public ColorView(final Context context) {
        this(context, null);
    }

    public ColorView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        float scale = context.getResources().getDisplayMetrics().density;

        // 获取自定义属性
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorView);
        mFillColor = a.getColor(R.styleable.ColorView_fill_color, Color.RED);
        ringColor = a.getColor(R.styleable.ColorView_ring_color, Color.RED);
        ringRadius = a.getDimensionPixelOffset(R.styleable.ColorView_ring_radius, (int) (12.5 * scale));
        fillRadius = a.getDimensionPixelOffset(R.styleable.ColorView_fill_radius, (int) (7.5 * scale));
        outline = a.getBoolean(R.styleable.ColorView_fill_outline, false);
        a.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mFillColor);

        // Copying mPaint carries over anti-aliasing and dithering; only style, width and colour
        // are then overridden, so the outline is a 3px stroke in the ring colour.
        outlinePaint = new Paint(mPaint);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3f);
        outlinePaint.setColor(ringColor);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(ringColor);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // 绘制图形
        super.onDraw(canvas);
        final int width = getWidth();
        final int height = getHeight();
        // Integer halves of the size give the centre; the draw order puts the ring and then the
        // outline over the fill.
        canvas.drawCircle(width / 2, height / 2, fillRadius, mPaint);
        if (mChecked) {
            canvas.drawCircle(width / 2, height / 2, ringRadius, ringPaint);
        }
        if (outline) {
            canvas.drawCircle(width / 2, height / 2, fillRadius, outlinePaint);
        }
    }

    public int getColor() {
        return mFillColor;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Ring diameter plus one full stroke width, because the stroke is centred on ringRadius
        // and half of it sits outside; at density 2 this gives 25*2+6 = 56px, with 28px from the
        // centre to the ring's outer edge.
        int dimension = ringRadius * 2 + strokeWidth;
        int widthDimension = resolveDimension(dimension, widthMeasureSpec);
        int heightDimension = resolveDimension(dimension, heightMeasureSpec);
        // The larger resolved side is used for both, keeping the view square so the centred
        // circles fit.
        int finallyDimension = Math.max(widthDimension, heightDimension);
        setMeasuredDimension(finallyDimension, finallyDimension);
    }

    /**
     * 解析测量模式
     */
    public static int resolveDimension(final int desiredSize, final int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Only EXACTLY takes the parent's size; AT_MOST returns desiredSize even when it exceeds
        // the limit, e.g. desired 56 with AT_MOST 40 gives 56.
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = desiredSize;
                break;
            case MeasureSpec.AT_MOST:
                result = desiredSize;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
                result = desiredSize;
                break;
        }
        return result;
    }

    @Override
    public void setChecked(final boolean checked) {
        // 判断是否选中状态需要改变
        if (mChecked != checked) {
            // 保存传递进去的变量
            mChecked = checked;
            // Only a repaint is requested; the measured size does not depend on the checked state.
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
