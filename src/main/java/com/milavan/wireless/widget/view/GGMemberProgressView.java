package com.milavan.wireless.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The member level progress bar: a rounded track filled from the left to the progress (0 to 100).
 * startAnimation grows the fill from 0 to the progress in the animation duration.
 */
public class GGMemberProgressView extends View {

    private static final int TRACK_COLOR = 0xFFEEEEEE;
    private static final int PROGRESS_COLOR = 0xFFFF6A00;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;
    private float mDrawnProgress;
    private long mAnimationDuration;
    private ValueAnimator mAnimator;

    public GGMemberProgressView(Context context) {
        this(context, null);
    }

    public GGMemberProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrackPaint.setColor(TRACK_COLOR);
        mProgressPaint.setColor(PROGRESS_COLOR);
    }

    public void setProgress(float progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mDrawnProgress = mProgress;
        invalidate();
    }

    public void setAnimationDuration(long duration) {
        mAnimationDuration = duration;
    }

    public void startAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0, mProgress);
        mAnimator = animator;
        animator.setDuration(Math.max(0, mAnimationDuration));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mDrawnProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        if (mDrawnProgress > 0) {
            mRect.set(0, 0, getWidth() * mDrawnProgress / 100, getHeight());
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
        }
    }
}
