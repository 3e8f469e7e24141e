/*
 * Draws one small dot view per ViewPager page inside a LinearLayout and highlights the dot for the
 * current page. Setup runs in a fixed order. A constructor stores the context, then init or
 * setIndicatorConfig fills in sizes, drawables and optional animators with dp-based defaults, and
 * then setViewPager builds the dots and registers a page-change listener. On each page selection
 * the listener sets the previous dot back to the unselected drawable and the new dot to the
 * selected drawable, running the matching animator on each. mLastPosition carries the selected
 * child index from one call to the next, and indexOffset shifts pager positions to child indices
 * both when building and on selection.
 */
package com.milavan.wireless.uikit.view.component;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.AnimatorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.milavan.wireless.R;

public class CircleIndicator extends LinearLayout {
    private static final int DEFAULT_SIZE_DP = 5;
    private static final int DEFAULT_GAP_DP = 4;
    private static final int DEFAULT_BOTTOM_MARGIN_DP = 6;

    /**
     * -1 means unset; applyDefaults replaces any negative size or gap with a dp default, so an
     * explicit 0 is kept as a real value.
     */
    private int gapMargin = -1;
    private int indicatorWidth = -1;
    private int mIndicatorHeight = -1;
    /**
     * 0 means no animator; the create methods then return null and dots change drawable without
     * animation.
     */
    private int selectedAnimatorRes = 0;
    private int unselectedAnimatorRes = 0;
    private int selectedDrawableRes = R.drawable.indicator_default_select_icon;
    private int unselectedDrawableRes = R.drawable.indicator_default_unselect_icon;
    /**
     * A value of 0 is kept as a real margin, but readAttributes stores -1 when the attribute is
     * absent, and applyDefaults turns that into 6dp.
     */
    private int bottomMargin = 0;
    private Animator selectedAnimator;
    private Animator unselectedAnimator;
    /**
     * Zero-duration copies used by createIndicators, so freshly built dots snap straight to their
     * end state.
     */
    private Animator selectedAnimatorNoDelay;
    private Animator unselectedAnimatorNoDelay;
    private int itemCount;
    private ViewPager viewPager;
    /**
     * Child index of the dot now shown as selected, or -1 before any selection.
     */
    private int mLastPosition = -1;
    /**
     * Subtracted from pager positions to get dot indices, e.g. pager item 3 with offset 1 selects
     * dot 2; set it before setViewPager, because createIndicators reads it.
     */
    private int indexOffset = 0;

    private Context mContext;

    private final ViewPager.OnPageChangeListener mInternalPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //No-op
        }

        @Override
        public void onPageSelected(int position) {
            final int targetPosition = position - indexOffset;
            // Without an adapter or dots there is nothing to highlight, and returning before the
            // animator handling leaves every dot as it is.
            if (viewPager.getAdapter() == null || itemCount <= 0) {
                return;
            }

            // A running animator is ended, which jumps it to its final values, before it is
            // retargeted, so the old dot is not left mid-animation.
            if (unselectedAnimator != null && unselectedAnimator.isRunning()) {
                unselectedAnimator.end();
                unselectedAnimator.cancel();
            }
            if (selectedAnimator != null && selectedAnimator.isRunning()) {
                selectedAnimator.end();
                selectedAnimator.cancel();
            }

            // Skipped on the first selection. getChildAt returns null for an index outside the
            // children, so an out-of-range position changes nothing.
            if (mLastPosition >= 0) {
                View currentIndicator = getChildAt(mLastPosition);
                if (currentIndicator != null) {
                    applyDrawable(currentIndicator, unselectedDrawableRes);
                    if (unselectedAnimator != null) {
                        unselectedAnimator.setTarget(currentIndicator);
                        unselectedAnimator.start();
                    }
                }
            }
            View selectedIndicator = getChildAt(targetPosition);
            if (selectedIndicator != null) {
                applyDrawable(selectedIndicator, selectedDrawableRes);
                if (selectedAnimator != null) {
                    selectedAnimator.setTarget(selectedIndicator);
                    selectedAnimator.start();
                }
            }

            // Stored even when no dot exists at that index; the next selection then finds no child
            // there to unselect.
            mLastPosition = targetPosition;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            //No-op
        }
    };

    // Runs an animation backwards by mirroring its progress
    public class ReverseInterpolator implements Interpolator {
        private ReverseInterpolator() {
        }

        @Override
        public float getInterpolation(float input) {
            // For input from 0 to 1 this maps 0 to 1 and 1 to 0, e.g. 0.25 gives 0.75, so the
            // animation plays from its end back to its start.
            return Math.abs(1.0f - input);
        }
    }

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only stores the context and reads no attributes here, so callers must pass the same
     * AttributeSet to init to apply XML settings.
     */
    public CircleIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * Must run before setViewPager; until it or setIndicatorConfig runs, the animators stay null.
     */
    public void init(AttributeSet attrs) {
        readAttributes(attrs);
        applyDefaults();
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);
        indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_width, -1);
        mIndicatorHeight = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_height, -1);
        gapMargin = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_gap_margin, -1);

        selectedAnimatorRes = typedArray.getResourceId(
                R.styleable.CircleIndicator_ci_animator, 0);
        unselectedAnimatorRes = typedArray.getResourceId(
                R.styleable.CircleIndicator_ci_animator_reverse, 0);
        selectedDrawableRes = typedArray.getResourceId(
                R.styleable.CircleIndicator_ci_drawable, R.drawable.indicator_default_select_icon);
        unselectedDrawableRes = typedArray.getResourceId(
                R.styleable.CircleIndicator_ci_drawable_unselected,
                R.drawable.indicator_default_unselect_icon);

        // The -1 default lets applyDefaults tell an absent attribute apart from an explicit 0.
        bottomMargin = typedArray
                .getDimensionPixelSize(R.styleable.CircleIndicator_ci_bottom_margin, -1);

        int mOrientation = typedArray.getInt(R.styleable.CircleIndicator_ci_orientation, -1);
        // Any value other than VERTICAL, including the -1 default, gives a horizontal row.
        setOrientation(mOrientation == VERTICAL ? VERTICAL : HORIZONTAL);

        int mGravity = typedArray.getInt(R.styleable.CircleIndicator_ci_gravity, -1);
        // A negative value means the attribute is absent, so the dots are centred.
        setGravity(mGravity >= 0 ? mGravity : Gravity.CENTER);

        typedArray.recycle();
    }

    /**
     * Passes 0 for both animator ids and the default drawables, so any animators configured
     * earlier are dropped.
     */
    public void setIndicatorSize(int width, int height, int gapMargin) {
        setIndicatorConfig(width, height, gapMargin, 0, 0, R.drawable.indicator_default_select_icon, R.drawable.indicator_default_unselect_icon);
    }

    public void setIndicatorConfig(int indicatorWidth,
                                   int indicatorHeight, int gapMargin,
                                   @AnimatorRes int animatorResId,
                                   @AnimatorRes int animatorReverseResId,
                                   @DrawableRes int indicatorSelectBackgroundResId,
                                   @DrawableRes int indicatorUnselectBackgroundResId) {
        this.indicatorWidth = indicatorWidth;
        this.mIndicatorHeight = indicatorHeight;
        this.gapMargin = gapMargin;
        this.selectedAnimatorRes = animatorResId;
        this.unselectedAnimatorRes = animatorReverseResId;
        this.selectedDrawableRes = indicatorSelectBackgroundResId;
        this.unselectedDrawableRes = indicatorUnselectBackgroundResId;
        applyDefaults();
    }

    /**
     * Negative sizes become dp defaults; e.g. at density 2.0 the 5dp size becomes 10px and the 4dp
     * gap becomes 8px. The bottom margin is written only into layout params that already exist, so
     * calling this before the view has params leaves the margin untouched.
     */
    private void applyDefaults() {
        indicatorWidth = indicatorWidth < 0 ? dip2px(DEFAULT_SIZE_DP) : indicatorWidth;
        mIndicatorHeight = mIndicatorHeight < 0 ? dip2px(DEFAULT_SIZE_DP) : mIndicatorHeight;
        gapMargin = gapMargin < 0 ? dip2px(DEFAULT_GAP_DP) : gapMargin;
        bottomMargin = bottomMargin < 0 ? dip2px(DEFAULT_BOTTOM_MARGIN_DP) : bottomMargin;
        if (getLayoutParams() instanceof MarginLayoutParams) {
            ((MarginLayoutParams) getLayoutParams()).bottomMargin = bottomMargin;
        }

        // Each animator is inflated separately, so the timed and zero-duration versions keep their
        // own state and targets.
        selectedAnimator = createSelectedAnimator(mContext);
        selectedAnimatorNoDelay = createSelectedAnimator(mContext);
        if (selectedAnimatorNoDelay != null) {
            selectedAnimatorNoDelay.setDuration(0);
        }
        unselectedAnimator = createUnselectedAnimator(mContext);
        unselectedAnimatorNoDelay = createUnselectedAnimator(mContext);
        if (unselectedAnimatorNoDelay != null) {
            unselectedAnimatorNoDelay.setDuration(0);
        }

        // A 0 id, as setIndicatorConfig can pass in, falls back to the default icons.
        selectedDrawableRes = selectedDrawableRes == 0 ? R.drawable.indicator_default_select_icon : selectedDrawableRes;
        unselectedDrawableRes = unselectedDrawableRes == 0 ? R.drawable.indicator_default_unselect_icon : unselectedDrawableRes;
    }


    private Animator createSelectedAnimator(Context context) {
        if (selectedAnimatorRes != 0) {
            return AnimatorInflater.loadAnimator(context, selectedAnimatorRes);
        }

        return null;
    }

    private Animator createUnselectedAnimator(Context context) {
        if (unselectedAnimatorRes != 0) {
            return AnimatorInflater.loadAnimator(context, unselectedAnimatorRes);
        }

        return null;
    }

    /**
     * An itemCount of 0 means the adapter's count is used. If the pager or its adapter is null,
     * only the reference is stored, and no dots or listener are set up.
     */
    public void setViewPager(ViewPager viewPager, int itemCount) {
        this.viewPager = viewPager;
        if (this.viewPager != null && this.viewPager.getAdapter() != null) {
            mLastPosition = -1;
            this.itemCount = itemCount == 0 ? this.viewPager.getAdapter().getCount() : itemCount;

            createIndicators();

            // Removing the listener first keeps it registered only once across repeated
            // setViewPager calls.
            this.viewPager.removeOnPageChangeListener(mInternalPageChangeListener);
            this.viewPager.addOnPageChangeListener(mInternalPageChangeListener);
            // Called directly so the current page is highlighted at once, without waiting for a
            // page change.
            mInternalPageChangeListener.onPageSelected(this.viewPager.getCurrentItem());
        }
    }

    public void setIndexOffset(int indexOffset) {
        this.indexOffset = indexOffset;
    }

    @SuppressWarnings("deprecation")
    private void applyDrawable(View indicator, int drawableRes) {
        // The dot is resized to the drawable's intrinsic width and height, so selected and
        // unselected drawables of different sizes change the dot's size.
        Drawable drawable = getResources().getDrawable(drawableRes);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        lp.width = drawable.getIntrinsicWidth();
        lp.height = drawable.getIntrinsicHeight();
        indicator.setBackgroundResource(drawableRes);
    }

    private void createIndicators() {
        // Old dots are removed first, so a repeated setViewPager call rebuilds the row instead of
        // adding a second one.
        removeAllViews();

        if (itemCount <= 0) {
            return;
        }

        int currentItem = viewPager.getCurrentItem();
        int orientation = getOrientation();
        for (int i = 0; i < itemCount; i++) {
            // Compared with the pager item shifted by indexOffset, as in onPageSelected.
            if (currentItem - indexOffset == i) {
                addIndicator(orientation, selectedDrawableRes, selectedAnimatorNoDelay);
            } else {
                addIndicator(orientation, unselectedDrawableRes, unselectedAnimatorNoDelay);
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void addIndicator(int orientation, @DrawableRes int indicatorBackgroundResId,
                              Animator animatorSet) {
        // The same zero-duration animator is shared by every dot in a row, so it is ended before
        // being retargeted to the new one.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.end();
            animatorSet.cancel();
        }

        Drawable drawable = getResources().getDrawable(indicatorBackgroundResId);
        View indicator = new View(mContext);

        indicator.setBackgroundResource(indicatorBackgroundResId);
        // Each dot is added at the drawable's intrinsic size. gapMargin goes on both sides, so two
        // neighbouring dots end up 2 × gapMargin apart.
        addView(indicator, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        if (orientation == HORIZONTAL) {
            lp.leftMargin = gapMargin;
            lp.rightMargin = gapMargin;
        } else {
            lp.topMargin = gapMargin;
            lp.bottomMargin = gapMargin;
        }
        indicator.setLayoutParams(lp);
        if (animatorSet != null) {
            animatorSet.setTarget(indicator);
            animatorSet.start();
        }
    }

    /**
     * Rounds to the nearest pixel: 5dp at density 1.5 gives 7.5 + 0.5 = 8.0, which is 8px.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
