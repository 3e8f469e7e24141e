package com.milavan.wireless.widget.dx;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.taobao.android.dinamicx.widget.DXSliderLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

/**
 * The home banner slider that a top view ad takes over: the user's swipes can be switched off
 * while the ad plays, and the banner can be moved to a page.
 */
public class BannerSlideLayoutWidgetNode extends DXSliderLayout {

    private boolean scrollAble = true;

    private final RecyclerView.OnItemTouchListener blockTouch = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Swallows the user's swipes while scrolling is switched off.
            return !scrollAble;
        }
    };

    @Override
    public DXWidgetNode build(Object object) {
        return new BannerSlideLayoutWidgetNode();
    }

    public void setScrollAble(boolean scrollAble) {
        this.scrollAble = scrollAble;
        if (autoLoopRecyclerView != null) {
            autoLoopRecyclerView.removeOnItemTouchListener(blockTouch);
            autoLoopRecyclerView.addOnItemTouchListener(blockTouch);
        }
    }

    public boolean isScrollAble() {
        return scrollAble;
    }

    public void smoothScrollToPosition(int position) {
        if (autoLoopRecyclerView != null) {
            autoLoopRecyclerView.smoothScrollToPosition(position);
        }
    }
}
