/*
 * Turns RecyclerView scroll events into page-change events for a snapping list. Every scroll and
 * state change is forwarded to the listener. When scrolling stops, the view the SnapHelper would
 * snap to decides the current position, and onPageSelected fires only if that position differs
 * from the last one reported. oldPosition starts at NO_POSITION, so the first settle always
 * reports.
 */
package com.milavan.wireless.homepage.view.widget.todo;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

public class RecyclerViewPageChangeListenerHelper extends RecyclerView.OnScrollListener {

    private int oldPosition = RecyclerView.NO_POSITION;
    private SnapHelper snapHelper;
    private OnPageChangeListener onPageChangeListener;

    public RecyclerViewPageChangeListenerHelper(SnapHelper snapHelper, OnPageChangeListener onPageChangeListener){
        this.snapHelper = snapHelper;
        this.onPageChangeListener = onPageChangeListener;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if(onPageChangeListener != null){
            onPageChangeListener.onScrolled(recyclerView,dx,dy);
        }
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The snap view is looked up on every state change, even when no listener is set.
        View snapView = snapHelper.findSnapView(layoutManager);
        // With no snap view, for example on an empty list, position 0 is assumed.
        int position = 0;
        if (snapView != null) {
            position = layoutManager.getPosition(snapView);
        }
        if(onPageChangeListener != null){
            this.onPageChangeListener.onScrollStateChanged(recyclerView,newState);
            // Pages are reported only on IDLE and only on change: settling on page 2 reports 2,
            // and dragging away and back to 2 reports nothing.
            if(newState == RecyclerView.SCROLL_STATE_IDLE && oldPosition != position){
                oldPosition = position;
                this.onPageChangeListener.onPageSelected(position);
            }
        }
    }

    /**
     * Lets the owner receive raw scroll callbacks alongside the derived page selection.
     */
    public interface OnPageChangeListener {

        void onScrolled(@NonNull RecyclerView recyclerView,int dx,int dy);

        void onScrollStateChanged(@NonNull RecyclerView recyclerView,int newState);

        void onPageSelected(int position);
    }
}
