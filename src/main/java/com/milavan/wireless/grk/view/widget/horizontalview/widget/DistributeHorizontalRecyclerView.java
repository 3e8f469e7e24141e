/*
 * RecyclerView whose constructors install a horizontal LinearLayoutManager, so its items scroll
 * sideways. onTouchEvent compares each move with the previous touch point and, once the drag is
 * mostly horizontal, asks the parent not to intercept the gesture. setOnItemClickListener hands
 * the listener to the adapter, which must be a DistributeHorizontalRecyclerAdapter already set on
 * this view.
 */
package com.milavan.wireless.grk.view.widget.horizontalview.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 用于方便GRK展示横向listView，同时子View都是单个有品牌/商品信息的Item
 */
public class DistributeHorizontalRecyclerView extends RecyclerView {
    /**
     * Previous touch point, set on DOWN and again after every MOVE.
     */
    private float oldX;
    private float oldY;
    private float mX;
    private float mY;

    public DistributeHorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public DistributeHorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DistributeHorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initLayoutManager();
    }

    /**
     * Set in the constructor. Replacing the layout manager later would drop the horizontal
     * orientation.
     */
    private void initLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(linearLayoutManager);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            oldX = ev.getX();
            oldY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            mX = ev.getX();
            mY = ev.getY();
            // oldX and oldY are updated on every MOVE, so the deltas are per event, not from the
            // first touch. Moving x from 100 to 107 in one event gives 7 > 5, which, when the
            // horizontal motion exceeds the vertical, stops the parent from intercepting the rest
            // of the gesture.
            if (Math.abs(mY - oldY) < 1000 && Math.abs(mX - oldX) > 5
                    && Math.abs(mX - oldX) > Math.abs(mY - oldY)) {
                // 如果沿横轴滑动，就不要让父View拦截事件
                requestDisallowInterceptTouchEvent(true);
            }
            oldX = mX;
            oldY = mY;
            break;
        default:
            break;
        }
        // The event is always passed on to RecyclerView, so scrolling and flinging keep working
        // whether or not interception was blocked.
        return super.onTouchEvent(ev);
    }

    /**
     * Ignored when no adapter is set yet or the listener is null, so call it after setAdapter. Any
     * other adapter class makes the cast throw ClassCastException.
     */
    public void setOnItemClickListener(OnItemClickListener l) {
        if (null != getAdapter() && l != null) {
            ((DistributeHorizontalRecyclerAdapter) getAdapter()).setOnItemClickListener(l);
        }
    }

    /**
     * Receives the entity stored as the clicked card's tag.
     */
    public interface OnItemClickListener {
        void onItemClick(IMTOPDataObject data);
    }
}
