package com.milavan.wireless.im.ui.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tabs inside SlidingTabLayout. It draws the selected-tab indicator under the selected
 * child, sliding it toward the next child as the pager scrolls.
 */
class SlidingTabStrip extends LinearLayout {
    private static final int INDICATOR_THICKNESS_DIPS = 2;
    private static final int DEFAULT_INDICATOR_COLOR = 0xFF33B5E5;

    private final int mIndicatorThickness;
    private final Paint mIndicatorPaint = new Paint();
    private final SimpleTabColorizer mDefaultTabColorizer = new SimpleTabColorizer();
    private SlidingTabLayout.TabColorizer mCustomTabColorizer;
    private int mSelectedPosition;
    private float mSelectionOffset;

    SlidingTabStrip(Context context) {
        super(context);
        setWillNotDraw(false);
        mIndicatorThickness = (int) (INDICATOR_THICKNESS_DIPS * getResources().getDisplayMetrics().density);
        mDefaultTabColorizer.setIndicatorColors(DEFAULT_INDICATOR_COLOR);
    }

    void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
        mCustomTabColorizer = customTabColorizer;
        invalidate();
    }

    void setSelectedIndicatorColors(int... colors) {
        // A custom colorizer set before is dropped so that these colours show.
        mCustomTabColorizer = null;
        mDefaultTabColorizer.setIndicatorColors(colors);
        invalidate();
    }

    void onViewPagerPageChanged(int position, float positionOffset) {
        mSelectedPosition = position;
        mSelectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int childCount = getChildCount();
        if (childCount == 0 || mSelectedPosition >= childCount) {
            return;
        }
        final SlidingTabLayout.TabColorizer tabColorizer =
                mCustomTabColorizer != null ? mCustomTabColorizer : mDefaultTabColorizer;
        View selectedTitle = getChildAt(mSelectedPosition);
        int left = selectedTitle.getLeft();
        int right = selectedTitle.getRight();
        int color = tabColorizer.getIndicatorColor(mSelectedPosition);
        if (mSelectionOffset > 0f && mSelectedPosition < childCount - 1) {
            int nextColor = tabColorizer.getIndicatorColor(mSelectedPosition + 1);
            if (color != nextColor) {
                color = blendColors(nextColor, color, mSelectionOffset);
            }
            View nextTitle = getChildAt(mSelectedPosition + 1);
            left = (int) (mSelectionOffset * nextTitle.getLeft() + (1.0f - mSelectionOffset) * left);
            right = (int) (mSelectionOffset * nextTitle.getRight() + (1.0f - mSelectionOffset) * right);
        }
        mIndicatorPaint.setColor(color);
        final int height = getHeight();
        canvas.drawRect(left, height - mIndicatorThickness, right, height, mIndicatorPaint);
    }

    /** Mixes color1 and color2, ratio 1.0 giving color1 alone and 0.0 color2 alone. */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRation = 1f - ratio;
        float a = (((color1 >>> 24) & 0xFF) * ratio) + (((color2 >>> 24) & 0xFF) * inverseRation);
        float r = (((color1 >> 16) & 0xFF) * ratio) + (((color2 >> 16) & 0xFF) * inverseRation);
        float g = (((color1 >> 8) & 0xFF) * ratio) + ((color2 >> 8 & 0xFF) * inverseRation);
        float b = ((color1 & 0xFF) * ratio) + ((color2 & 0xFF) * inverseRation);
        return ((int) a << 24) | ((int) r << 16) | ((int) g << 8) | (int) b;
    }

    private static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
        private int[] mIndicatorColors;

        @Override
        public final int getIndicatorColor(int position) {
            return mIndicatorColors[position % mIndicatorColors.length];
        }

        void setIndicatorColors(int... colors) {
            mIndicatorColors = colors;
        }
    }
}
