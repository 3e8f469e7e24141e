/*
 * Reports ad goods shown in an auto-looping home banner, on top of the DinamicX slider layout.
 * Binding to the recycler view adds a pager snap helper, a page-change helper and an attach
 * listener; behind a config switch, it also clears a scroll-after-layout field by reflection. A
 * selected page, or attaching (reported as page 0), reaches exposeItem. That method maps the
 * position onto buq()'s array, converts the item to CNAdxRecommendGoodItem and, unless the item is
 * already marked exposed, sends a tracking event, a click report and the exposure feedback URLs.
 * Attaching starts the auto-loop timer and detaching stops it.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.utils.AdsFeedsReportUtils;
import com.milavan.wireless.recommend.CNRecommendView;
import com.milavan.wireless.recommend.entity.CNAdxRecommendGoodItem;
import com.milavan.wireless.recommend.entity.CNRecommendTab;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.view.DXNativeAutoLoopRecyclerView;
import com.taobao.android.dinamicx.view.DXNativeRecyclerView;
import com.taobao.android.dinamicx.widget.DXScrollerLayout;
import com.taobao.android.dinamicx.widget.DXSliderLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.lang.reflect.Field;
import java.util.HashMap;

import unnamed.StatisticsTracker;

public class SelectedBannerSliderWidgetNode extends DXSliderLayout {

    public static final long selectedKey = -755530079298229936L;

    private DXScrollerLayout.ScrollerAdapter scrollerAdapter;
    private DXNativeAutoLoopRecyclerView recyclerView;
    private DxRecyclerViewPageChangeListenerHelper pageChangeHelper = new DxRecyclerViewPageChangeListenerHelper();
    /**
     * The listener from this node's previous bind, removed before a new one is added. On the first
     * bind it is null, and the remove call finds nothing to remove.
     */
    private View.OnAttachStateChangeListener attachStateListener;

    private String TAG = "DXCNBSelectedBannerSliderLayoutWidgetNode";

    private CNRecommendTab recommendTab;

    /**
     * A fixed recommend tab, passed to every click report that exposeItem sends.
     */
    public SelectedBannerSliderWidgetNode() {
        recommendTab = CNRecommendTab.genTab(
                "600",
                "431046_1007",
                "\u5168\u90e8");
    }

    private static String getTag(SelectedBannerSliderWidgetNode node) {
        return node.TAG;
    }

    @Override
    public DXWidgetNode build(Object userContext) {
        return new SelectedBannerSliderWidgetNode();
    }

    @Override
    public View cP(Context context) {
        return super.cP(context);
    }

    /**
     * Unlike BannerSliderWidgetNode, this keeps the attach listener in a node field rather than a
     * shared map, so the removal only covers listeners that this same node added.
     */
    @Override
    public void f(Context context, View view) {
        super.f(context, view);
        if (!(view instanceof DXNativeAutoLoopRecyclerView)) {
            return;
        }
        this.recyclerView = (DXNativeAutoLoopRecyclerView) view;
        recyclerView.setNeedFixScrollConflict(1);
        recyclerView.setAvoidIncessantScroll(true);

        // The reflection runs only when the common fix_dx_banner_anr switch is on; it is off by
        // default. Any failure, such as the field being absent, is logged and recorded with
        // MonitorManager, and binding carries on.
        if (ServiceLocator.INSTANCE.getConfig().isTrue("common", "fix_dx_banner_anr", false)) {
            // turn off the recycler view's scroll-after-layout behaviour via reflection
            try {
                Field field = DXNativeRecyclerView.class.getDeclaredField("needScrollAfterLayout");
                field.setAccessible(true);
                field.set(recyclerView, false);
            } catch (Throwable e) {
                ServiceLocator.INSTANCE.getLog().e(TAG, "banner slider layout error " + e.getMessage());
                MonitorManager.getInstance().recordExceptionWithThrowable(
                        CNBMonitorExceptionPoint.AdsBusiness,
                        "SelectedBannerSliderLayoutWidgetNode",
                        e,
                        null
                );
            }
        }

        // Without bvo().aMR(), no snap helper, scroll listener or attach listener is set, although
        // the view flags above are already applied.
        DXSliderLayout sliderLayout = (DXSliderLayout) bvo().aMR();
        if (sliderLayout == null) {
            return;
        }
        scrollerAdapter = (DXScrollerLayout.ScrollerAdapter) recyclerView.getAdapter();
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // Cleared because SnapHelper.attachToRecyclerView throws IllegalStateException when a
        // fling listener is already set, for example from an earlier bind.
        recyclerView.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(recyclerView);

        recyclerView.removeOnScrollListener(pageChangeHelper);
        pageChangeHelper.init(snapHelper, new DxRecyclerViewPageChangeListenerHelper.OnPageChangeListener() {
            @Override
            public void onPageSelected(RecyclerView recyclerView, int position) {
                exposePage(SelectedBannerSliderWidgetNode.this, position);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
        recyclerView.addOnScrollListener(pageChangeHelper);
        recyclerView.removeOnAttachStateChangeListener(attachStateListener);
        attachStateListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                ServiceLocator.INSTANCE.getLog().i(getTag(SelectedBannerSliderWidgetNode.this), "attach to window");
                // Each attach reports page 0 and then restarts the loop timer.
                exposePage(SelectedBannerSliderWidgetNode.this, 0);
                startAutoLoop();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                ServiceLocator.INSTANCE.getLog().i(getTag(SelectedBannerSliderWidgetNode.this), "remove from window");
                stopAutoLoop();
            }
        };
        recyclerView.addOnAttachStateChangeListener(attachStateListener);
    }

    public void stopAutoLoop() {
        stopTimer();
    }

    public void startAutoLoop() {
        startTimer();
    }

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new SelectedBannerSliderWidgetNode();
        }
    }

    @Override
    public void a(Context context, View view, long size) {
        super.a(context, view, size);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static void exposePage(SelectedBannerSliderWidgetNode weex, int position) {
        weex.exposeItem(position);
    }

    /**
     * Returns without reporting if no adapter was captured in f or the adapter is empty.
     */
    private void exposeItem(int position) {
        if (null != scrollerAdapter && scrollerAdapter.getItemCount() > 0) {
            try {
                JSONArray jsonArray = buq();
                if (jsonArray == null || jsonArray.isEmpty()) {
                    ServiceLocator.INSTANCE.getLog().e(TAG, "data list is null");
                    return;
                }

                // Wraps auto-loop positions onto the list: with 2 items, position 5 gives index 1.
                int realPosition = position % jsonArray.size();

                if (jsonArray.size() < realPosition + 1) {
                    ServiceLocator.INSTANCE.getLog().e(TAG, "position is out of range");
                    return;
                }

                JSONObject jsonObject = jsonArray.getJSONObject(realPosition);
                if (jsonObject == null) {
                    ServiceLocator.INSTANCE.getLog().e(TAG, "current item is null");
                    return;
                }

                // The conversion is used to read the exposed flag and to feed the reports. The
                // flag is written into the JSON object itself, so a later call that gets the same
                // object back from buq() stops here.
                CNAdxRecommendGoodItem cnAdxRecommendGoodItem = jsonObject.toJavaObject(CNAdxRecommendGoodItem.class);
                if (cnAdxRecommendGoodItem != null && cnAdxRecommendGoodItem.exposed) {
                    return;
                }

                // mark the item so its exposure is reported only once
                jsonObject.put("exposed",true);

                HashMap<String, String> args = new HashMap<>();
                // index is always "0", and subIndex is the wrapped list index, for example "1" in
                // the case above.
                args.put("index","0");
                args.put("subIndex", String.valueOf(realPosition));
                StatisticsTracker.ctrlClickEventWithMap("Page_HomeV9", "home_kingkong_recommend_goods_expose", args);
                // Sent before the null check below, so it gets whatever the conversion returned,
                // with -1 as the last argument.
                AdsFeedsReportUtils.companion.reportGoodItemClick(cnAdxRecommendGoodItem, recommendTab, -1);

                if (cnAdxRecommendGoodItem != null) {
                    // Fires the item's feedback URLs as an EXPOSURE for the Home page source, with
                    // an empty extra map.
                    AdsFeedsReportUtils.companion.reportFeedbackUrls(
                            "EXPOSURE",
                            cnAdxRecommendGoodItem.feedbackUrls,
                            true,
                            CNRecommendView.PageSource.Home,
                            true,
                            new HashMap<String, String>()
                    );

                } else {
                    ServiceLocator.INSTANCE.getLog().i(TAG, "handleEvent: cnAdxRecommendGoodItem is null");
                }

            } catch (Exception e) {
                // Exceptions from conversion or reporting are logged and shown as a debug toast.
                // If the exception comes after the put, the item stays marked as exposed, so its
                // reports are not sent on a later call.
                ServiceLocator.INSTANCE.getLog().e(TAG, "onPageSelected error", e);
                ToastUtil.showDebugToast(ServiceLocator.INSTANCE.getEnv().getApplication(), "banner slider layout  ut track error");
            }
        }
    }
}
