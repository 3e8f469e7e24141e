/*
 * A RecyclerView that calls a stored click listener each time a finger lifts, including a lift
 * that ends a scroll or fling. It still hands every event on to RecyclerView's own touch handling.
 */
package com.milavan.wireless.wangxin.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ClickableRecyclerView extends RecyclerView {

    public ClickableRecyclerView(Context context) {
        super(context);
    }

    public ClickableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // The listener is kept here instead of being passed to super, so it runs only from
        // onTouchEvent when a finger lifts.
        onClickListener = l;
    }

    private View.OnClickListener onClickListener;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (MotionEventCompat.getActionMasked(e)) {
            case MotionEvent.ACTION_UP:
                if (onClickListener != null) {
                    onClickListener.onClick(this);
                }
                break;
        }
        // This runs for every action, so scrolling and item touches keep working. The return value
        // comes from RecyclerView, not from the listener.
        return super.onTouchEvent(e);
    }
}
