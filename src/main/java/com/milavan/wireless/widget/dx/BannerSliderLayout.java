/*
 * Builds a DinamicX slider widget over an auto-looping RecyclerView banner that snaps page by page
 * and sends exposure tracking for each page that becomes selected. Template attributes (event
 * name, page name, data array) arrive through the f and a setters, and a(DXWidgetNode, boolean)
 * copies them between node instances. Binding the view in f(Context, View) installs a
 * PagerSnapHelper, a page-change listener and an attach-state listener, then reports page 0 at
 * once. Each selected page goes through trackBannerExposure, which sends "tcc" items to the
 * groupon path and every other item to the banner path. When the exposure check is enabled,
 * AdExposureHelper marks reported ad args so that a later selection of the same ad is skipped.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.homepage.data.entity.AdExposureHelper;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.view.DXNativeAutoLoopRecyclerView;
import com.taobao.android.dinamicx.widget.DXScrollerLayout;
import com.taobao.android.dinamicx.widget.DXSliderLayout;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.util.HashMap;
import java.util.Map;

import unnamed.StatisticsTracker;

public class BannerSliderLayout extends DXSliderLayout {

    private final    String     TAG                         = BannerSliderLayout.class.getSimpleName();
    /**
     * JSON keys and type values read from each banner item; the three mmc_* values also serve as
     * event names for the groupon tracking path.
     */
    private final    String     type                        = "type";
    private final    String     TCC_TYPE                    = "tcc";
    private final    String     banner                      = "banner";
    private final    String     GROUPON_DTO_KEY             = "grouponDTO";
    private final    String     BENEFITS_KEY                = "benefits";
    private final    String     MAIN_KEY                    = "main";
    private final    String     ITEMS_KEY                   = "items";
    private final    String     MMC_MAININFO_KEY            = "mmc_maininfo";
    private final    String     MMC_BENEFIT_KEY             = "mmc_benefit";
    private final    String     MMC_COMMODITY_KEY           = "mmc_commodity";
    private final    String     adUtArgs                    = "adUtArgs";
    private final    String     utLdArgs                    = "utLdArgs";
    private final    String     UT_LOG_MAP_KEY              = "utLogMap";
    /**
     * Key passed to LK in setIndicatorVisibility to find the child node whose visibility changes.
     */
    private final    String     BANNER_INDICATOR_KEY        = "banner_indicator";

    //自定义属性id
    public final static long KEY_EVENT_NAME = 10298168104360890L;
    /**
     * Attribute ids compared against the key in f(long, String) and a(long, JSONArray) to route
     * template values into the fields below.
     */
    public final static long KEY_UT_PAGE    = 10298184581608300L;
    public final static long KEY_DATA_ARRAY = -8151569533182745591L;
    public final static long KEY_DATA       = -9204633916764572452L;
    private String eventName;//点击事件名称
    private String utPage;//该页面utPage名称
    private JSONArray dataArray;
    /**
     * Refreshed from the bound data in f only when that data has an "isCacheData" key, and
     * otherwise keeps its previous value; sent as the "isCacheData" string in every tracking map.
     */
    private boolean isCacheData;//是否是缓存的数据

    /**
     * One listener instance per node, so f can remove it before adding it again and repeated binds
     * never stack duplicate scroll listeners.
     */
    private DxRecyclerViewPageChangeListenerHelper pageChangeHelper = new DxRecyclerViewPageChangeListenerHelper();
    private DXScrollerLayout.ScrollerAdapter scrollerAdapter;
    private DXNativeAutoLoopRecyclerView recyclerView;
    /**
     * A single shared instance, so the remove-then-add pair in f leaves exactly one registration
     * on the view; detaching stops the loop timer and reattaching restarts it.
     */
    private final View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
            BannerSliderLayout.this.resumeAutoLoop();
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            BannerSliderLayout.this.pauseAutoLoop();
        }
    };


    /**
     * Returns a fresh node with no attributes set; a later call to a(DXWidgetNode, boolean) or to
     * the setters fills them in.
     */
    @Override
    public DXWidgetNode build(Object o) {
        return new BannerSliderLayout();
    }

    @Override
    public void a(DXWidgetNode dxWidgetNode, boolean b) {
        // A null node or a node of another type is ignored completely, and the parent copy is
        // skipped as well.
        if (dxWidgetNode == null || (!(dxWidgetNode instanceof BannerSliderLayout))) {
            return;
        }
        super.a(dxWidgetNode, b);
        BannerSliderLayout sliderWidgetNode = (BannerSliderLayout) dxWidgetNode;
        // isCacheData is not copied here because f reads it again from the bound data.
        eventName = sliderWidgetNode.eventName;
        utPage = sliderWidgetNode.utPage;
        dataArray = sliderWidgetNode.dataArray;
    }

    @Override
    public View cP(Context context) {
        return super.cP(context);
    }

    /**
     * Binds the node to its view; any view that is not a DXNativeAutoLoopRecyclerView only gets
     * the parent binding.
     */
    @Override
    public void f(Context context, View view) {
        if (view instanceof DXNativeAutoLoopRecyclerView) {
            // Captured before the parent binding so that setScrollAble can reach the view even
            // when the bvo().aMR() check below fails.
            recyclerView = (DXNativeAutoLoopRecyclerView) view;
        }
        super.f(context, view);

        if (view instanceof DXNativeAutoLoopRecyclerView && bvo().aMR() != null) {
            DXNativeAutoLoopRecyclerView autoLoopRecyclerView = (DXNativeAutoLoopRecyclerView) view;

            // Read once per bind and captured by the listener, so a change to this setting only
            // takes effect on the next bind.
            final boolean needCheckExposure = AdExposureHelper.INSTANCE.isExposureCheckEnabled(context);
            scrollerAdapter = (DXScrollerLayout.ScrollerAdapter) autoLoopRecyclerView.getAdapter();
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            // SnapHelper.attachToRecyclerView throws IllegalStateException if an OnFlingListener
            // is already set, for example one left by an earlier bind, so the existing one is
            // cleared first.
            autoLoopRecyclerView.setOnFlingListener(null);
            pagerSnapHelper.attachToRecyclerView((RecyclerView) view);
            if (bvo().getData().containsKey("isCacheData")) {
                isCacheData = bvo().getData().getBoolean("isCacheData");
            }
            // Removed before init and re-add so that a rebind replaces the listener instead of
            // adding a second one.
            autoLoopRecyclerView.removeOnScrollListener(pageChangeHelper);
            pageChangeHelper.init(pagerSnapHelper, new DxRecyclerViewPageChangeListenerHelper.OnPageChangeListener() {
                @Override
                public void onPageSelected(RecyclerView recyclerView, int position) {
                    trackBannerExposure(position, needCheckExposure, isCacheData);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int i, int i1) {

                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int i) {

                }
            });
            autoLoopRecyclerView.addOnScrollListener(pageChangeHelper);
            autoLoopRecyclerView.removeOnAttachStateChangeListener(attachStateListener);
            autoLoopRecyclerView.addOnAttachStateChangeListener(attachStateListener);
            // No selection event fires for the page shown first, so page 0 is reported here; an
            // empty or missing adapter reports nothing.
            if (scrollerAdapter != null
                    && scrollerAdapter.getItemCount() > 0) {
                trackBannerExposure(0, needCheckExposure, isCacheData);//初始化假定第一个是曝光的
            }
        }
    }

    /**
     * Picks the item for a selected page and sends it to the matching tracking method; all
     * failures are caught, logged, and shown as a toast only in debug builds.
     */
    private void trackBannerExposure(int position, boolean checkAd, boolean fromCache) {

        try {
            JSONArray jsonArray;
            // The template's data array wins; buq() is the fallback only when that array is null
            // or empty.
            if (dataArray != null && !dataArray.isEmpty()) {
                jsonArray = dataArray;
            } else {
                jsonArray = buq();
            }
            if (jsonArray == null || jsonArray.isEmpty()) {
                return;
            }
            // Wraps loop positions onto the data: with 3 items, position 7 gives 7 % 3 = 1, the
            // second item.
            position = position % jsonArray.size();
            if (jsonArray.size() < (position + 1)) {
                return;
            }
            JSONObject item = jsonArray.getJSONObject(position);
            if (item == null) {
                return;
            }
            // The local type shadows the field, so this.type is the "type" key and the local is
            // that key's value.
            String type = item.getString(this.type);
            // Only "tcc" goes to the groupon path; an empty type, "banner" and any unknown value
            // all take the banner path.
            if (TextUtils.isEmpty(type)) {
                //不是tcc的那种，走老元素的曝光
                trackBannerItem(jsonArray.getJSONObject(position), position, checkAd, fromCache);
            } else {
                switch (type) {
                    case banner:
                        trackBannerItem(jsonArray.getJSONObject(position), position, checkAd, fromCache);
                        break;
                    case TCC_TYPE:
                        trackGrouponItem(jsonArray.getJSONObject(position), checkAd, fromCache);
                        break;
                    default:
                        trackBannerItem(jsonArray.getJSONObject(position), position, checkAd, fromCache);
                        break;
                }
            }
        } catch (Exception e) {
            if (AppUtils.isDebug()) {
                ToastUtil.show(ServiceLocator.INSTANCE.getEnv().getApplication(),
                        "DX CNBannerSliderLayout 真实曝光异常:" + e.getMessage());
            }
            MilavanLog.e(TAG, "DX CNBannerSliderLayout 真实曝光异常:", e);
        }
    }

    /**
     * 轮播曝光
     */
    private void trackBannerItem(JSONObject item, int position, boolean checkAd, boolean isCacheData) {
        try {
            String adUtArgs;
            if (!TextUtils.isEmpty(item.getString(this.adUtArgs))) {
                adUtArgs = item.getString(this.adUtArgs);
            } else {
                adUtArgs = item.getString(utLdArgs);
            }
            // An already-exposed ad skips both the ad report and the tracking event.
            if (checkAd && AdExposureHelper.INSTANCE.isExposed(adUtArgs)) {
                return;
            }
            if (!TextUtils.isEmpty(adUtArgs)) {
                AdEngine.getInstance().reportAdsShow(adUtArgs);
            }
            // Sends the whole item as the event map, plus position, version and isCacheData, under
            // eventName on utPage.
            HashMap<String, String> bannerUtArgs = (HashMap<String, String>) JSONObject.parseObject(item.toString(), Map.class);
            bannerUtArgs.put("position", position + "");
            bannerUtArgs.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
            bannerUtArgs.put("isCacheData", String.valueOf(isCacheData));
            StatisticsTracker.ctrlClickWithMap(utPage, eventName, bannerUtArgs);
            // Marking happens only after the event is sent, so an exception earlier leaves the ad
            // unmarked and the next selection tries again.
            if (checkAd)
                AdExposureHelper.INSTANCE.markExposed(adUtArgs);
        } catch (Exception e) {
            if (AppUtils.isDebug()) {
                ToastUtil.show(ServiceLocator.INSTANCE.getEnv().getApplication(),
                        "DX CNBannerSliderLayout 轮播真实曝光异常!");
            }
            MilavanLog.e(TAG, "轮播banner曝光异常:", e);
        }

    }

    /**
     * 首页团购菜的轮播曝光
     */
    private void trackGrouponItem(JSONObject item, boolean checkAd, boolean isCacheData) {
        try {
            if (!TCC_TYPE.equals(item.getString(this.type))) {
                return;
            }
            if (checkAd) {
                // Duplicates are detected by the card-level adUtArgs, not by the benefit's own
                // args.
                if (AdExposureHelper.INSTANCE.isExposed(item.getString(adUtArgs))) {//广告防止重复曝光
                    return;
                }
            }
            JSONObject groupon_object = item.getJSONObject(GROUPON_DTO_KEY);
            if (groupon_object == null) {
                return;
            }
            // Only the first benefit is reported, both as an ad show and as an mmc_benefit event.
            JSONArray benefits = groupon_object.getJSONArray(BENEFITS_KEY);
            if (benefits != null
                    && !benefits.isEmpty()) {//第一个可能有广告曝光需要上报
                JSONObject benefitsItem = benefits.getJSONObject(0);
                if (benefitsItem != null) {
                    if (!TextUtils.isEmpty(benefitsItem.getString(adUtArgs))) {
                        AdEngine.getInstance().reportAdsShow(benefitsItem.getString(adUtArgs));
                    }
                    // Without a utLogMap the benefit still sends a plain mmc_benefit event, while
                    // main and items send nothing in that case.
                    JSONObject benefitUtlog = benefitsItem.getJSONObject(UT_LOG_MAP_KEY);
                    if (benefitUtlog != null) {
                        HashMap<String, String> bannerUtArgs = (HashMap<String, String>) JSONObject.parseObject(benefitUtlog.toString(), Map.class);
                        bannerUtArgs.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
                        bannerUtArgs.put("isCacheData", String.valueOf(isCacheData));
                        StatisticsTracker.ctrlClickWithMap(utPage, MMC_BENEFIT_KEY, bannerUtArgs);
                    } else {
                        StatisticsTracker.ctrlClickEventPlain(utPage, MMC_BENEFIT_KEY);
                    }
                }
            }
            //main曝光
            JSONObject mainJson = groupon_object.getJSONObject(MAIN_KEY);
            if (mainJson != null) {
                JSONObject mainUtLogMap = mainJson.getJSONObject(UT_LOG_MAP_KEY);
                if (mainUtLogMap != null) {
                    HashMap<String, String> bannerUtArgs = (HashMap<String, String>) JSONObject.parseObject(mainUtLogMap.toString(), Map.class);
                    bannerUtArgs.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
                    bannerUtArgs.put("isCacheData", String.valueOf(isCacheData));
                    StatisticsTracker.ctrlClickWithMap(utPage, MMC_MAININFO_KEY, bannerUtArgs);
                }
            }
            //items曝光
            JSONArray array = groupon_object.getJSONArray(ITEMS_KEY);
            if (array != null) {
                // Null entries are skipped, and every other entry is cast to JSONObject; a failed
                // cast lands in the catch block and stops the items that follow.
                for (Object jsonItem : array) {
                    if (jsonItem != null) {
                        JSONObject tempJson = (JSONObject) jsonItem;
                        // An item without utLogMap is skipped.
                        JSONObject itemUtLogMap = tempJson.getJSONObject(UT_LOG_MAP_KEY);
                        if (itemUtLogMap == null) {
                            continue;
                        }
                        HashMap<String, String> bannerUtArgs = (HashMap<String, String>) JSONObject.parseObject(itemUtLogMap.toString(), Map.class);
                        bannerUtArgs.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
                        bannerUtArgs.put("isCacheData", String.valueOf(isCacheData));
                        StatisticsTracker.ctrlClickWithMap(utPage, MMC_COMMODITY_KEY, bannerUtArgs);
                    }
                }
            }
            // Reached only when no exception occurred, so a partial failure leaves the card
            // unmarked.
            if (checkAd)
                AdExposureHelper.INSTANCE.markExposed(item.getString(this.adUtArgs));
        } catch (Exception e) {
            if (AppUtils.isDebug()) {
                ToastUtil.show(ServiceLocator.INSTANCE.getEnv().getApplication(),
                        "DX CNBannerSliderLayout 淘菜菜真实曝光异常!");
            }
            MilavanLog.e(TAG, "淘菜菜轮播曝光异常:", e);
        }
    }


    @Override
    public void a(Context context, View view, long eventId) {
        super.a(context, view, eventId);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean b, int i, int i1, int i2, int i3) {
        super.onLayout(b, i, i1, i2, i3);
    }

    /**
     * String attributes: the two matching ids fill eventName and utPage, and any other key goes to
     * the parent.
     */
    @Override
    public void f(long key, String value) {
        if (key == KEY_EVENT_NAME) {
            eventName = value;
        } else if (key == KEY_UT_PAGE) {
            utPage = value;
        } else {
            super.f(key, value);
        }
    }

    /**
     * Only KEY_DATA_ARRAY is kept here, and trackBannerExposure prefers it over buq().
     */
    @Override
    public void a(long key, JSONArray value) {
        if (key == KEY_DATA_ARRAY) {
            dataArray = value;
        } else {
            super.a(key, value);
        }
    }

    /**
     * 设置指示器
     */
    public void setIndicatorVisibility(Context context, int visibility) {
        if (context == null) {
            return;
        }
        DXWidgetNode node = LK(BANNER_INDICATOR_KEY);
        node.setVisibility(visibility);
        node.bvz();
        node.hM(context);
    }

    /**
     * 暂停轮播
     */
    public void pauseAutoLoop() {
        stopTimer();
    }

    /**
     * 恢复轮播
     */
    public void resumeAutoLoop() {
        startTimer();
    }

    /**
     * 设置是否允许滑动
     */
    public void setScrollAble(boolean isScrollAble) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.setScrollAble(isScrollAble);
    }

    /**
     * Standalone builder that, like build on the node itself, returns a new node with no
     * attributes set.
     */
    public static class BannerSliderLayoutBuilder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new BannerSliderLayout();
        }
    }
}
