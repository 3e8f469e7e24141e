// Stand-in for DinamicX (template renderer): a vertical list node whose scrolling is reported
// through ScrollListener as events on the node. It sits in src/main/java because it uses the
// tree's ScrollListener.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.android.dinamicx.widget.recycler.ScrollListener;

public class DXRecyclerLayout extends DXScrollerLayout {
    protected ScrollListener scrollListener;
    /** The item positions shown when the list last came to rest, first and last. */
    protected int firstVisiblePosition = RecyclerView.NO_POSITION;
    protected int lastVisiblePosition = RecyclerView.NO_POSITION;

    public DXRecyclerLayout() {
        orientation = LinearLayoutManager.VERTICAL;
    }

    @Override
    public DXWidgetNode build(Object object) {
        return new DXRecyclerLayout();
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        if (view instanceof RecyclerView && scrollListener == null) {
            scrollListener = new ScrollListener(this);
            ((RecyclerView) view).addOnScrollListener(scrollListener);
        }
    }

    /** The list came to rest: keeps the positions now shown. */
    public void d(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
    }
}
