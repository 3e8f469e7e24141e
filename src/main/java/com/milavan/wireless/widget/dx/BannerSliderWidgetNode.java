/*
 * Reports each banner page that comes into view as a tracking event, on top of the DinamicX slider
 * layout. When the view is bound, a pager snap helper and a page-change helper are hooked onto the
 * auto-loop recycler view. A newly selected page, or attaching to the window (reported as page 0),
 * leads to expose, which reads that page's utInfo object and sends its page, key and args to
 * StatisticsTracker. Attaching starts the loop timer and detaching stops it. Item data comes from
 * the items attribute, with buq() as the fallback, and the a(DXWidgetNode, boolean) override
 * copies it between nodes.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.view.DXNativeAutoLoopRecyclerView;
import com.taobao.android.dinamicx.widget.DXScrollerLayout;
import com.taobao.android.dinamicx.widget.DXSliderLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.WeakHashMap;

import unnamed.StatisticsTracker;

public class BannerSliderWidgetNode extends DXSliderLayout {
    private String bannerName;
    private JSONArray items;
    private String utPage;

    public static final String TAG = "DXCNBBannerSliderLayoutWidgetNode";

    /**
     * Long attribute ids that the JSONArray and String setters at the end of the class compare
     * against, to route values into items, utPage and bannerName.
     */
    public static final long itemsKey = -8151569533182745591L;
    public static final long utPageKey = 10298184581608300L;
    public static final long extraKey = -9143489044025797857L;
    public static final long bannerNameKey = 10298168104360890L;


    private DXScrollerLayout.ScrollerAdapter scrollerAdapter;
    private DXNativeAutoLoopRecyclerView recyclerView;
    /**
     * One listener instance per node. f removes it before re-initialising and adding it again, so
     * rebinding this node to the same view does not register it twice.
     */
    private DxRecyclerViewPageChangeListenerHelper pageChangeHelper = new DxRecyclerViewPageChangeListenerHelper();
    // The attach listener currently registered on each bound recycler view, so a rebind replaces it.
    private static final WeakHashMap<View, WeakReference<View.OnAttachStateChangeListener>> attachListeners = new WeakHashMap<>();


    /**
     * Returns a new node with every field unset, as Builder below does.
     */
    @Override
    public DXWidgetNode build(Object userContext) {
        return new BannerSliderWidgetNode();
    }

    /**
     * Copies bannerName, items and utPage from an earlier node of this class. For null or any
     * other node type it returns before calling super, so the parent's copy step is skipped as
     * well.
     */
    @Override
    public void a(DXWidgetNode oldWidgetNode, boolean isUseCache) {
        if (oldWidgetNode == null || !(oldWidgetNode instanceof BannerSliderWidgetNode)) {
            return;
        }

        super.a(oldWidgetNode, isUseCache);
        bannerName = ((BannerSliderWidgetNode) oldWidgetNode).bannerName;
        items = ((BannerSliderWidgetNode) oldWidgetNode).items;
        utPage = ((BannerSliderWidgetNode) oldWidgetNode).utPage;
    }

    @Override
    public View cP(Context context) {
       return super.cP(context);
    }

    /**
     * Binds this node to its view. It returns early unless the view is a
     * DXNativeAutoLoopRecyclerView, and again if bvo().aMR() is null; in either case no snap
     * helper or listeners are set up.
     */
    @Override
    public void f(Context context, View view) {
        super.f(context, view);
        if (!(view instanceof DXNativeAutoLoopRecyclerView)) {
            return;
        }
        this.recyclerView = (DXNativeAutoLoopRecyclerView) view;
        recyclerView.setAvoidIncessantScroll(true);
        DXSliderLayout sliderLayout = (DXSliderLayout) bvo().aMR();
        if (sliderLayout == null) {
            return;
        }
        scrollerAdapter = (DXScrollerLayout.ScrollerAdapter) recyclerView.getAdapter();
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // Clears the fling listener first because SnapHelper.attachToRecyclerView throws
        // IllegalStateException when one is already set, as it is after an earlier bind.
        recyclerView.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(recyclerView);
        bvo().getData();

        recyclerView.removeOnScrollListener(pageChangeHelper);
        // Page selections from the snap helper go to exposePage with the adapter position. Scroll
        // callbacks are ignored.
        pageChangeHelper.init(snapHelper, new DxRecyclerViewPageChangeListenerHelper.OnPageChangeListener() {
            @Override
            public void onPageSelected(RecyclerView recyclerView, int position) {
                exposePage(BannerSliderWidgetNode.this, position);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
        recyclerView.addOnScrollListener(pageChangeHelper);
        // Finds the listener an earlier bind put on this same view and removes it, so a rebind
        // does not leave the old listener firing next to the new one.
        WeakReference<View.OnAttachStateChangeListener> previousRef = attachListeners.get(recyclerView);
        View.OnAttachStateChangeListener previous = previousRef == null ? null : previousRef.get();
        if (previous != null) {
            recyclerView.removeOnAttachStateChangeListener(previous);
        }
        View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                ServiceLocator.INSTANCE.getLog().i(TAG,"attach to window");
                // Each attach reports page 0, whatever page is on screen, and then restarts the
                // auto-loop timer.
                exposePage(BannerSliderWidgetNode.this, 0);
                startAutoLoop();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                ServiceLocator.INSTANCE.getLog().i(TAG,"remove from window");
                stopAutoLoop();
            }
        };
        recyclerView.addOnAttachStateChangeListener(attachListener);
        // The map holds the view key weakly and the listener through a WeakReference, so neither
        // is kept alive by this static map.
        attachListeners.put(recyclerView, new WeakReference<>(attachListener));
    }

    private static void exposePage(BannerSliderWidgetNode banneWidgetNode, int position) {
        banneWidgetNode.expose(position);
    }

    private void expose(int position) {
        // Nothing is reported when f captured no adapter or the adapter has no items.
        if (null != scrollerAdapter && scrollerAdapter.getItemCount() > 0) {
            try {
                JSONArray jsonArray;
                // Uses the items attribute, and falls back to the array from buq() when items is
                // unset or empty.
                if (items == null || items.isEmpty()) {
                    jsonArray = buq();
                } else {
                    jsonArray = items;
                }

                // Maps the adapter position onto the data list, because the auto-loop view can
                // report positions past its size: with 3 items, position 7 gives 7 % 3 = 1. A null
                // or empty list gives 0, and the next check rejects it.
                int realPosition = (jsonArray == null || jsonArray.isEmpty()) ? 0 : position % jsonArray.size();

                if (jsonArray == null || jsonArray.isEmpty() || jsonArray.size() < realPosition + 1) {
                    ServiceLocator.INSTANCE.getLog().e(TAG, "data list or real position is null");
                    return;
                }

                JSONObject jsonObject = jsonArray.getJSONObject(realPosition);
                if (jsonObject == null) {
                    ServiceLocator.INSTANCE.getLog().e(TAG, "current item is null");
                    return;
                }
                // Each item needs a utInfo object with non-empty page and key strings. Otherwise
                // the event is logged and dropped.
                JSONObject utInfo = jsonObject.getJSONObject("utInfo");
                if (utInfo == null) {
                    ServiceLocator.INSTANCE.getLog().e(TAG, "ut info is null");
                    return;
                }
                String page = utInfo.getString("page");
                String key = utInfo.getString("key");
                JSONObject argsObj = utInfo.getJSONObject("args");
                if (TextUtils.isEmpty(page) || TextUtils.isEmpty(key)) {
                    ServiceLocator.INSTANCE.getLog().e(TAG, "page or key is null");
                    return;
                }
                // Builds a string map from args. String values are kept as they are; any other
                // value is serialised with JSON.toJSONString, so the number 5 becomes "5" and a
                // nested object becomes its JSON text.
                HashMap<String, String> args = new HashMap<>();
                if (argsObj != null && !argsObj.isEmpty()) {
                    for (String argKey : argsObj.keySet()) {
                        Object value = argsObj.get(argKey);
                        if (value instanceof String) {
                            args.put(argKey, value.toString());
                        } else {
                            args.put(argKey, JSON.toJSONString(value));
                        }
                    }
                }

                StatisticsTracker.ctrlClickEventWithMap(page, key, args);
            } catch (Exception e) {
                ServiceLocator.INSTANCE.getLog().e(TAG, "onPageSelected error", e);
                ToastUtil.showDebugToast(ServiceLocator.INSTANCE.getEnv().getApplication(), "banner slider layout  ut track error");
            }
        }
    }

    @Override
    public void a(Context context, View view, long size) {
        super.a(context, view, size);
    }

    /**
     * Called from the attach listener: detaching stops the slider timer and attaching starts it
     * again.
     */
    public void stopAutoLoop() {
        stopTimer();
    }

    public void startAutoLoop() {
        startTimer();
    }

    /**
     * Factory that creates this node for the DinamicX engine. It returns a new empty node, like
     * build.
     */
    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new BannerSliderWidgetNode();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Keeps the array locally when the id is itemsKey. Every other JSONArray attribute is handled
     * by the parent.
     */
    @Override
    public void a(long dinamicX, JSONArray value) {

        if (dinamicX == itemsKey) {
            items = value;
        } else {
            super.a(dinamicX, value);
        }
    }

    /**
     * Keeps bannerName and utPage locally. Every other string attribute is handled by the parent.
     */
    @Override
    public void f(long dinamicX, String value) {

        if (dinamicX == bannerNameKey) {
            bannerName = value;
        } else if (dinamicX == utPageKey) {
            utPage = value;
        } else {
            super.f(dinamicX, value);
        }
    }
}
