package com.milavan.wireless.pickup.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.pickup.view.adapter.NewPickUpStationAdapter;
import com.milavan.wireless.utils.DensityUtil;

/**
 * Horizontal pager of the new pickup page's station cards. When the list comes to rest it
 * reports the snapped card to the OnItemSelectedListener; when the slide card at the end is
 * pulled more than 18.8% of the screen into view, it reports the slide threshold instead and the
 * list goes back to the card before it. The caller still sets this instance as the RecyclerView's
 * layout manager; the constructor only attaches the snap helper and the scroll listener.
 */
public class NewPickUpLayoutManager extends LinearLayoutManager {
    private static final String TAG = "NewPickUpLayoutManager";
    private static final double SLIDE_THRESHOLD_PERCENT = 18.8d;

    /**
     * -1 means nothing is selected yet, so the first position found always reaches the listener.
     */
    private int mCurSelectedPosition = -1;
    private boolean mSlideReported = false;
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnItemSelectedListener mOnItemSelectedListener;

    public NewPickUpLayoutManager(Context context, RecyclerView recyclerView) {
        super(context, LinearLayoutManager.HORIZONTAL, false);
        mSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new InnerScrollListener());
    }

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView parent, int pos);

        void onItemSlideThreshold(RecyclerView parent, int pos);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.mOnItemSelectedListener = onItemSelectedListener;
    }

    private class InnerScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int last = findLastVisibleItemPosition();
            View lastView = findViewByPosition(last);
            // Only a scroll toward later cards can pull the slide card in.
            if (lastView == null || dx <= 0 || getItemViewType(lastView) != NewPickUpStationAdapter.TYPE_SLIDE) {
                return;
            }
            Rect rect = new Rect();
            lastView.getGlobalVisibleRect(rect);
            float visiblePercent = (rect.right - rect.left) * 100f / DensityUtil.getScreenMetrics().widthPixels;
            if (visiblePercent > SLIDE_THRESHOLD_PERCENT && !mSlideReported) {
                mSlideReported = true;
                MilavanLog.d(TAG, "slide threshold reached at " + last);
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSlideThreshold(recyclerView, last);
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            mSlideReported = false;
            View snapView = mSnapHelper.findSnapView(NewPickUpLayoutManager.this);
            if (snapView == null) {
                return;
            }
            int position = getPosition(snapView);
            // The slide card is never a selection: the list goes back to the card before it.
            if (getItemViewType(snapView) == NewPickUpStationAdapter.TYPE_SLIDE) {
                if (position - 1 >= 0) {
                    recyclerView.smoothScrollToPosition(position - 1);
                }
                return;
            }
            if (mCurSelectedPosition != position) {
                mCurSelectedPosition = position;
                MilavanLog.d(TAG, "select index: " + position);
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSelected(recyclerView, position);
                }
            }
        }
    }
}
