package com.taobao.cainiao.logistic.ui.view.customer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.wireless.utils.DensityUtil;

/**
 * The pointer under a tip bubble: a triangle, its base along the top edge and its point at the
 * bottom middle. Without a fixed size it is 12 dp wide and 6 dp high.
 */
public class TriangleView extends View {

    private final Paint mPaint = new Paint();
    private final Path mPath = new Path();

    public TriangleView(Context context) {
        this(context, null);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.BLACK);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(DensityUtil.dip2px(getContext(), 12), widthMeasureSpec);
        int height = resolveSize(DensityUtil.dip2px(getContext(), 6), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(getWidth(), 0);
        mPath.lineTo(getWidth() / 2f, getHeight());
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    public void setPaintColor(@ColorInt int color) {
        mPaint.setColor(color);
        invalidate();
    }
}
