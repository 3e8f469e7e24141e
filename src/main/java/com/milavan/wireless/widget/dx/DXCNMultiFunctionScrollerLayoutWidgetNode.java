/*
 * Implements a scroller widget node that, once its RecyclerView is bound, attaches a snap helper
 * and a scroll listener, then reports which icon items are visible for click statistics and ad
 * exposure. f wires the view and calls exposeReport, which posts reportRunnable so the first
 * report runs later on the view's message queue rather than inside f. Further reports run each
 * time a scroll comes to rest. reportVisibleItems reads each visible item's bound JSON, logs an
 * event for icons not yet marked in AdExposureHelper, and sends their ad tracking arguments to
 * AdEngine in two batches. Each method checks an $ipChange hook and, when it is set, hands its
 * call and arguments to it instead of running its own body.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.commonlibrary.utils.DeviceUtils;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.homepage.data.entity.AdExposureHelper;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.widget.view.IconSnapHelper;
import com.taobao.android.dinamicx.view.DXNativeRecyclerView;
import com.taobao.android.dinamicx.widget.DXScrollerLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.Add2HomeConfig;
import unnamed.StatisticsTracker;

public class DXCNMultiFunctionScrollerLayoutWidgetNode extends DXScrollerLayout {
    public static transient volatile IpChange $ipChange;
    /**
     * Set in f only when the bound view is a RecyclerView; while it is null, exposeReport and
     * reportVisibleItems do nothing.
     */
    private DXNativeRecyclerView recyclerView;
    /**
     * Adapter taken from recyclerView in f; its item count bounds the visible range that
     * reportVisibleItems reads.
     */
    private ScrollerAdapter scrollerAdapter;
    /**
     * Kept so a repeat call to f can remove the listener it added before, which stops the same
     * view from collecting listeners that would report twice.
     */
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * A single runnable object reused by every post from exposeReport; it runs reportVisibleItems
     * on the view's queue.
     */
    private final Runnable reportRunnable = new Runnable() {
        public transient volatile IpChange $ipChange;

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("5c510192", new Object[]{this});
            } else {
                DXCNMultiFunctionScrollerLayoutWidgetNode.this.reportVisibleItems();
            }
        }
    };
    public static final long WIDGET_ID = 1798510317583396547L;

    /**
     * Factory that returns a new, unbound node on each call.
     */
    public static class DXCNMultiFunctionScrollerLayoutWidgetNodeBuilder implements IDXBuilderWidgetNode {
        public static transient volatile IpChange $ipChange;

        @Override
        public DXWidgetNode build(Object obj) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, obj});
            }
            return new DXCNMultiFunctionScrollerLayoutWidgetNode();
        }
    }

    @Override
    public DXWidgetNode build(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (DXWidgetNode) ipChange.ipc$dispatch("966917b0", new Object[]{this, obj});
        } else {
            return new DXCNMultiFunctionScrollerLayoutWidgetNode();
        }
    }

    @Override
    public View cP(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("83317336", new Object[]{this, context});
        } else {
            return super.cP(context);
        }
    }

    @Override
    public void f(Context context, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e69f3a77", new Object[]{this, context, view});
            return;
        }
        super.f(context, view);
        // Setup runs only for a RecyclerView and only when the lookup through bvo() returns
        // non-null; otherwise the view gets just the parent's handling.
        if ((view instanceof RecyclerView) && ((DXScrollerLayout) bvo().aMR()) != null) {
            this.recyclerView = (DXNativeRecyclerView) view;
            IconSnapHelper iconSnapHelper = new IconSnapHelper();
            // Clears the fling listener so the new snap helper can take over fling handling from
            // anything attached on an earlier bind.
            this.recyclerView.setOnFlingListener(null);
            iconSnapHelper.attachToRecyclerView(this.recyclerView);
            // The cast expects a ScrollerAdapter on the view; any other adapter type throws
            // ClassCastException here.
            ScrollerAdapter scrollerAdapter2 = (ScrollerAdapter) this.recyclerView.getAdapter();
            this.scrollerAdapter = scrollerAdapter2;
            if (this.scrollListener != null) {
                this.recyclerView.removeOnScrollListener(this.scrollListener);
            }
            this.recyclerView.addOnScrollListener(this.scrollListener = new RecyclerView.OnScrollListener() {
                public transient volatile IpChange $ipChange;

                @Override // android.support.v7.widget.RecyclerView.OnScrollListener
                public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("3018fdc0", new Object[]{this, recyclerView, new Integer(i), new Integer(i2)});
                    } else {
                        super.onScrolled(recyclerView, i, i2);
                    }
                }

                @Override // android.support.v7.widget.RecyclerView.OnScrollListener
                public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("7fb6f2bf", new Object[]{this, recyclerView, new Integer(i)});
                        return;
                    }
                    super.onScrollStateChanged(recyclerView, i);
                    // State 1 is SCROLL_STATE_DRAGGING, so one scroll event is logged each time a
                    // user drag starts.
                    if (i == 1) {
                        StatisticsTracker.ctrlClickOn("Page_CNHome_Top", "HomeIcon_scroll");
                    }
                    // State 0 is SCROLL_STATE_IDLE: once scrolling settles, visible icons are
                    // reported. Other layout managers are skipped because reportVisibleItems only
                    // reads LinearLayoutManager positions.
                    if (i == 0 && (recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                        DXCNMultiFunctionScrollerLayoutWidgetNode.this.reportVisibleItems();
                    }
                }
            });
            // Schedules the first exposure report for the freshly bound view.
            exposeReport();
        }
    }

    /**
     * Posting means the visible range is read after this call returns; with no RecyclerView bound,
     * nothing is scheduled.
     */
    private void exposeReport() {
        DXNativeRecyclerView dXNativeRecyclerView;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if ((dXNativeRecyclerView = this.recyclerView) != null) {
                dXNativeRecyclerView.post(this.reportRunnable);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("76242a9f", new Object[]{this});
    }

    private void reportVisibleItems() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a07ec7be", new Object[]{this});
            return;
        }
        // Requires a bound view that is attached to a window (non-null window token) and has a
        // layout manager; otherwise it returns without reporting.
        if (this.recyclerView != null && this.recyclerView.getWindowToken() != null && this.recyclerView.getLayoutManager() != null) {
            try {
                RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    // The range must be found (both positions above -1), ordered, and inside the
                    // adapter's count. For example, first 2 and last 5 with 6 items passes, but
                    // last 6 with 6 items skips the whole report.
                    if (findFirstVisibleItemPosition > -1 && findLastVisibleItemPosition > -1 && findFirstVisibleItemPosition <= findLastVisibleItemPosition && this.scrollerAdapter != null && findFirstVisibleItemPosition < this.scrollerAdapter.getItemCount() && findLastVisibleItemPosition < this.scrollerAdapter.getItemCount()) {
                        ArrayList arrayList = new ArrayList();
                        ArrayList arrayList2 = new ArrayList();
                        // The finally block sends whatever arguments were gathered even if a later
                        // item throws; the outer catch then logs the message.
                        try {
                        while (findFirstVisibleItemPosition <= findLastVisibleItemPosition) {
                            DXWidgetNode item = this.scrollerAdapter.getItem(findFirstVisibleItemPosition);
                            // Items missing data, bizData or an items array are skipped, but the
                            // loop still moves to the next position.
                            if (!(item == null || item.bvo() == null || item.bvo().getData() == null || item.bvo().getData().getJSONObject("bizData") == null || item.bvo().getData().getJSONObject("bizData").getJSONArray("items") == null)) {
                                // isCacheData defaults to true when the key is absent from the
                                // item's data.
                                boolean booleanValue = item.bvo().getData().containsKey("isCacheData") ? item.bvo().getData().getBoolean("isCacheData").booleanValue() : true;
                                // The entry is picked from the items array by the same adapter
                                // position, so position 3 reads items[3] of the data bound to
                                // adapter item 3.
                                JSONObject jSONObject = item.bvo().getData().getJSONObject("bizData").getJSONArray("items").getJSONObject(findFirstVisibleItemPosition);
                                // De-duplication is keyed on utLdArgs, so an icon already marked
                                // is neither logged nor reported again when it scrolls back into
                                // view.
                                if (!AdExposureHelper.INSTANCE.isExposed(jSONObject.getString("utLdArgs"))) {
                                    HashMap hashMap = new HashMap();
                                    hashMap.put("title", jSONObject.getString("title"));
                                    hashMap.put("planId", jSONObject.getString("planId"));
                                    hashMap.put("pitId", jSONObject.getString("pitId"));
                                    // The adapter position is sent as a decimal string, e.g. 3
                                    // becomes "3", under the key as written.
                                    hashMap.put("positon", "" + findFirstVisibleItemPosition);
                                    hashMap.put("isCacheData", String.valueOf(booleanValue));
                                    hashMap.put("icon_count", String.valueOf(this.scrollerAdapter.getItemCount()));
                                    hashMap.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
                                    hashMap.put("user_id", RuntimeUtils.getInstance().getUserId());
                                    // The page name switches on DeviceUtils.isHomeV9(); the event
                                    // name stays HomeIcon.
                                    StatisticsTracker.ctrlClickEventWithMap(DeviceUtils.INSTANCE.isHomeV9() ? "Page_HomeV9" : "Page_CNHome_Top", "HomeIcon", hashMap);
                                    // Only non-empty tracking strings join the batches, so an icon
                                    // without ad arguments still gets its statistics event.
                                    if (!TextUtils.isEmpty(jSONObject.getString("utLdArgs"))) {
                                        arrayList.add(jSONObject.getString("utLdArgs"));
                                    }
                                    if (!TextUtils.isEmpty(jSONObject.getString("bubbleAdUtArgs"))) {
                                        arrayList2.add(jSONObject.getString("bubbleAdUtArgs"));
                                    }
                                    // Marking happens after the event is logged, so if logging
                                    // throws, the icon stays unmarked and can be reported again on
                                    // a later pass.
                                    AdExposureHelper.INSTANCE.markExposed(jSONObject.getString("utLdArgs"));
                                }
                                // This runs for every visible item that has data, exposed or not,
                                // so centerLinkUrl ends up holding the value from the last such
                                // item in the range.
                                Add2HomeConfig.centerLinkUrl = jSONObject.getString("centerLinkUrl");
                            }
                            findFirstVisibleItemPosition++;
                        }
                        } finally {
                        // Icon ad arguments and bubble ad arguments go in two separate calls;
                        // either list may be empty.
                        AdEngine.getInstance().reportAdsExpose(arrayList);
                        AdEngine.getInstance().reportAdsExpose(arrayList2);
                        }
                    }
                }
            } catch (Exception e) {
                MilavanLog.e("DXCNMultiFunctionScrollerLayoutWidgetNode", e.getMessage());
            }
        }
    }

    @Override
    public void a(Context context, View view, long j) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("34f84c92", new Object[]{this, context, view, new Long(j)});
        } else {
            super.a(context, view, j);
        }
    }

    /**
     * Measurement and layout pass straight to the parent scroller.
     */
    @Override
    public void onMeasure(int i, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("26cb6a66", new Object[]{this, new Integer(i), new Integer(i2)});
        } else {
            super.onMeasure(i, i2);
        }
    }

    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f167cda4", new Object[]{this, new Boolean(z), new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4)});
        } else {
            super.onLayout(z, i, i2, i3, i4);
        }
    }
}
