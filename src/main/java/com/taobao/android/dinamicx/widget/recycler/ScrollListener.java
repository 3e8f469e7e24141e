/*
 * Keeps running scroll offsets for a RecyclerView and reports each scroll to its owning
 * DXRecyclerLayout as a DXRecyclerEvent, then to at most one extra listener. onScrolled adds every
 * delta to offsetX and offsetY and fills one reused event before sending it. onScrollStateChanged
 * uses the previous state and the last vertical delta to react when a settle ends, and sends a new
 * event on each idle. reset clears this state so offsets start again from zero.
 */
package com.taobao.android.dinamicx.widget.recycler;

import android.support.v7.widget.RecyclerView;

import com.taobao.android.dinamicx.expression.event.DXExpressionEvent;
import com.taobao.android.dinamicx.expression.event.DXRecyclerEvent;
import com.taobao.android.dinamicx.widget.DXRecyclerLayout;

public class ScrollListener extends RecyclerView.OnScrollListener {

    private RecyclerView.OnScrollListener extraOnScrollListener;

    int offsetX;
    int offsetY;
    int oldState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Starting at -1 means a nudge with no earlier scroll moves up by one pixel.
     */
    int lastDy = -1;
    int computeVerticalScrollOffsetStart = 0;
    int computeHorizontalScrollOffsetStart = 0;

    /**
     * A single event object is reused for every scroll, so each call overwrites its fields before
     * it is sent.
     */
    protected DXRecyclerEvent onScrollEvent = new DXRecyclerEvent(5288751146867425108L);


    private DXRecyclerLayout recyclerLayout;

    public ScrollListener(DXRecyclerLayout recyclerLayout) {
        this.recyclerLayout = recyclerLayout;
    }

    /**
     * Only one extra listener is kept, and a later call replaces the earlier one.
     */
    public void addExtraListener(RecyclerView.OnScrollListener extraOnScrollListener) {
        this.extraOnScrollListener = extraOnScrollListener;
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        lastDy = dy;

        if(dy !=0  || dx!=0){
            // For example, deltas of 10 and then -4 leave offsetY at 6.
            offsetX += dx;
            offsetY += dy;
        }


        onScrollEvent.setDeltaX(dx);
        onScrollEvent.setDeltaY(dy);
        onScrollEvent.setOffsetX(offsetX);
        onScrollEvent.setOffsetY(offsetY);

        if(this.recyclerLayout != null) {
            onScrollEvent.setUserId(this.recyclerLayout.getUserId());
            onScrollEvent.setSelfWidget(this.recyclerLayout);
            this.recyclerLayout.e(onScrollEvent);
        }


        if(this.extraOnScrollListener != null){
            this.extraOnScrollListener.onScrolled(recyclerView,dx,dy);
        }
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
        // After a fling settles, nudge the list by one pixel in the last scroll direction
        if(oldState==RecyclerView.SCROLL_STATE_SETTLING && newState == RecyclerView.SCROLL_STATE_IDLE ){
            // A lastDy of zero or less gives -1, so only a downward last delta moves the list by
            // +1.
            recyclerView.scrollBy(0,lastDy > 0 ? 1 : -1);
        }

        // STATE_IDLE-------------0
        if(newState == RecyclerView.SCROLL_STATE_IDLE){
            if(this.recyclerLayout != null) {
                this.recyclerLayout.e(new DXExpressionEvent(2691126191158604142L));
                this.recyclerLayout.d(recyclerView);
            }
        }
        // Must run after the settle check, or that check would compare newState with itself.
        oldState = newState;
        if(this.extraOnScrollListener != null){
            this.extraOnScrollListener.onScrollStateChanged(recyclerView,newState);
        }

    }

    public void reset(){
        oldState = RecyclerView.SCROLL_STATE_IDLE;
        lastDy = -1;
        offsetY = 0;
        offsetX = 0;
        computeVerticalScrollOffsetStart = 0;
        computeHorizontalScrollOffsetStart = 0;
    }
}
