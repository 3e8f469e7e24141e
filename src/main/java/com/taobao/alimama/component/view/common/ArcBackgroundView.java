/*
 * Draws a single-color filled shape: a rectangle on the right whose left edge bulges outward as a
 * quadratic curve, with the color and bulge depth set through setArcHeightAndColor. The size is
 * taken only from exact measure specs and kept in mWidth and mHeight for onDraw.
 */
package com.taobao.alimama.component.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

/**
 * 文件描述：弧形背景view
 */
public class ArcBackgroundView extends View {
  private Paint mPaint;
  private Rect mRect;
  private Path mPath;
  private int mWidth;
  private int mHeight;
  // 弧形的高度
  private int arcHeight;

  public ArcBackgroundView(Context context) {
    super(context);
    // 设置画笔
    mPaint = new Paint();
    mPaint.setStyle(Paint.Style.FILL);
    mPaint.setAntiAlias(true);
    mPath = new Path();
    mRect = new Rect();
  }

  public void setArcHeightAndColor(int arcHeight, int color) {
    this.arcHeight = arcHeight;
    mPaint.setColor(color);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // 画矩形区域
    mRect.set(arcHeight, 0, mWidth, mHeight);
    canvas.drawRect(mRect, mPaint);
    // 画左侧弧形路径
    mPath.reset();
    mPath.moveTo(arcHeight, 0);
    // The curve runs from (arcHeight, 0) to (arcHeight, height) with its control point at (0,
    // height/2), and filling closes it with a straight edge. With arcHeight 20 and height 100, the
    // leftmost point is x = 10, because a quadratic curve reaches only halfway toward its control
    // point.
    mPath.quadTo(0, mHeight / 2, arcHeight, mHeight);
    Log.d("ArcBackgroundView", "mArcHeight=" + arcHeight + " ,mWidth=" + mWidth + " ,mHeight=" + mHeight);
    canvas.drawPath(mPath, mPaint);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int measuredWidth;
    int measuredHeight;
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    // Only EXACTLY specs update the size. Under any other mode the last exact size is reused,
    // which is 0 by 0 before any exact measure.
    if (widthMode == MeasureSpec.EXACTLY) {
      measuredWidth = widthSize;
      mWidth = measuredWidth;
    }
    if (heightMode == MeasureSpec.EXACTLY) {
      measuredHeight = heightSize;
      mHeight = measuredHeight;
    }
    setMeasuredDimension(mWidth, mHeight);
  }
}
