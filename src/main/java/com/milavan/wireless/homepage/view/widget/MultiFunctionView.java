/*
 * Shows a horizontally scrolling row of function icons with a line indicator under it, built from
 * the first entry of a package list whose JSON is parsed off the UI thread. setData parses the
 * model in the background. Back on the UI thread, bindIconList merges cached ad image URLs into
 * the items, hands them to the adapter and fires exposure reports. updateIndicator then sizes the
 * indicator from the screen width, and showLayerForMask asks the home activity to show or hide a
 * guide layer. The scroll listener shares scrollOffset, scrollRange and indicatorRatio to move the
 * indicator. EventBus registration follows attach and detach, so layer events can switch
 * slide-conflict handling.
 */
package com.milavan.wireless.homepage.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.commonlibrary.miniapp.alipaymini.extension.util.MultiFunctionUtil;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.concurrent.Coordinator;
import com.milavan.wireless.concurrent.Priority;
import com.milavan.wireless.homepage.entity.HomepageLayerEvent;
import com.milavan.wireless.homepage.entity.MultiFunctionItemDto;
import com.milavan.wireless.homepage.entity.MultiFunctionItemsModel;
import com.milavan.wireless.homepage.view.activity.HomePageActivity;
import com.milavan.wireless.homepage.view.widget.list.MultiFunctionItemListAdapter;
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.packagelist.presentation.IHomepageHeaderPresenter;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.UIThreadUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiFunctionView extends LinearLayout {
    /**
     * Both views are looked up in initView from the layout inflated by the constructor.
     */
    MultiFunctionRecyclerView recyclerView;
    LineIndicator lineIndicator;
    private IHomepageHeaderPresenter presenter;
    private MultiFunctionItemListAdapter itemAdapter;
    private int itemWidth;
    /**
     * Indicator state shared by updateIndicator and onScrolled. indicatorRatio maps list pixels to
     * indicator pixels, scrollOffset is the summed horizontal scroll, and scrollRange is the total
     * item width.
     */
    float indicatorRatio;
    float scrollOffset;
    int scrollRange;

    public MultiFunctionView(Context context) {
        this(context, null);
    }

    public MultiFunctionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiFunctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's views become children of this LinearLayout and
        // findViewById in initView can reach them.
        LayoutInflater.from(context).inflate(R.layout.home_muti_function, this, true);
        initView();
    }

    private void initView() {
        recyclerView = findViewById(R.id.home_multi_function_list);
        lineIndicator = findViewById(R.id.home_muti_function_indicator);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // The idle-scroll handler and exposureRunnable read visible positions only when the layout
        // manager is a LinearLayoutManager, as set here.
        recyclerView.setLayoutManager(linearLayoutManager);
        initAdapter();
        addScrollListener();
    }

    @Override
    public void onAttachedToWindow() {
        // The check keeps a repeated attach from registering twice; onDetachedFromWindow
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (recyclerView != null) {
            // Drops any exposure post still pending from before the view was detached.
            recyclerView.removeCallbacks(exposureRunnable);
        }
        super.onAttachedToWindow();
    }

    private void addScrollListener() {
        // 处理手指滑动或者代码中设置滑动到那个位置上时，带动指示器滑动的联动依赖
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Until updateIndicator runs, scrollRange is 0, so scrolling neither moves the
                // indicator nor adds to scrollOffset.
                if (scrollRange <= 0) {
                    return;
                }
                // 累计手指滑动的距离
                scrollOffset += dx;

                // 根据滑动距离 算出，应该给予LineIndicator多少位移，然后让LineIndicator 改变
                float allOffsetX = scrollOffset * indicatorRatio;
                // Example: width 1080 gives itemWidth 216, and 10 items give scrollRange 2160. An
                // indicator track 100 px wide gives a ratio of about 0.0463, so after 540 px of
                // scroll the line starts at about 25 px.
                lineIndicator.setLineLocationStartX(allOffsetX);

                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Visible positions are reported only once scrolling settles, first directly
                    // through the presenter and then as posted statistics events.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (!(MultiFunctionView.this.recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                            return;
                        }
                        LinearLayoutManager mHomeFeatureLayoutManager = (LinearLayoutManager) MultiFunctionView.this.recyclerView.getLayoutManager();
                        // 获取起始位置
                        int firstVisibleItem = mHomeFeatureLayoutManager.findFirstVisibleItemPosition();
                        // 获取结束位置
                        int lastVisibleItem = mHomeFeatureLayoutManager.findLastVisibleItemPosition();

                        MultiFunctionView.this.reportExposure(firstVisibleItem, lastVisibleItem);
                        postExposureReport();
                        break;
                }
            }
        });
    }

    private void initAdapter() {
        itemAdapter = new MultiFunctionItemListAdapter();
        // Clicks do nothing until setPresenter has been called; otherwise the item's packageMark,
        // filled in by bindIconList, and its buttonMark go to the presenter.
        itemAdapter.setOnItemClickListener((view, position, functionIconData) -> {
            if (functionIconData == null || presenter == null) {
                return;
            }
            MilavanLog.i("icon区", "onClick: " + functionIconData.packageMark + " " + functionIconData.buttonMark);
            presenter.multiFunctionIconClick(functionIconData.packageMark, functionIconData.buttonMark);
        });
        recyclerView.setAdapter(itemAdapter);
    }

    /**
     * 同步曝光
     * 图标不超过5个时曝光全部图标，否则曝光前5个
     */
    private void reportInitialExposure() {
        // Example: 3 items report positions 0 to 2 and 8 items report 0 to 4. With 0 items the
        // range becomes 0 to -1, which reportExposure skips.
        if (itemAdapter.getItemCount() <= 5) {
            reportExposure(0, itemAdapter.getItemCount() - 1);
        } else {
            reportExposure(0, 4);
        }
    }

    /**
     * Sends each non-null item in the inclusive range to the presenter. It does nothing when first
     * is greater than last or no presenter is set. Positions go straight to getItemData.
     */
    final void reportExposure(int firstVisibleItem, int lastVisibleItem) {
        MilavanLog.i("HomeRecommendModel", "MultiFunctionIconExposureReport:test " + firstVisibleItem + "  " + lastVisibleItem + "  " + presenter);
        if (firstVisibleItem > lastVisibleItem || presenter == null) {
            return;
        }

        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            MultiFunctionItemDto itemData = itemAdapter.getItemData(i);
            if (itemData != null) {
                presenter.reportMultiFunctionItemExpose(itemData.packageMark, itemData.buttonMark);
            }
        }
    }

    /**
     * Runs from the recycler view's message queue, after layout, when the visible positions are
     * known. It sends one statistics event per visible non-null item, including its list position.
     * Any exception is logged and not thrown.
     */
    private final Runnable exposureRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the report when the list is not in a window or has no layout manager.
            if (recyclerView == null || recyclerView.getWindowToken() == null
                    || recyclerView.getLayoutManager() == null) {
                return;
            }
            try {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int firstItemPostion = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastItemPostion = linearLayoutManager.findLastVisibleItemPosition();
                    // Both positions must be at least 0, in order, and inside the adapter's data.
                    // This rules out the -1 returned when nothing is laid out.
                    if (firstItemPostion > -1 && lastItemPostion > -1 && firstItemPostion <= lastItemPostion && itemAdapter != null
                            && itemAdapter.getDatas() != null &&
                            firstItemPostion < itemAdapter.getData().size() && lastItemPostion < itemAdapter.getData().size()) {
                        for (int i = firstItemPostion; i <= lastItemPostion; i++) {
                            MultiFunctionItemDto itemDto = itemAdapter.getData().get(i);
                            if (itemDto != null) {
                                HashMap<String, String> propMap = new HashMap<>();
                                propMap.put("iconname", itemDto.title);
                                propMap.put("planId", String.valueOf(itemDto.planId));
                                propMap.put("pitId", String.valueOf(itemDto.pitId));
                                propMap.put("positon", i + "");
                                propMap.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
                                propMap.put("user_id", RuntimeUtils.getInstance().getUserId());
                                MilavanStatistics.ctrlShowWithProperties("Page_CNHome", "HomeIcon", propMap);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                MilavanLog.e("MultiFunctionView", e.getMessage());
            }
        }
    };

    /**
     * Assumes five items fill one screen width, so the indicator line covers one screen's share of
     * the whole scroll range.
     */
    private void updateIndicator() {
        // 每个 item Layout 的宽度
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080 px screen gives itemWidth 216. With 8 items, scrollRange is 1728 and the
        // line is 1080/1728 = 62.5% of the track.
        itemWidth = width / 5;
        // 可以滚动的范围
        scrollRange = itemWidth * recyclerView.getAdapter().getItemCount();
        // 设置可以滚动范围和指示条的活动范围的比值
        indicatorRatio = (float) lineIndicator.getLineAllWidth() / scrollRange;

        // 一屏宽度按比例换算出指示条的长度
        float allLineWidth = width * indicatorRatio;

        //设置指示条跟随偏移的长度。
        lineIndicator.setLineLocationWidth(allLineWidth);
        //设置指示条偏移开始（0dp处）
        lineIndicator.setLineLocationStartX(0);
        // Resetting along with the line start at 0 keeps the summed offset in step with setData
        // scrolling back to position 0.
        scrollOffset = 0;
    }

    /**
     * Only the first list entry is used. A null or empty list, or a first entry with empty
     * packageData, returns early and leaves the current icons in place.
     */
    public void setData(final List<PackageNativeDataItem> datas, final boolean isFirstLoad) {
        if (datas == null || datas.size() <= 0) {
            return;
        }
        final PackageNativeDataItem nativeDataItem = datas.get(0);
        if (nativeDataItem == null || TextUtils.isEmpty(nativeDataItem.packageData)) {
            return;
        }
        // Parsing runs as a BG_TOP priority task on Coordinator. Every view change is passed back
        // to the UI thread.
        Coordinator.getInstance().postRunnableWithPriority(new Runnable() {
            @Override
            public void run() {
                try {
                    MilavanLog.i("icon区", "setData: " + JSON.toJSONString(datas));
                    // A null model ends the task and leaves the view as it was; a parse exception
                    // hides the whole view instead.
                    MultiFunctionItemsModel model = JSON.parseObject(nativeDataItem.packageData, MultiFunctionItemsModel.class);
                    if (model == null) {
                        return;
                    }
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                List<MultiFunctionItemDto> items = model.items;
                                bindIconList(nativeDataItem, items);
                                // The indicator shows only for more than five icons, the count
                                // updateIndicator assumes fits on screen.
                                if (items.size() <= 5) {
                                    lineIndicator.setVisibility(GONE);
                                } else {
                                    lineIndicator.setVisibility(VISIBLE);
                                }
                                // Runs after bindIconList has set the adapter data, because the
                                // scroll range is read from the adapter's item count.
                                updateIndicator();
                                if (recyclerView != null) {
                                    recyclerView.scrollToPosition(0);
                                }
                                showLayerForMask(model, items);
                            } catch (Throwable e) {
                                MilavanLog.e("icon区", "error:" + e.getMessage());
                                UIThreadUtil.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MultiFunctionView.this.setVisibility(GONE);
                                    }
                                });
                            }
                        }
                    });
                } catch (Exception e) {
                    MilavanLog.e("icon区", "解析数据出错:" + e.getMessage());
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MultiFunctionView.this.setVisibility(GONE);
                        }
                    });
                }
            }
        }, Priority.BG_TOP);
    }

    /**
     * Acts only when the context is HomePageActivity. With no mask key the layer is hidden at
     * once. Otherwise the decision waits for the next global layout, so the measured height and
     * window location are real values.
     */
    private void showLayerForMask(MultiFunctionItemsModel model, List<MultiFunctionItemDto> items) {
        if (!(getContext() instanceof HomePageActivity)) {
            return;
        }
        HomePageActivity homePageActivity = (HomePageActivity) getContext();
        if (model.mask == null || TextUtils.isEmpty(model.mask.key)) {
            homePageActivity.handleLayer(false, 0, 0, 0, null, null);
            return;
        }

        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (recyclerView.getViewTreeObserver().isAlive()) {
                    // The listener removes itself so it handles only one layout pass.
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int height = recyclerView.getMeasuredHeight();
                int centerY = height / 2;
                // The first item whose key equals the mask key gets the layer. handleLayer
                // receives its index, this view's window y, half the list height, its packageMark
                // and the mask's buttonMark. No match hides the layer.
                for (int i = 0; i < items.size(); i++) {
                    if (model.mask.key.equals(items.get(i).key)) {
                        int[] location = new int[2];
                        MultiFunctionView.this.getLocationInWindow(location);
                        homePageActivity.handleLayer(true, i, location[1], centerY, items.get(i).packageMark, model.mask.buttonMark);
                        return;
                    }
                }
                homePageActivity.handleLayer(false, 0, 0, 0, null, null);
            }
        });
    }

    /**
     * Reads cached ad data for a fixed pit synchronously; the listener bodies are empty, so only
     * the returned list is used.
     */
    private void bindIconList(PackageNativeDataItem item, List<MultiFunctionItemDto> items) {
        Map<String, String> adMap = new HashMap<>();
        try {
            AdEngine adEngine = AdEngine.getInstance();
            AdRequest request = new AdRequest();
            request.pit = 870L;
            request.appName = "GuoGuo";
            List<MultiFunctionBean> result = adEngine.getAdInfoByPitIdCached(request, new GetAdInfoListener<MultiFunctionBean>() {
                @Override
                public void notifyAdUpdate(List<MultiFunctionBean> advertisements) {

                }

                @Override
                public void onFail(int subErrorCode, int httpErrorCode, String errorMsg) {

                }
            });
            if (result != null && !result.isEmpty()) {
                MultiFunctionBean bean = result.get(0);
                if (bean != null) {
                    // The first bean's imageArrayString is parsed into iconKey to iconImageUrl
                    // pairs. Any failure is logged and leaves adMap empty, so the icons keep their
                    // own images.
                    List<MultiFunctionImageIcon> multiFunctionImageIcons = JSON.parseArray(bean.imageArrayString, MultiFunctionImageIcon.class);
                    for (MultiFunctionImageIcon functionImageIcon : multiFunctionImageIcons) {
                        adMap.put(functionImageIcon.iconKey, functionImageIcon.iconImageUrl);
                    }
                }
            }
        } catch (Exception e) {
            MilavanLog.e("MultiFunctionView", "handleIconList error:" + e.getMessage());
        }

        // Every non-null item takes the entry's packageMark, which clicks and exposure reports
        // later send.
        for (MultiFunctionItemDto item1 : items) {
            Log.d("getIconListData", "handleIconList: " + JSON.toJSONString(item1));
            if (item1 != null) {
                item1.packageMark = item.packageMark;
            }
            if (item1 != null && !TextUtils.isEmpty(item1.centerLinkUrl)) {
                // Only items with a centerLinkUrl take an ad image, and only when adMap holds a
                // non-empty URL for their key.
                if (!adMap.isEmpty() && !TextUtils.isEmpty(item1.key) && !TextUtils.isEmpty(adMap.get(item1.key))) {
                    item1.imageUrl = adMap.get(item1.key);
                }
                // The shared static field is overwritten for each item. After the loop it holds
                // the last item's link, or an empty string if the last item is null or has no
                // link.
                MultiFunctionUtil.centerLinkUrl = item1.centerLinkUrl;
            } else {
                MultiFunctionUtil.centerLinkUrl = "";
            }
        }

        itemAdapter.setData(items);

        // Positions 0 to 4 are reported through the presenter right away. The posted runnable then
        // reports what is actually visible after layout.
        reportInitialExposure();
        postExposureReport();
    }

    final void postExposureReport() {
        if (recyclerView != null) {
            // Removing before posting keeps one pending copy, so several calls before the next
            // frame send one batch of statistics.
            recyclerView.removeCallbacks(exposureRunnable);
            recyclerView.post(exposureRunnable);
        }
    }

    /**
     * Builds a new adapter with the same click handling as initAdapter and rebinds the current
     * data, so every item view is created again. No exposure is reported here.
     */
    public void refreshView() {
        List<MultiFunctionItemDto> data = itemAdapter.getData();
        itemAdapter = new MultiFunctionItemListAdapter();
        itemAdapter.setOnItemClickListener((view, position, functionIconData) -> {
            if (functionIconData == null || presenter == null) {
                return;
            }
            MilavanLog.i("icon区", "onClick: " + functionIconData.packageMark + " " + functionIconData.buttonMark);
            presenter.multiFunctionIconClick(functionIconData.packageMark, functionIconData.buttonMark);
        });
        recyclerView.setAdapter(itemAdapter);
        itemAdapter.setData(data);
    }

    public void setPresenter(IHomepageHeaderPresenter mHomeHeaderPresenter) {
        this.presenter = mHomeHeaderPresenter;
    }

    public void setHandleSlideConflict(boolean handleSlideConflict) {
        recyclerView.setHandleSlideConflict(handleSlideConflict);
    }

    /**
     * EventBus delivers this while the view is attached. Slide-conflict handling is turned off
     * while the layer shows and back on when it hides.
     */
    public void onEvent(HomepageLayerEvent event) {
        if (event == null) {
            return;
        }
        setHandleSlideConflict(!event.show);
    }

    @Override
    public void onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }
}
