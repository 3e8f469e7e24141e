package com.milavan.wireless.uikit.view.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A pager of banner pages that can turn itself. When isLoop is set the adapter's pages are padded
 * with the last page in front and the first page at the end; the pager jumps from a padded page to
 * the real one it copies, so it wraps around in both directions. Page indexes handed to the
 * listeners are those of the real pages.
 */
public class Banner extends FrameLayout {

    /** Told each time a page comes into view. */
    public interface OnPageShowListener {
        void onPageShow(int index);
    }

    private static final int DEFAULT_SCROLL_INTERVAL = 3000;

    protected ViewPager mViewPager;
    /** Set by subclasses whose adapter holds padded pages (see the class comment). */
    protected boolean isLoop;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoScroll;
    private int scrollInterval = DEFAULT_SCROLL_INTERVAL;
    private float ratio;
    private OnPageShowListener onPageShowListener;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            if (autoScroll && adapter != null && adapter.getCount() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % adapter.getCount(), true);
                handler.postDelayed(this, scrollInterval);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int count = mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
                // A padded page is only passed through: the real page it copies is shown next.
                if (isLoop && (position == 0 || position == count - 1)) {
                    return;
                }
                if (onPageShowListener != null) {
                    onPageShowListener.onPageShow(isLoop ? position - 1 : position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (!isLoop || state != ViewPager.SCROLL_STATE_IDLE || mViewPager.getAdapter() == null) {
                    return;
                }
                int count = mViewPager.getAdapter().getCount();
                int position = mViewPager.getCurrentItem();
                if (position == 0) {
                    mViewPager.setCurrentItem(count - 2, false);
                } else if (position == count - 1) {
                    mViewPager.setCurrentItem(1, false);
                }
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        restartAutoScroll();
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        restartAutoScroll();
    }

    /** The time between two turns, in milliseconds. */
    public void setScrollInterval(int scrollInterval) {
        this.scrollInterval = scrollInterval;
        restartAutoScroll();
    }

    public void setOnPageShowListener(OnPageShowListener onPageShowListener) {
        this.onPageShowListener = onPageShowListener;
    }

    /** Height as a share of the width; 0 leaves the height to the layout. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0 && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * ratio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    private void restartAutoScroll() {
        handler.removeCallbacks(scrollTask);
        if (autoScroll) {
            handler.postDelayed(scrollTask, scrollInterval);
        }
    }
}
