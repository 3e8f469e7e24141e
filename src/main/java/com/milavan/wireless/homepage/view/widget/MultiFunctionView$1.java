/*
 * Tracks horizontal scrolling of a MultiFunctionView's RecyclerView. It moves the view's line
 * indicator in proportion to the accumulated scroll offset and reports which items are visible
 * once scrolling stops. It reads and writes the outer view's scrollX, totalWidth and
 * indicatorRatio fields, so that state is shared with the view.
 */
package com.milavan.wireless.homepage.view.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.alibaba.ip.runtime.IpChange;

public class MultiFunctionView$1 extends RecyclerView.OnScrollListener {
    public static transient volatile /* synthetic */ IpChange $ipChange;
    public final /* synthetic */ MultiFunctionView this$0;

    public MultiFunctionView$1(MultiFunctionView multiFunctionView) {
        this.this$0 = multiFunctionView;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        IpChange ipChange = $ipChange;
        // When $ipChange is set, the callback is forwarded to it with its signature string and
        // boxed arguments, and the local body is skipped.
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onScrolled.(Landroid/support/v7/widget/RecyclerView;II)V", new Object[]{this, rv, new Integer(dx), new Integer(dy)});
            return;
        }
        // A non-positive totalWidth leaves scrollX unchanged and the indicator unmoved.
        if (this.this$0.totalWidth <= 0) {
            return;
        }
        this.this$0.scrollX = this.this$0.scrollX + ((float) dx);
        // With indicatorRatio 0.5, a scrollX of 100 plus dx 20 gives 120, so the indicator starts
        // at 60.
        this.this$0.lineIndicator.setLineLocationStartX(this.this$0.indicatorRatio * this.this$0.scrollX);
        super.onScrolled(rv, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V", new Object[]{this, recyclerView, new Integer(newState)});
            return;
        }
        super.onScrollStateChanged(recyclerView, newState);
        // 0 is the idle state. The settled visible range goes to the presenter now and to
        // MilavanStatistics after the next layout.
        if (newState == 0) {
            // Only a LinearLayoutManager offers the first and last visible positions, so any other
            // layout manager skips reporting.
            if (!(this.this$0.recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.this$0.recyclerView.getLayoutManager();
            this.this$0.reportIconExposure(linearLayoutManager.findFirstVisibleItemPosition(), linearLayoutManager.findLastVisibleItemPosition());
            this.this$0.scheduleExposureReport();
        }
    }
}
