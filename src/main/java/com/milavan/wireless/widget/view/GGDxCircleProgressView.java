package com.milavan.wireless.widget.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring with an arc over it for the progress (0 to 100), drawn from the top clockwise. The
 * animation grows the arc from 0 to the progress in the duration, then starts again after the
 * interval, until the view leaves its window.
 */
public class GGDxCircleProgressView extends View {

    private final Paint mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private float mProgress;
    private float mDrawnProgress;
    private int mDuration = 1000;
    private int mIntervalTime = 1000;
    private ValueAnimator mAnimator;
    private final Runnable mRestart = new Runnable() {
        @Override
        public void run() {
            startProgressAnimation();
        }
    };

    public GGDxCircleProgressView(Context context) {
        super(context);
    }

    public GGDxCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context) {
        mNormalPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStyle(Paint.Style.STROKE);
    }

    public void setStrokeWidth(int strokeWidth) {
        mNormalPaint.setStrokeWidth(strokeWidth);
        mProgressPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setProgressColor(int color) {
        mProgressPaint.setColor(color);
        invalidate();
    }

    public void setNormalColor(int color) {
        mNormalPaint.setColor(color);
        invalidate();
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setIntervalTime(int intervalTime) {
        mIntervalTime = intervalTime;
    }

    public void setCapRound(boolean round) {
        mProgressPaint.setStrokeCap(round ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        invalidate();
    }

    public void setProgress(float progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        mDrawnProgress = mProgress;
        invalidate();
    }

    public void startProgressAnimation() {
        stopAnimation();
        mAnimator = ValueAnimator.ofFloat(0, mProgress);
        mAnimator.setDuration(Math.max(0, mDuration));
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mDrawnProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animation == mAnimator) {
                    postDelayed(mRestart, mIntervalTime);
                }
            }
        });
        mAnimator.start();
    }

    private void stopAnimation() {
        removeCallbacks(mRestart);
        if (mAnimator != null) {
            ValueAnimator animator = mAnimator;
            mAnimator = null;
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = mProgressPaint.getStrokeWidth() / 2;
        mArcRect.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(mArcRect, 0, 360, false, mNormalPaint);
        canvas.drawArc(mArcRect, -90, 360 * mDrawnProgress / 100, false, mProgressPaint);
    }
}
