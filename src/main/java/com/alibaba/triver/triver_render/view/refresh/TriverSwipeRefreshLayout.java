package com.alibaba.triver.triver_render.view.refresh;

import android.content.Context;

import com.taobao.windmill.bundle.container.widget.WMLSwipeRefreshLayout;

/**
 * The mini-app page's pull-to-refresh layout: the container's swipe refresh layout, under the names
 * the page container uses, with a listener told when the pull reaches its distance, when the pull
 * is let go and when the page should refresh.
 */
public class TriverSwipeRefreshLayout extends WMLSwipeRefreshLayout {

    public interface OnReachDistanceRefreshListener {
        /** The pull reached its distance; true when the pull is taken over. */
        boolean onReachDistance();

        void onPullReset();

        void onRefresh();
    }

    public TriverSwipeRefreshLayout(Context context) {
        super(context);
    }

    public void enablePullRefresh(boolean enable) {
        setPullRefreshEnabled(enable);
    }

    public void enableLoadMore(boolean enable) {
        setLoadMoreEnabled(enable);
    }

    public void enableSecondFloor(boolean enable) {
        setSecondFloorEnabled(enable);
    }

    public void setPullRefreshDistance(int distance) {
        setWmlPullRefreshDistance(distance);
    }

    public void setReachDistanceRefreshListener(final OnReachDistanceRefreshListener listener) {
        if (listener == null) {
            setOnWmlPullRefreshListener(null);
            return;
        }
        setOnWmlPullRefreshListener(new WmlPullRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }

            @Override
            public void onPullRelease() {
                listener.onPullReset();
            }

            @Override
            public boolean onPullDistanceReached() {
                return listener.onReachDistance();
            }
        });
    }

    @Override
    public RefreshHeader getRefresHeader() {
        com.taobao.windmill.bundle.container.widget.RefreshHeader header = super.getRefresHeader();
        return header instanceof RefreshHeader ? (RefreshHeader) header : null;
    }
}
