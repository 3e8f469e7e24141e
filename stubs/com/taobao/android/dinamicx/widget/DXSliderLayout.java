// Stand-in for DinamicX (template renderer): a paging slider node that may loop on its own.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.taobao.android.dinamicx.view.DXNativeAutoLoopRecyclerView;

public class DXSliderLayout extends DXScrollerLayout {
    protected boolean autoScroll;
    protected int autoScrollInterval = 3000;
    protected DXNativeAutoLoopRecyclerView autoLoopRecyclerView;

    @Override
    public DXWidgetNode build(Object object) {
        return new DXSliderLayout();
    }

    @Override
    protected View onCreateView(Context context) {
        DXNativeAutoLoopRecyclerView recyclerView = new DXNativeAutoLoopRecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, orientation, false));
        return recyclerView;
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        if (view instanceof DXNativeAutoLoopRecyclerView) {
            autoLoopRecyclerView = (DXNativeAutoLoopRecyclerView) view;
            autoLoopRecyclerView.setAutoPlay(autoScroll);
            autoLoopRecyclerView.setInterval(autoScrollInterval);
        }
    }

    @Override
    protected void onClone(DXWidgetNode widgetNode, boolean deepClone) {
        super.onClone(widgetNode, deepClone);
        if (widgetNode instanceof DXSliderLayout) {
            autoScroll = ((DXSliderLayout) widgetNode).autoScroll;
            autoScrollInterval = ((DXSliderLayout) widgetNode).autoScrollInterval;
        }
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    public boolean isAutoScroll() {
        return autoScroll;
    }

    public void resumeAutoLoop() {
        startTimer();
    }

    public void pauseAutoLoop() {
        stopTimer();
    }

    /** Starts the auto loop of the slider's list, when auto scroll is on. */
    public void startTimer() {
        if (autoLoopRecyclerView != null && autoScroll) {
            autoLoopRecyclerView.startTimer();
        }
    }

    public void stopTimer() {
        if (autoLoopRecyclerView != null) {
            autoLoopRecyclerView.stopTimer();
        }
    }
}
