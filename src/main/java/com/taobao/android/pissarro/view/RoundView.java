/*
 * Draws one size option as a circle of adjustable radius: a ring in the ring colour, or a filled
 * disc in the fill colour while checked. Colours, radius and stroke come from RoundView attributes
 * with density-scaled defaults. setRadius animates the radius and shows the view, then hides it
 * again one second after the animation ends. Showing and hiding go through an overridden
 * setVisibility that fades out to GONE and snaps back to full alpha on VISIBLE, coordinated
 * through a shared handler and the stored fade animator. Measurement keeps the view square around
 * the circle and its stroke.
 */
package com.taobao.android.pissarro.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.milavan.wireless.R;

/**
 * 马塞克画笔大小选择器子View
 */
public class RoundView extends View implements Checkable {
    /**
     * Delay after a radius animation finishes before the fade-out starts.
     */
    public static final long HIDE_DELAY_MILLIS = 1_000;

    private int mFillColor;
    private int ringColor;
    /**
     * The default of 2 is treated as dp: the constructor scales it, e.g. to 4px at density 2,
     * unless an attribute overrides it.
     */
    private int mStrokeWidth = 2;
    /**
     * Current drawn radius in pixels, updated on each frame while mRadiusAnimator runs.
     */
    private int mRadius;

    private Paint mPaint;
    private boolean mChecked;
    private ValueAnimator mRadiusAnimator;
    private ObjectAnimator mFadeAnimator;
    /**
     * Bound to the main looper so the delayed hide runs on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            // Goes through the overridden setVisibility, so hiding is a 250ms fade rather than an
            // instant change.
            setVisibility(GONE);
        }
    };

    public RoundView(final Context context) {
        this(context, null);
    }

    public RoundView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float scale = context.getResources().getDisplayMetrics().density;
        // 获取自定义属性
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        mFillColor = a.getColor(R.styleable.RoundView_round_fill_color, Color.parseColor("#FF5000"));
        ringColor = a.getColor(R.styleable.RoundView_round_ring_color, Color.parseColor("#505050"));
        mRadius = a.getDimensionPixelOffset(R.styleable.RoundView_round_radius, (int) (7.5 * scale));
        mStrokeWidth = a.getDimensionPixelOffset(R.styleable.RoundView_round_stroke, (int) (mStrokeWidth * scale));
        a.recycle();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        // Starts in the unchecked style; onDraw sets style and colour again on every draw.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(ringColor);

        mPaint.setStrokeWidth(mStrokeWidth);
    }

    public int getFillColor() {
        return mFillColor;
    }

    public void setRadius(final int radius) {
        // An equal radius does nothing, so no show-and-hide cycle starts.
        if (mRadius != radius) {
            if (mRadiusAnimator != null) {
                mRadiusAnimator.cancel();
            }
            // The order matters: cancelling a running ValueAnimator calls its end listener, which
            // posts the hide runnable, and removing callbacks afterwards drops that post along
            // with any earlier one.
            mHandler.removeCallbacks(mHideRunnable);
            // Shows the view, cancelling any fade in progress, before the size change becomes
            // visible.
            setVisibility(VISIBLE);

            // Starts from the current radius, possibly mid-animation, so an interrupted change
            // continues smoothly.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(mRadius, radius);
            valueAnimator.setDuration(250);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    Integer integer = (Integer) animation.getAnimatedValue();
                    mRadius = integer;

                    // 请求重绘
                    postInvalidate();
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    // Runs on normal end and on cancel; either way the hide is scheduled, and the
                    // next setRadius removes it again.
                    super.onAnimationEnd(animation);
                    // 延期消失
                    mHandler.postDelayed(mHideRunnable, HIDE_DELAY_MILLIS);
                }
            });
            mRadiusAnimator = valueAnimator;
            valueAnimator.start();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Compared with the current visibility, which stays VISIBLE during a fade-out until the
        // fade ends; a VISIBLE request first cancels that fade, whose end sets GONE. Only VISIBLE
        // and GONE are handled; other values change nothing.
        if (visibility == VISIBLE && mFadeAnimator != null) {
            mFadeAnimator.cancel();
            mFadeAnimator = null;
        }
        // Example: a VISIBLE request arrives mid-fade; the cancel above already ran the end
        // listener and set GONE, so this check does not return early and the view is shown again.
        if (visibility == getVisibility()) {
            return;
        }
        if (visibility == VISIBLE) {
            // A zero-length alpha animation resets alpha to 1, which a cancelled fade may have
            // left partway.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 0, 1);
            animator.setDuration(0);
            animator.start();
            setVisibilityWithoutAnimation(visibility);
        } else if (visibility == GONE) {
            // The fade runs while the view is still VISIBLE; GONE is applied only in the end
            // listener, and the animator is kept so that a VISIBLE request can cancel it.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
            mFadeAnimator = animator;
            animator.setDuration(250);
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    super.onAnimationEnd(animation);
                    // Calls super directly so this step does not re-enter the fade logic.
                    setVisibilityWithoutAnimation(visibility);
                }
            });
        }
    }

    public void setVisibilityWithoutAnimation(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // 绘制图形
        super.onDraw(canvas);
        // Style and colour are set on each draw because one Paint serves both states.
        if (mChecked) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mFillColor);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(ringColor);
        }
        // A float centre avoids rounding for odd sizes; with the stroke style, half the stroke
        // lies outside mRadius.
        canvas.drawCircle(getWidth() * 1f / 2, getHeight() * 1f / 2, mRadius, mPaint);
    }

    public int getColor() {
        return mFillColor;
    }

    public int getRadius() {
        // The radius plus the full stroke, e.g. 15 + 4 = 19px at density 2 with the defaults;
        // MosaicSizeView uses it as its circle radius.
        return mRadius + mStrokeWidth;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The diameter with a full stroke on each side; the defaults at density 2 give (15+4)*2 =
        // 38px before padding. This runs only on a layout pass, and the radius animation only
        // invalidates, so animating does not resize the view.
        int dimension = (mRadius + mStrokeWidth) * 2;
        int width = getPaddingLeft() + dimension + getPaddingRight();
        int height = getPaddingTop() + dimension + getPaddingBottom();
        int widthDimension = resolveDimension(width, widthMeasureSpec);
        int heightDimension = resolveDimension(height, heightMeasureSpec);
        // The larger side is used for both so the view stays square.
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
        // Same rule as ColorView.resolveDimension: only EXACTLY uses the parent's size, while
        // AT_MOST and UNSPECIFIED return desiredSize.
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
            // The redraw switches between the ring and the filled disc.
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
