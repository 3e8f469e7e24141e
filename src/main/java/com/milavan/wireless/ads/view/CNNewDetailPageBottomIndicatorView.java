/*
 * Draws a row of thin progress bars under a carousel and fills the bar for the current page from
 * empty to full over five seconds. setupIndicators sizes the row to span the screen width, reusing
 * bars from a small pool as the count changes. setPageCount must be called after that, because
 * both show methods do nothing while pageCount is at most 1. The animation is a chain of delayed
 * main-looper messages: each tick adds 50 ms to recordTime, sets the bar's percentage and posts
 * the next tick. Every page change clears pending ticks first, so only one bar runs at a time.
 */
package com.milavan.wireless.ads.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.utils.DensityUtil;

import java.util.ArrayList;

/**
 * 轮播图底部的指示器
 */
public class CNNewDetailPageBottomIndicatorView extends FrameLayout{

    /**
     * When a dispatcher is stored in this static field, each method that begins with the check
     * forwards its arguments to it and skips its own body, returning the dispatcher's result where
     * a value is expected.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 当前显示的位置
     */
    private int currentIndex = -1;

    /**
     * 是否有视频资源
     */
    private boolean hasVideo = false;

    /**
     * Holds only CNNewDetailItemProgressBar children; the show methods cast every child to that
     * type.
     */
    private LinearLayout indicatorContainer;
    private Context mContext;

    /**
     * 记录本次播放时间
     */
    private long recordTime = 0;
    /**
     * onProgressUpdate stops a bar once recordTime equals this exactly.
     */
    public static final long progressDurationMs = 5 * 1000;
    public static final int progressDurationValue = 5 * 1000;
    /**
     * Delay between ticks and the amount added to recordTime on each one; 5000 is a whole multiple
     * of 50, so the equality stop check is met after 100 ticks, and a new step must keep that
     * true.
     */
    private static final long progressStepMs = 50;
    /**
     * The only message code the handler acts on; arg1 carries the bar index.
     */
    private static final int MSG_UPDATE_PROGRESS = 1;

    /**
     * Bound to the main looper in initData, so ticks and progress updates run on the UI thread
     * whatever thread posts them.
     */
    private Handler mHandler;
    /**
     * Stays 0 until setPageCount is called; setupIndicators does not change it.
     */
    private int pageCount = 0;

    /**
     * Six and two dp are converted to pixels once, when the class is initialised, using the
     * application from the service locator.
     */
    private static final int itemSpacingPx = DensityUtil.dip2px(ServiceLocator.instance.getEnv2().getApplication(), 6);
    private static final int barHeightPx = DensityUtil.dip2px(ServiceLocator.instance.getEnv2().getApplication(), 2);

    public CNNewDetailPageBottomIndicatorView(@NonNull Context context) {
        super(context);
        mContext = context;
        // Inflation also creates the handler, through initData, so every constructor leaves the
        // view ready for setupIndicators.
        initView();
    }

    public CNNewDetailPageBottomIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public CNNewDetailPageBottomIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("ce529ddc", new Object[]{this});
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // With this view as root, the layout is attached here and inflate returns this view, so
        // the container is looked up among its children.
        View view = inflater.inflate(R.layout.widget_new_detail_bottom_indicator, this);
        indicatorContainer = view.findViewById(R.id.ll_bottom_indicator_container);
        initData();
    }

    /**
     * Shows page count as current: bars before it are filled, bars after it are emptied, and the
     * bar at count is animated.
     */
    public void setPageIndicatorShow(int count) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d1600921", new Object[]{this, new Integer(count)});
            return;
        }
        // Also returns when pageCount was never set, since it starts at 0.
        if (pageCount <= 1) {
            //只有一页
            return;
        }
        if (currentIndex == count) {
            //不需要重复设置
            return;
        }
        // count equal to pageCount passes this check; when pageCount matches the number of bars,
        // there is no bar at that index, so all bars end up full and nothing animates.
        if (count > pageCount) {
            //越界返回
            return;
        }
        // Drops any tick still pending for the previous bar and restarts the timer, so the old bar
        // stops where it was before the loop overwrites it.
        mHandler.removeCallbacksAndMessages(null);
        recordTime = 0;
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            CNNewDetailItemProgressBar progressBar = (CNNewDetailItemProgressBar) indicatorContainer.getChildAt(i);
            // Example: with four bars and count 2, bars 0 and 1 are set to 100, bar 2 gets its
            // first tick 50 ms later, and bar 3 is set to 0.
            if (count > i) {
                progressBar.setProgress(100);
            } else if (count == i) {
                //执行对应位置的进度更新动画
                Message msg = mHandler.obtainMessage(MSG_UPDATE_PROGRESS);
                msg.arg1 = i;
                mHandler.sendMessageDelayed(msg,progressStepMs);
            } else {
                progressBar.setProgress(0);
            }
        }
        currentIndex = count;
    }

    /**
     * 当首页有视频的情况下调用轮播图指示器的方法
     */
    public void setPageIndicatorShowWithVideo(int count) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("7adc3d22", new Object[]{this, new Integer(count)});
            return;
        }
        if (pageCount <= 1) {
            //只有一页
            return;
        }
        if (currentIndex == count) {
            //不需要重复设置
            return;
        }
        if (count > pageCount) {
            //越界返回
            return;
        }
        // Same guards and reset as setPageIndicatorShow, but no tick is posted: with four bars and
        // count 1, bar 0 is full and bars 1 to 3 are empty, so the bar at count stays empty and no
        // timer runs.
        mHandler.removeCallbacksAndMessages(null);
        recordTime = 0;
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            CNNewDetailItemProgressBar progressBar = (CNNewDetailItemProgressBar) indicatorContainer.getChildAt(i);
            if (i >= count) {
                progressBar.setProgress(0);
            } else {
                progressBar.setProgress(100);
            }
        }
        currentIndex = count;
    }

    public void setCurrentIndex(int index) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("90cb73e1", new Object[]{this, new Integer(index)});
            return;
        }
        // Only stores the index and redraws nothing, but a later show call with the same index is
        // then skipped.
        this.currentIndex = index;
    }

    public int getCurrentIndex() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("bb85d649", new Object[]{this})).intValue();
        }
        return this.currentIndex;
    }

    public boolean hasVideo() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("8ea74fa9", new Object[]{this})).booleanValue();
        }
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("160ad88a", new Object[]{this, new Boolean(hasVideo)});
            return;
        }
        this.hasVideo = hasVideo;
    }

    public int getPageCount() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("11f1a084", new Object[]{this})).intValue();
        }
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f4394c9e", new Object[]{this, new Integer(pageCount)});
            return;
        }
        // Only stores the bound that the show methods check count against; no bars are added or
        // removed.
        this.pageCount = pageCount;
    }

    private void initData() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f1ae4861", new Object[]{this});
            return;
        }
        // Ticks posted to this handler come back through dispatchProgressUpdate to this view.
        mHandler = new CNNewDetailPageBottomIndicatorView$1(this, Looper.getMainLooper());
    }

    /**
     * Static entry that lets the handler reach the private onProgressUpdate.
     */
    public static void dispatchProgressUpdate(CNNewDetailPageBottomIndicatorView view, int index) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("82719c03", new Object[]{view, new Integer(index)});
            return;
        }
        view.onProgressUpdate(index);
    }

    /**
     * 更新进度条
     */
    private void onProgressUpdate(int index) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("28975706", new Object[]{this, new Integer(index)});
            return;
        }
        if (indicatorContainer == null) {
            return;
        }
        // getChildAt returns null for an index past the last bar, so a tick for a bar removed by
        // setupIndicators fails the type check and ends the chain without reposting.
        final View child = indicatorContainer.getChildAt(index);
        if (!(child instanceof CNNewDetailItemProgressBar)) {
            return;
        }
        // Checked before adding, so the tick after the bar reached 100% clears the queue and
        // resets the timer instead of going past 100.
        if (recordTime == progressDurationMs) {
            mHandler.removeCallbacksAndMessages(null);
            recordTime = 0;
            return;
        }
        // Example: after the 50th tick recordTime is 2500 and the bar shows 2500 / 5000 * 100 =
        // 50; the 100th tick shows 100.
        recordTime += progressStepMs;
        ((CNNewDetailItemProgressBar) indicatorContainer.getChildAt(index)).
                setProgress((int) (recordTime * 1.0f / progressDurationMs * 100));
        // Each tick posts the next one for the same index, which keeps the chain going until the
        // stop check above.
        Message msg = mHandler.obtainMessage(MSG_UPDATE_PROGRESS);
        msg.arg1 = index;
        mHandler.sendMessageDelayed(msg, progressStepMs);
    }

    /**
     * Resizes the row to count equal-width bars that span the screen width. Existing children are
     * reused first, then pooled bars, then new ones.
     */
    public void setupIndicators(int count, boolean forceAnim) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("6490bade", new Object[]{this, new Integer(count), new Boolean(forceAnim)});
            return;
        }

        if (indicatorContainer == null) {
            return;
        }

        // Negative counts are treated as no bars.
        if (count < 0) {
            count = 0;
        }

        int currentCount = indicatorContainer.getChildCount();

        //数量减少时，回收多余的子view
        if (currentCount > count) {
            // Removes from the end, so the lower indices still to be removed do not shift.
            for (int i = currentCount - 1; i >= count; i--) {
                removeAndRecycleChild(i);
            }
        }

        final int screenW = ServiceLocator.instance.getDevice2().getWidthPixel();

        // Screen width minus the gaps between bars, split evenly; for example 1080 px, 18 px
        // spacing and 3 bars give (1080 - 36) / 3 = 348 px per bar, and the cast below drops any
        // fraction.
        float itemW = (screenW * 1f - itemSpacingPx * (count - 1) * 1f) / count;

        for (int i = 0; i < count; i++) {
            CNNewDetailItemProgressBar childView = null;
            // Only indices that existed before trimming keep their bar; the rest come from the
            // pool or are created.
            if (i < currentCount) {
                childView = (CNNewDetailItemProgressBar) indicatorContainer.getChildAt(i);
            }
            if (childView == null) {
                // Pooled bars come back with their old LinearLayout params, and new bars get such
                // params, so the cast below holds; the width and margin are overwritten below.
                childView = (CNNewDetailItemProgressBar) viewRecycler.
                        getRecycledView(1);
                if (childView == null) {
                    childView = new CNNewDetailItemProgressBar(mContext);
                    childView.setLayoutParams(new LinearLayout.LayoutParams((int) itemW,
                            barHeightPx));
                }
                indicatorContainer.addView(childView);
            }
            // Set on every pass, so after the loop the first bar is current whatever was shown
            // before; with count 0 the loop does not run and the index is left as it was.
            currentIndex = 0;
            //更新子view的属性
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childView.getLayoutParams();
            layoutParams.width = (int) itemW;
            //如果不是最后一个元素，设置右侧的间距
            if (i != count - 1) {
                layoutParams.rightMargin = this.itemSpacingPx;
            } else {
                layoutParams.rightMargin = 0;
            }

            childView.setLayoutParams(layoutParams);
            //是否需要执行动画
            if (!forceAnim) {
                if (count > 1) {
                    if (i + 1 == 1) {
                        mHandler.removeCallbacksAndMessages(null);
                        recordTime = 0;
                        //执行对应位置的进度更新动画
                        Message msg = mHandler.obtainMessage(MSG_UPDATE_PROGRESS);
                        msg.arg1 = 0;
                        mHandler.sendMessageDelayed(msg,progressStepMs);
                    }
                }
            }
        }
    }

    /**
     * 回收子View到view池
     */
    private void removeAndRecycleChild(int index) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("572f42dc", new Object[]{this, new Integer(index)});
            return;
        }
        // Out-of-range indices are ignored; the removed bar goes into pool type 1, where
        // setupIndicators looks for bars again.
        if (index < indicatorContainer.getChildCount()) {
            View child = indicatorContainer.getChildAt(index);
            indicatorContainer.removeViewAt(index);
            viewRecycler.recycleView(1, child);
        }
    }

    /**
     * 提供View池功能
     */
    public RecycledViewPool viewRecycler = new RecycledViewPool();

    /**
     * Keeps detached views per integer type in last-in, first-out lists, with a per-type cap that
     * defaults to 10 when a type's list is first created.
     */
    public static class RecycledViewPool {

        public static transient volatile IpChange $ipChange;

        private static final int DEFAULT_MAX_SCRAP = 10;

        /**
         * For each type, the stored views and the most views that type may hold.
         */
        private SparseArray<ArrayList<View>> mScrap;
        private SparseIntArray mMaxScrap;

        public RecycledViewPool() {
            mScrap = new SparseArray<ArrayList<View>>();
            mMaxScrap = new SparseIntArray();
        }

        public void clear() {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("b42d4c54", new Object[]{this});
                return;
            }
            // Empties the stored views but keeps the per-type caps.
            mScrap.clear();
        }

        public void setMaxRecycledViews(int viewType, int max) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("b2fa3122", new Object[]{this, new Integer(viewType), new Integer(max)});
                return;
            }
            // Lowering a cap drops the extra views at once, starting with the most recently
            // stored.
            mMaxScrap.put(viewType, max);
            final ArrayList<View> scrapHeap = mScrap.get(viewType);
            if (scrapHeap != null) {
                while (scrapHeap.size() > max) {
                    scrapHeap.remove(scrapHeap.size() - 1);
                }
            }
        }

        public View getRecycledView(int viewType) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (View) $ipChange.ipc$dispatch("d98eeafd", new Object[]{this, new Integer(viewType)});
            }
            // Returns the most recently stored view of the type and removes it from the pool, or
            // returns null when none is stored.
            final ArrayList<View> scrapHeap = mScrap.get(viewType);
            if (scrapHeap != null && !scrapHeap.isEmpty()) {
                final int index = scrapHeap.size() - 1;
                final View scrap = scrapHeap.get(index);
                scrapHeap.remove(index);
                return scrap;
            }
            return null;
        }

        public int size() {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return ((Number) $ipChange.ipc$dispatch("32697bfb", new Object[]{this})).intValue();
            }
            int count = 0;
            for (int i = 0; i < mScrap.size(); i++) {
                ArrayList<View> viewHolders = mScrap.valueAt(i);
                if (viewHolders != null) {
                    count += viewHolders.size();
                }
            }
            return count;
        }

        public void recycleView(int type, View view) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                $ipChange.ipc$dispatch("11131157", new Object[]{this, new Integer(type), view});
                return;
            }

            ArrayList<View> scrapHeap = getScrapList(type);
            // Once the list holds the cap, further views are dropped, and a cap of 0 stores
            // nothing; storing the same view twice is not checked.
            if (mMaxScrap.get(type) > scrapHeap.size()) {
                scrapHeap.add(view);
            }
        }

        private ArrayList<View> getScrapList(int viewType) {
            if ($ipChange != null && $ipChange instanceof IpChange) {
                return (ArrayList) $ipChange.ipc$dispatch("1e0ac6f4", new Object[]{this, new Integer(viewType)});
            }
            ArrayList<View> scrapHeap = mScrap.get(viewType);
            if (scrapHeap == null) {
                scrapHeap = new ArrayList<View>();
                mScrap.put(viewType, scrapHeap);
                // A cap set earlier with setMaxRecycledViews is kept; otherwise DEFAULT_MAX_SCRAP
                // applies.
                if (mMaxScrap.indexOfKey(viewType) < 0) {
                    mMaxScrap.put(viewType, DEFAULT_MAX_SCRAP);
                }
            }
            return scrapHeap;
        }

    }

}
