/*
 * Shows a row of RoundView size options with one filled circle that slides to the chosen option.
 * The constructor inflates the option children and wires each click to setHighLight, which reports
 * the choice's index and animates the circle's centre. dispatchDraw draws the children, then the
 * track path and the circle on top. setHighLight and dispatchDraw share the circle position
 * through lastCenter, currentCenter and mRadius. lastCenter is first set in dispatchDraw from the
 * child at selectedIndex, so setHighLight relies on at least one draw having happened.
 */
package com.taobao.android.pissarro.view;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.milavan.wireless.R;

/**
 * 马塞克画笔大小选择器
 */
public class MosaicSizeView extends LinearLayout {
    /**
     * Initial option index, set to 1 by the constructor, so the second child gives the circle its
     * first position.
     */
    private int selectedIndex;
    /**
     * Last child passed to setHighLight; it starts null, so the first click always goes through.
     */
    private RoundView selectedView;
    private OnCheckChangedListener checkChangedListener;

    /**
     * Circle radius in pixels, taken from the option's getRadius (its radius plus stroke) so the
     * circle covers that option's outline.
     */
    private float mRadius;

    // 选中圆画笔和轨道画笔
    private Paint mPaint, trackPaint;
    private Path mPath;
    private Point lastCenter;
    /**
     * Centre being drawn; lastCenter holds the start point for the next slide.
     */
    private Point currentCenter = new Point();
    private ValueAnimator mBackgroundAnimator;

    public MosaicSizeView(final Context context) {
        this(context, null);
    }

    public MosaicSizeView(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MosaicSizeView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float scale = context.getResources().getDisplayMetrics().density;
        setClipChildren(false);
        intPaint(scale);
        LayoutInflater.from(getContext()).inflate(R.layout.pissarro_size_selector, this);
        // Each click handler casts its view to RoundView, so every child in the inflated layout
        // must be one.
        for (int i = 0, size = getChildCount(); i < size; i++) {
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    setHighLight((RoundView) v);
                }
            });
        }

        setSelectedIndex(1);
    }

    private void intPaint(final float scale) {
        // 选中圆画笔
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);
        // 线条模式为圆点
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.parseColor("#FF5000"));
        // 轨道画笔
        trackPaint = new Paint();
        // 消除锯齿
        trackPaint.setAntiAlias(true);
        // 描边模式
        trackPaint.setStyle(Paint.Style.STROKE);
        // 设置画笔颜色
        trackPaint.setColor(Color.TRANSPARENT);
        // 当两条线条相交时，重叠部分为圆角
        trackPaint.setStrokeJoin(Paint.Join.ROUND);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        // Track width of 2dp, e.g. 6px at density 3.
        trackPaint.setStrokeWidth(2f * scale);
    }

    public void setOnCheckChangedListener(final OnCheckChangedListener checkChangedListener) {
        this.checkChangedListener = checkChangedListener;
        // Reports the stored index at once, so the caller learns the initial choice without
        // waiting for a click; the argument is called directly and must not be null.
        checkChangedListener.onCheckChanged(selectedIndex);
    }

    private void setSelectedIndex(final int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setHighLight(final RoundView v) {
        if (v == selectedView) {
            return;
        }
        selectedView = v;
        // 1.通知选中项变化
        if (checkChangedListener != null) {
            // The index of v among the children; findChildIndex gives 0 for a view that is not a
            // child.
            checkChangedListener.onCheckChanged(findChildIndex(v));
        }
        // 2.背景动画
        mRadius = v.getRadius();

        Point point = new Point();
        // The centre is in this layout's coordinates, computed the same way dispatchDraw computes
        // lastCenter.
        point.x = v.getLeft() + v.getWidth() / 2;
        point.y = v.getTop() + v.getHeight() / 2;

        ValueAnimator backgroundAnimator = ValueAnimator.ofObject(new TypeEvaluator() {
            @Override
            public Object evaluate(final float fraction, final Object startValue, final Object endValue) {
                // Linear interpolation per axis, truncated to int: from x 20 to x 100 at fraction
                // 0.5 gives 60.
                return interpolate(fraction, (Point) startValue, (Point) endValue);
            }

            public Point interpolate(final float fraction, final Point startValue, final Point endValue) {
                Point point = new Point();
                point.x = (int) (startValue.x + (endValue.x - startValue.x) * fraction);
                point.y = (int) (startValue.y + (endValue.y - startValue.y) * fraction);
                return point;
            }
        }, new Point(lastCenter), point);
        if (mBackgroundAnimator != null) {
            // The running slide is stopped so only the newest one moves the circle; because
            // lastCenter follows each frame, the new slide starts wherever the circle currently
            // is.
            mBackgroundAnimator.cancel();
        }
        mBackgroundAnimator = backgroundAnimator;
        backgroundAnimator.setDuration(250);
        backgroundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                Point point = (Point) animation.getAnimatedValue();
                currentCenter.set(point.x, point.y);
                postInvalidate();
                // Keeping lastCenter equal to the drawn centre lets an interrupted slide restart
                // from the visible spot instead of jumping back.
                lastCenter.set(currentCenter.x, currentCenter.y);
            }

        });
        backgroundAnimator.start();
    }

    /**
     * 查询子View所在的序号
     */
    private int findChildIndex(final View v) {
        int result = 0;
        for (int i = 0, size = getChildCount(); i < size; i++) {
            if (getChildAt(i) == v) {
                result = i;
                break;
            }
        }
        return result;
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        int cy = getHeight() / 2;
        // 初始化轨道位置，和选择圆的大小和位置
        if (lastCenter == null) {
            lastCenter = new Point();
            View selectedView = getChildAt(selectedIndex);
            lastCenter.x = selectedView.getLeft() + selectedView.getWidth() / 2;
            lastCenter.y = selectedView.getTop() + selectedView.getHeight() / 2;
            currentCenter.set(lastCenter.x, lastCenter.y);
            mRadius = ((RoundView) selectedView).getRadius();
        }
        // 绘制路径
        if (mPath == null) {
            // Built only once, so later layout changes do not alter the path. It starts 2px inside
            // the first child's right padding edge, then for each later child draws a line to its
            // left content edge and jumps across its content width. Example with 40px children,
            // padding 10, at lefts 0, 40 and 80: move to 28, line to 50, jump to 70, line to 90,
            // jump to 110.
            mPath = new Path();
            for (int i = 0, size = getChildCount(); i < size; i++) {
                View item = getChildAt(i);
                if (i == 0) {
                    // 1.移动到第一个子View的右侧
                    mPath.moveTo(item.getWidth() - item.getPaddingRight() - 2, cy);
                } else {
                    mPath.lineTo(item.getLeft() + item.getPaddingLeft(), cy);
                    mPath.rMoveTo(item.getWidth() - item.getPaddingRight() - item.getPaddingLeft(), 0);
                }
            }
        }

        // The children are drawn first so the track and the circle appear on top of them.
        super.dispatchDraw(canvas);
        // 绘制轨道
        canvas.save();
        canvas.drawPath(mPath, trackPaint);
        // 绘制圆形选择器
        canvas.drawCircle(currentCenter.x, currentCenter.y, mRadius, mPaint);
        canvas.restore();
    }


    public interface OnCheckChangedListener {
        /**
         * 当选中项发生改变时回调
         */
        void onCheckChanged(int position);
    }
}
