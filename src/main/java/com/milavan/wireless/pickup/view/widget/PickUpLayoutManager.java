/*
 * Turns a horizontal RecyclerView into a snapping pager that reports which item is selected. The
 * constructor attaches a PickUpSnapPagerHelper to the given RecyclerView and registers an
 * InnerScrollListener on it. The listener reports a selection in two ways: while the user scrolls
 * forward, an item of view type 256 that has come far enough into view is reported; when scrolling
 * stops, the snapped item is reported. Both paths share mCurSelectedPosition, so the listener is
 * called once per change and not again for the same position.
 */
package com.milavan.wireless.pickup.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.pickup.view.widget.helper.PickUpSnapPagerHelper;
import com.milavan.wireless.utils.DensityUtil;

public class PickUpLayoutManager extends LinearLayoutManager {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "PickUpLayoutManager";

    /**
     * Last position passed to the listener, shared by both scroll callbacks. It starts at -1 so
     * the first real position, 0 or higher, always differs and is reported.
     */
    private int mCurSelectedPosition = -1;
    private PickUpSnapPagerHelper pagerSnapHelper = new PickUpSnapPagerHelper();
    private OnItemSelectedListener mOnItemSelectedListener;

    /**
     * Wires the snap helper and scroll listener to recyclerView. The listener later reads
     * recyclerView.getLayoutManager() rather than this instance, so it acts on whichever manager
     * the view holds.
     */
    public PickUpLayoutManager(Context context, RecyclerView recyclerView) {
        super(context, LinearLayoutManager.HORIZONTAL, false);
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new InnerScrollListener());
    }

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, int position);
    }

    /**
     * When the static $ipChange hook is set, the call goes to its ipc$dispatch with this and the
     * argument, and the local body is skipped. Every hooked method in this file follows the same
     * pattern.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener mOnItemSelectedListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("76d96b0f", new Object[]{this, mOnItemSelectedListener});
            return;
        }
        this.mOnItemSelectedListener = mOnItemSelectedListener;
    }

    /**
     * No name is recognised here, so every call ends in an InstantReloadException that carries the
     * name and its hash code.
     */
    public static Object ipc$super(PickUpLayoutManager manager, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/milavan/wireless/pickup/view/widget/PickUpLayoutManager"));
    }

    /**
     * Inner class, so it reads and writes the outer mCurSelectedPosition, pagerSnapHelper and
     * listener directly.
     */
    public class InnerScrollListener extends RecyclerView.OnScrollListener {
        public static transient volatile IpChange $ipChange;
        /**
         * Last state seen by onScrollStateChanged, where 0 is idle. It is only read inside that
         * method.
         */
        public int mState = 0;

        private InnerScrollListener() {
        }

        @Override // android.support.v7.widget.RecyclerView.OnScrollListener
        public void onScrolled(RecyclerView recyclerView, int i, int i2) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("3018fdc0", new Object[]{this, recyclerView, new Integer(i), new Integer(i2)});
                return;
            }
            super.onScrolled(recyclerView, i, i2);
            pagerSnapHelper.findSnapView(recyclerView.getLayoutManager());
            // The cast requires the view's layout manager to be a LinearLayoutManager. A null
            // manager falls through to the warning branch below.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (linearLayoutManager != null) {
                int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                View findViewByPosition = linearLayoutManager.findViewByPosition(findLastVisibleItemPosition);
                // The last visible position may have no attached view, for example NO_POSITION on
                // an empty adapter, so nothing is reported.
                if (findViewByPosition == null) {
                    MilavanLog.d(PickUpLayoutManager.TAG, "current last visible view is null");
                    return;
                } else if (linearLayoutManager.getItemViewType(findViewByPosition) == 256) {
                    Rect rect = new Rect();
                    findViewByPosition.getGlobalVisibleRect(rect);
                    int i3 = rect.right - rect.left;
                    // The visible width is taken as a percentage of the screen width, and the item
                    // only counts while scrolling forward (dx > 0). Example: 216 px visible on a
                    // 1080 px screen gives 20, which passes; 200 px gives about 18.5, which fails.
                    if ((((float) (i3 * 100)) / ((float) DensityUtil.getScreenMetrics().widthPixels)) > 18.8d && i > 0) {
                        // A fully visible item, whose visible width equals its view width, is not
                        // reported from here; only a partly shown one is.
                        if (findViewByPosition.getWidth() == i3) {
                            MilavanLog.d(PickUpLayoutManager.TAG, "complete visible ignore ");
                        } else if (findLastVisibleItemPosition != mCurSelectedPosition) {
                            mCurSelectedPosition = findLastVisibleItemPosition;
                            if (mOnItemSelectedListener != null) {
                                MilavanLog.d(PickUpLayoutManager.TAG, "current callback select index three :" + mCurSelectedPosition);
                                mOnItemSelectedListener.onItemSelected(recyclerView, mCurSelectedPosition);
                            }
                        }
                    }
                }
            } else {
                MilavanLog.w(PickUpLayoutManager.TAG, "current layout manager is null");
            }
        }

        @Override // android.support.v7.widget.RecyclerView.OnScrollListener
        public void onScrollStateChanged(RecyclerView recyclerView, int i) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("7fb6f2bf", new Object[]{this, recyclerView, new Integer(i)});
                return;
            }
            super.onScrollStateChanged(recyclerView, i);
            this.mState = i;
            // On idle, the snap view decides the selection, even if onScrolled already reported
            // another position.
            if (this.mState == 0) {
                View findSnapView = pagerSnapHelper.findSnapView(recyclerView.getLayoutManager());
                if (findSnapView != null) {
                    int position = recyclerView.getLayoutManager().getPosition(findSnapView);
                    MilavanLog.d(PickUpLayoutManager.TAG, "select index: find selected position two:" + position);
                    // A snapped item of type 256 that has a predecessor triggers a smooth scroll
                    // back one position. The selection below is still set to the snapped position,
                    // and the idle state after that scroll reports whatever then snaps. Example:
                    // snap at 5 gives smoothScrollToPosition(4) and a callback with 5 now.
                    if (recyclerView.getLayoutManager().getItemViewType(findSnapView) == 256) {
                        int i2 = position - 1;
                        if (i2 >= 0) {
                            recyclerView.smoothScrollToPosition(i2);
                        }
                    }
                    // The listener fires only on change. mCurSelectedPosition is updated even when
                    // no listener is set, so a listener set later is not told the current
                    // position.
                    if (mCurSelectedPosition != position) {
                        mCurSelectedPosition = position;
                        if (mOnItemSelectedListener != null) {
                            mOnItemSelectedListener.onItemSelected(recyclerView, mCurSelectedPosition);
                            MilavanLog.d(PickUpLayoutManager.TAG, "current callback select index two :" + mCurSelectedPosition);
                        }
                    }
                }
            }
        }

        /**
         * Maps a method name's hash to the matching super$ helper, unboxing the arguments from os.
         * Any other hash throws.
         */
        public static Object ipc$super(InnerScrollListener listener, String s, Object... os)
                throws InstantReloadException {
            int hashCode = s.hashCode();
            if (hashCode != 806944192) {
                if (hashCode != 2142696127) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()),
                            "com/milavan/wireless/pickup/view/widget/PickUpLayoutManager$InnerScrollListener"));
                }
                listener.super$onScrollStateChanged((RecyclerView) os[0], ((Number) os[1]).intValue());
                return null;
            }
            listener.super$onScrolled((RecyclerView) os[0], ((Number) os[1]).intValue(), ((Number) os[2]).intValue());
            return null;
        }

        /**
         * These let the hook reach the RecyclerView.OnScrollListener implementations, which cannot
         * be called through super from outside the class.
         */
        private void super$onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        private void super$onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }
}
