/*
 * Custom view that draws a horizontal row of indicatorNum round dots, with the dot at
 * currentIndicator drawn as a longer rounded line. The setters check and store counts, sizes and
 * colors but do not redraw, so callers change values and then call renderView to invalidate.
 * onMeasure sizes the view from the same fields that onDraw uses for spacing. Before each pass,
 * onDraw refreshes the stroke widths of both paints from the current radius.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row of dot indicators; the current one is drawn as a line.
 * "-  -  -  -  -  U  -  -  -  -  -"
 */

public class IndicatorView extends View {

    //画笔
    private Paint indicatorPaint;
    /**
     * Paint for the current indicator; its stroke width is currentStrokeWidth, which equals one
     * dot diameter, so the line is as thick as a dot is wide.
     */
    private Paint currentIndicatorPaint;
    //指示器数量
    private int indicatorNum = 9;
    //当前指示器
    private int currentIndicator = 0;
    //指示器颜色
    private int mIndicatorColor = Color.parseColor(DEFAULT_COLOR);
    //当前指示器颜色
    private int currentIndicatorColor = Color.parseColor(DEFAULT_CURRENT_COLOR);
    //指示器半径
    private int indicatorRadius = 6;
    //指示器间距
    private int indicatorGap = 12;
    //当前指示器长度
    private int currentIndicatorLength = 30;
    //最大指示器数量
    private final static int MAX_INDICATOR_NUM = 10;
    //当前宽度
    private int currentStrokeWidth = indicatorRadius*2;

    /**
     * Compile-time constants, so they are already available when the instance color fields above
     * are initialised from them.
     */
    private static final String DEFAULT_COLOR = "#5EAEF8";
    private static final String DEFAULT_CURRENT_COLOR = "#5EBFF9";

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        indicatorPaint = new Paint();
        indicatorPaint.setColor(mIndicatorColor);
        indicatorPaint.setAntiAlias(true);

        // drawCircle uses the default fill style, so this cap does not change the dots.
        indicatorPaint.setStrokeCap(Paint.Cap.ROUND);

        currentIndicatorPaint = new Paint();
        currentIndicatorPaint.setColor(currentIndicatorColor);
        currentIndicatorPaint.setAntiAlias(true);

        // Round caps end the line in half circles of radius half the stroke width, so the current
        // line reaches one indicatorRadius beyond each of its end points.
        currentIndicatorPaint.setStrokeCap(Paint.Cap.ROUND);
    }
    /**
     * Called at the start of every onDraw, so a radius set through setIndicatorRadius takes effect
     * on the next draw without rebuilding the paints.
     */
    private void updateStrokeWidths() {
        indicatorPaint.setStrokeWidth(indicatorRadius*2);
        currentIndicatorPaint.setStrokeWidth(currentStrokeWidth);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measureWidth = 0;
        int measureHeight = 0;

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Width is the line length, one dot diameter, and (n-1) gaps and diameters; the defaults
        // give 30 + 12 + 8*12 + 8*12 = 234 px, and the height below gives 12 + 10 = 22 px.
        measureWidth = currentIndicatorLength
                + indicatorRadius*2
                + (indicatorNum - 1)*indicatorGap
                + (indicatorNum - 1) * indicatorRadius * 2;
        measureHeight = indicatorRadius*2 + 10;

        // Only dimensions set to wrap_content are replaced; when neither is wrap_content, the size
        // chosen by super.onMeasure stays. getLayoutParams must be non-null here.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(measureWidth, measureHeight);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(measureWidth, heightSize);
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthSize, measureHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateStrokeWidths();
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        int offsetY = h / 2;
        int offsetX = 0;
        // X starts at one radius, so the first dot's left edge, or the rounded cap of a current
        // line in first place, meets the left border.
        offsetX =  indicatorRadius;
        for (int i = 0; i < indicatorNum; i++) {
            if (i == currentIndicator) {
                canvas.drawLine(offsetX, offsetY, offsetX + currentIndicatorLength, offsetY, currentIndicatorPaint);
                // The cursor moves by the line length plus one diameter and one gap, 30 + 12 + 12
                // = 54 px with the defaults, against 12 + 12 = 24 px after a dot.
                offsetX += (currentIndicatorLength + indicatorRadius*2 + indicatorGap);
            } else {
                canvas.drawCircle(offsetX, offsetY, indicatorRadius, indicatorPaint);
                offsetX += (indicatorRadius*2 + indicatorGap);
            }
        }
    }

    /***
     * 设置当前指示器
     */
    public void setCurrentIndicator(int current) {
        // Values outside the range are ignored and the previous index stays; with the default 9
        // indicators only 0 to 8 are accepted.
        if (current >= 0 && current < indicatorNum) {
            this.currentIndicator = current;
        }
    }

    /***
     * 设置指示器颜色
     */
    public void setIndicatorColor(@ColorInt int color) {
        mIndicatorColor = color;
        if (indicatorPaint == null) {
            return;
        }
        indicatorPaint.setColor(mIndicatorColor);
    }

    /**
     * 设置当前指示器颜色
     */
    public void setCurrentIndicatorColor(@ColorInt int color) {
        currentIndicatorColor = color;
        if (currentIndicatorPaint == null) {
            return;
        }
        currentIndicatorPaint.setColor(currentIndicatorColor);
    }

    /**
     * 设置指示器半径 ，单位px
     */
    public void setIndicatorRadius(int radius) {
        // Zero or negative radii are ignored; the current line's stroke follows the new diameter,
        // so it stays as thick as a dot.
        if (radius<=0) {
            return;
        }
        this.indicatorRadius = radius;
        currentStrokeWidth = radius*2;
    }

    /**
     * 设置指示器数量
     */
    public void setIndicatorNum(int indicatorNum) {
        // Counts from 0 to MAX_INDICATOR_NUM are accepted; with 0 the draw loop runs no times and
        // nothing is drawn.
        if (indicatorNum < 0 || indicatorNum > MAX_INDICATOR_NUM) {
            return;
        }
        this.indicatorNum = indicatorNum;
    }

    /**
     * 设置指示器间距
     */
    public void setIndicatorGap(int indicatorGap) {
        if (indicatorGap < 0) {
            return;
        }
        this.indicatorGap = indicatorGap;
    }

    /**
     * 设置当前指示器长度
     */
    public void setCurrentIndicatorLength(int currentIndicatorLength) {
        if (currentIndicatorLength < 0) {
            return;
        }
        this.currentIndicatorLength = currentIndicatorLength;
    }

    /**
     * 手动view更新
     */
    public void renderView() {
        // invalidate only schedules a redraw and does not request a new layout, so changes to the
        // count, radius, gap or line length keep the old measured size until something else
        // triggers a measure pass.
        invalidate();
    }

    public int getIndicatorRadius() {
        return indicatorRadius;
    }

    public int getmCurrentIndicatorLength() {
        return currentIndicatorLength;
    }

    public int getIndicatorNum() {
        return indicatorNum;
    }
}
