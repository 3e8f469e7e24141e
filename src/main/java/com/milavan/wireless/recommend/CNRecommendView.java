/*
 * A frame layout that shows recommendation feeds as swipeable tab pages under a title bar, and
 * adapts its layout, tip strip and tab set to the page source and to elder mode. Every constructor
 * ends in the six-argument one, which inflates the layout, finds the views, sets up the tip strip
 * and builds a RecommendFragmentAdapter that shares one RecycledViewPool across pages. Tabs come
 * from reloadTabs: it requests an ad slot and turns the response into tabList and a title bar
 * model through applyAdTabs, or through applyDefaultTabs when the request fails or the data is
 * unusable. Every load path ends in notifyTabsFetched, which passes tabList to the adapter.
 * tabList and titleBarAdsBean are shared state that each load rebuilds and that onPageSelected
 * reads to re-render the selector. Touch dispatch and the tip helpers decide whether the inner
 * lists or the outer scrolling parent takes a vertical drag.
 */
package com.milavan.wireless.recommend;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.milavan.commonlibrary.utils.ElderOpenUtil;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.bean.CNRecommendTitleAdsBean;
import com.milavan.wireless.ads.bean.CNRecommendTitleBarAdsBean;
import com.milavan.wireless.ads.bean.CNRecommendTitleBarItemAdsBean;
import com.milavan.wireless.ads.bean.CNRecommendTitleBarNavigationBean;
import com.milavan.wireless.ads.bean.CNRecommendTitleBarNavigationTagItemBean;
import com.milavan.wireless.ads.utils.AdsFeedsReportUtils;
import com.milavan.wireless.ads.utils.AdsHttpReportUtils;
import com.milavan.wireless.ads.utils.AdsInfoUtils;
import com.milavan.wireless.ads.view.AbandonScrollViewPager;
import com.milavan.wireless.ads.view.feedsTitlebar.CNFeedsTitleBarSelectorView;
import com.milavan.wireless.ads.view.feedsTitlebar.CNFeedsTitleBarTitleContentView;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.milavan.wireless.footer.Iface.RecommendFooterFragmentChangeListener;
import com.milavan.wireless.footer.utils.FeedsFooterUtils;
import com.milavan.wireless.recommend.entity.CNRecommendTab;
import com.milavan.wireless.recommend.intf.RecommedInnerFragmentChangeListener;
import com.taobao.android.dinamicx.view.DXNativeRecyclerView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

import unnamed.StatisticsTracker;

/**
 * 首页推荐列表相关view
 */
@TryCatchMonitor(moduleName = "AdsBusiness")
public class CNRecommendView extends FrameLayout {

    /**
     * 页面来源
     * Home -- 首页
     */
    public enum PageSource {
        /**
         * Constructors that take no source use Home. Only SIMILAR keeps the similar item id it is
         * given. LD_NEW changes the tracking page, the built-in tab, the tip and several
         * backgrounds.
         */
        Home, LD, LD_NEW, SIMILAR,UNKOWN
    }

    /**
     * Set only when the constructing context is a FragmentActivity. Inflation, resource lookups
     * and the fragment manager in setupPager all read it, so the view must be built with such a
     * context.
     */
    private FragmentActivity mContext;
    private static final String TAG = "CNRecommendView";

    private RelativeLayout rootContainer;
    private RelativeLayout feedTitleContainer;

    //新信息流title
    private CNFeedsTitleBarTitleContentView titleContentView;
    /**
     * The two new title bar views are looked up only outside elder mode and stay null in elder
     * mode, which is why each use checks them for null.
     */
    private CNFeedsTitleBarSelectorView titleSelectorView;

    //原信息流title
    private RelativeLayout recommendFeedTitle;
    /**
     * The tip strip below the title. Whether it shows depends on tipVisibleEnabled and on whether
     * the current inner list is at its top.
     */
    private TextView tipTextView;
    private FrameLayout viewPagerContainer;
    /**
     * Swiping is turned off while ad tabs are applied. It is turned back on for elder mode in
     * setupPager and by the one-time guide step in updateHeaderVisible on Home.
     */
    private AbandonScrollViewPager viewPager;
    private View tabDivider;
    @ColorInt
    private int renderColor;
    /**
     * The tabs handed to the adapter. Every load path rebuilds this list, and onPageSelected and
     * selectTab index it by page position.
     */
    private List<CNRecommendTab> tabList = new ArrayList<>();
    private RecommendFragmentAdapter fragmentAdapter;
    /**
     * Read only when the parent is a ListView, to decide whether an upward drag may pass to that
     * parent.
     */
    private boolean canParentScroll = true;

    //是否需要接受ACTION_MOVE事件
    private boolean needHandleActionMove = false;
    /**
     * 页面来源
     */
    private PageSource mPageSource;
    private RecommendItemTrackListener recommendItemTrackListener;
    /**
     * Passed to the adapter so that list item views can be reused across tab pages.
     */
    private RecyclerView.RecycledViewPool mRecyclerViewPool;
    /**
     * Stays empty unless the page source is SIMILAR.
     */
    private String mSimilarItemId = "";//根据itemid来加载推荐信息

    /**
     * Called on a later main-loop pass after the title bar is bound, from both the ad path and the
     * default path.
     */
    private IRecommendLoadedListener loadedListener;
    private static final int TAB_FLAG_ONE = 1;
    private static final int TAB_FLAG_THREE = 3;
    private static final int TAB_FLAG_EIGHT = 8;
    /**
     * The slot id sent with the tab ad request in requestAdTabs.
     */
    private static final long AD_PIT_ID = 1638;

    /**
     * Changed only through setAttached, not by window attach callbacks.
     */
    private boolean isAttached;

    /**
     * When set, canParentScrollVertically asks this view instead of getParent whether the outer
     * container can still scroll.
     */
    private View mParent;

    /**
     * Posted on the default EventBus by updateHeaderVisible each time the header is shown outside
     * elder mode. It carries the current dark-mode state.
     */
    public static final class DarkModeEvent {
        public boolean darkMode;

        public DarkModeEvent(boolean darkMode) {
            this.darkMode = darkMode;
        }
    }

    /**
     * The last title bar model. onPageSelected and updateHeaderVisible change its fields and
     * re-render it, and the tab resets set it to null so that a stale model is not drawn.
     */
    private CNRecommendTitleBarAdsBean titleBarAdsBean = null;

    /**
     * Set by reloadTabs and consumed by the next selection of page 0, which scrolls that page's
     * list to the top.
     */
    private boolean needScrollToTop = false;

    public CNRecommendView(Context context) {
        this(context, PageSource.Home);
    }


    public CNRecommendView(Context context, @NonNull PageSource pageSource) {
        this(context, null, pageSource);
    }

    public CNRecommendView(Context context, @ColorInt int renderColor) {
        this(context, null, 0, renderColor, PageSource.Home, "");
    }

    public CNRecommendView(Context context, @ColorInt int renderColor, @NonNull PageSource pageSource) {
        this(context, null, 0, renderColor, pageSource, "");
    }

    public CNRecommendView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CNRecommendView(Context context, @Nullable AttributeSet attrs, @NonNull PageSource pageSource) {
        this(context, attrs, 0, pageSource);
    }

    public CNRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, 0, 0, PageSource.Home, "");
    }

    public CNRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, @NonNull PageSource pageSource) {
        this(context, attrs, 0, 0, pageSource, "");
    }

    public CNRecommendView(Context context, @NonNull PageSource pageSource,
                           String mSimilarItemId) {
        this(context, null, 0, 0, pageSource, mSimilarItemId);
    }

    /**
     * The renderColor attribute is read first and then replaced by the renderColor argument. The
     * recycled pool is created before initView because setupPager hands it to the adapter.
     * initTipView and setupPager read mPageSource and mSimilarItemId, so both are assigned before
     * initView runs.
     */
    public CNRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                           @ColorInt int renderColor, @NonNull PageSource pageSource,
                           @Nullable String similarItemId) {
        super(context, attrs, defStyleAttr);
        if (context instanceof FragmentActivity) {
            mContext = (FragmentActivity) context;
        }
        initAttrs(context, attrs);
        this.renderColor = renderColor;
        this.mPageSource = pageSource;
        if (pageSource == PageSource.SIMILAR) {
            mSimilarItemId = similarItemId;
        }
        mRecyclerViewPool = new RecyclerView.RecycledViewPool();
        // Lets the shared pool keep up to eight spare views of view type 0.
        mRecyclerViewPool.setMaxRecycledViews(0, 8);
        initView();
        AdsFeedsReportUtils.INSTANCE.registerIfsMonitor();
    }

    /**
     * Public flag. It becomes true once reportScreenPosition succeeds, and from then on
     * reportPositionOnce does nothing.
     */
    public boolean positionReported = false;
    /**
     * The title bar rotation interval used when the ad value is empty, is not a positive number,
     * or cannot be parsed.
     */
    private final String defaultNavigationInterval = "2500";
    /**
     * Set by setIsClickTitleBarContentToTop and cleared when the list leaves its top in
     * setTipViewVisibleByScrollVertically. While it is set, updateHeaderVisible leaves the tip
     * alone.
     */
    private boolean clickTitleBarToTop = false;
    private boolean mHideRecommendPadding = false;
    /**
     * Expected values are hide, old or show. updateTitleBarVisibility reads it, and on Home the
     * values hide and old also make applyAdTabs fall back to the default tabs.
     */
    private String mOriginalRecommendTitleShowType = "hide";

    /**
     * In the old title mode, a true value hides the old title.
     */
    private boolean mMultiTitleBarHasShow = false;

    /**
     * Tries again on each call until a report succeeds. A report needs an activity context.
     */
    public void reportPositionOnce() {
        if (!positionReported) {
            positionReported = reportScreenPosition();
        }
    }

    /**
     * Reports the view's top edge on screen and the distance from that edge to the bottom of the
     * full display. Example: a display height of 2400 with the top at 1800 gives offsetY 1800 and
     * offsetY2 600. Returns false without sending anything when no activity context is held, so
     * that reportPositionOnce tries again later.
     */
    private boolean reportScreenPosition() {
        if (mContext == null) {
            return false;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Real metrics include the system bars, so heightPixels covers the whole display.
        mContext.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        HashMap<String, String> map = new HashMap<>();
        map.put("screenWidth", displayMetrics.widthPixels + "");
        map.put("screenHeight", displayMetrics.heightPixels + "");
        map.put("offsetY", location[1] + "");
        map.put("offsetY2", (displayMetrics.heightPixels - location[1]) + "");
        StatisticsTracker.ctrlClick("Page_CNHome", "feeds_recommend_position", map);
        MilavanLog.i(TAG, "offsetY = " + location[1] + " offsetY2=" + (displayMetrics.heightPixels - location[1]));
        return true;
    }

    /**
     * Reads the renderColor attribute, or 0 if it is absent, and recycles the typed array
     * afterwards. The constructor overwrites the value right after this returns.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CNRecommendView);
        renderColor = typedArray.getInt(R.styleable.CNRecommendView_renderColor, 0);
        typedArray.recycle();
    }

    /**
     * Elder mode inflates a different layout and looks up each view by an elder-specific id. The
     * new title bar views and the old title exist only in the normal layout.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(ElderOpenUtil.getInstance().isElderMode() ? R.layout.elder_cn_recommend_tab_view : R.layout.cn_recommend_tab_view, this, true);
        // Uses renderColor when it is non-zero; otherwise the separator color resource.
        setBackgroundColor(renderColor == 0 ? getResources().getColor(R.color.common_separator_level1Color) : renderColor);
        rootContainer = (RelativeLayout) findViewById(ElderOpenUtil.getInstance().isElderMode() ? R.id.elder_recommend_view_root : R.id.recommend_view_root);
        feedTitleContainer = (RelativeLayout) findViewById(ElderOpenUtil.getInstance().isElderMode() ? R.id.elder_recommend_feed_title : R.id.fl_feeds_titlebar_container);
        if (!ElderOpenUtil.getInstance().isElderMode()) {
            titleContentView = findViewById(R.id.fl_new_feeds_title_bar_title_content_view);
            titleSelectorView = findViewById(R.id.fl_new_feeds_title_bar_selector_view);
            recommendFeedTitle = (RelativeLayout) findViewById(R.id.recommend_feed_title);
        }
        tipTextView = (TextView) findViewById(ElderOpenUtil.getInstance().isElderMode() ? R.id.elder_home_footer_tab_tips : R.id.home_footer_tab_tips);
        viewPagerContainer = (FrameLayout) findViewById(ElderOpenUtil.getInstance().isElderMode() ? R.id.elder_fl_viewpager_container : R.id.fl_viewpager_container);
        viewPager = (AbandonScrollViewPager) findViewById(ElderOpenUtil.getInstance().isElderMode() ? R.id.elder_home_footer_viewpager : R.id.home_footer_viewpager);
        tabDivider = findViewById(ElderOpenUtil.getInstance().isElderMode() ? R.id.elder_tab_divider : R.id.tab_divider);
        // Tip settings are fixed here, before the pager is attached and can report page
        // selections.
        initTipView();
        setupPager();
    }

    /**
     * Builds the adapter from the activity's fragment manager and gives it the source, the similar
     * item id and the shared pool. It then attaches the page listener and reports the feed
     * request.
     */
    private void setupPager() {
        fragmentAdapter = new RecommendFragmentAdapter(mContext.getSupportFragmentManager());
        fragmentAdapter.setPageSource(mPageSource);
        fragmentAdapter.updateSimilarItemId(mSimilarItemId);
        fragmentAdapter.setRecyclerViewPool(mRecyclerViewPool);
        if (ElderOpenUtil.getInstance().isElderMode()) {
            // Only elder mode enables swiping here. In other modes it stays as the
            // AbandonScrollViewPager sets it until applyAdTabs or the guide step changes it.
            viewPager.setCanScroll(true);
        }
        if (mPageSource == PageSource.LD_NEW) {
            // LD_NEW keeps seven pages on each side of the current one alive instead of the
            // ViewPager default of one.
            viewPager.setOffscreenPageLimit(7);
        }
        viewPager.setAdapter(fragmentAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(final int position) {

                Fragment fragment = fragmentAdapter.getItem(position);
                if (fragment instanceof RecommendInnerFragment) {
                    RecommendInnerFragment recommendFragment = (RecommendInnerFragment) fragment;
                    recommendFragment.onParentScroll();
                    RecyclerView recyclerView = recommendFragment.getRecyclerView();
                    // An offset below one pixel means the list is at its top. That is the only
                    // case where the tip may show, and then only if tipVisibleEnabled.
                    if (recyclerView != null && recyclerView.computeVerticalScrollOffset() < 1) {
                        if (tipVisibleEnabled) {
                            tipTextView.setVisibility(View.VISIBLE);
                        } else {
                            tipTextView.setVisibility(View.GONE);
                        }
                    } else {
                        tipTextView.setVisibility(View.GONE);
                    }
                    // The flag is cleared only when page 0 is selected. A reload that lands on
                    // another page first leaves it pending.
                    if (needScrollToTop && position == 0) {
                        recommendFragment.scrollerToTop();
                        needScrollToTop = false;
                    }
                    // Single-column feeds get a plain white tip background. Other feeds get the
                    // title bar drawable, using the dark variant only for LD_NEW in dark mode.
                    if(recommendFragment.isSingleColumFeeds()){
                        tipTextView.setBackgroundColor(mContext.getResources().getColor(R.color.cn_background_color_white));
                    }else{
                        if(mPageSource == PageSource.LD_NEW && ThemeUtils.INSTANCE.isDarkMode(mContext)){
                            tipTextView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_logistic_detail_new_feeds_title_bar));
                        }else{
                            tipTextView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_new_feeds_title_bar));
                        }
                    }
                }

                if (recommendItemTrackListener != null) {
                    recommendItemTrackListener.onTabShow(position);
                }

                if (titleBarAdsBean != null && titleSelectorView != null && titleSelectorView.getDXView() != null) {
                    AdsInfoUtils.INSTANCE.setFeedsCheckState(position);
                    // When the selected tab has a pit id, it becomes the default pit id.
                    if(!tabList.isEmpty() && tabList.get(position) != null && !TextUtils.isEmpty(tabList.get(position).getPitId())){
                        AdsInfoUtils.INSTANCE.setDefaultPitId(tabList.get(position).getPitId());
                    }
                    titleBarAdsBean.feature.selectIndex = String.valueOf(position);
                    // The model is serialized to a JSON string and parsed back, so the selector
                    // gets a fresh JSONObject that carries the new selectIndex.
                    String jsonString = JSON.toJSONString(titleBarAdsBean);
                    titleSelectorView.setData(JSON.parseObject(jsonString));
                    // The inner scroll is posted 100 ms after setData. It does nothing if the
                    // rendered root or its expanded node is missing. Otherwise it finds the node
                    // named sl_title_selector_container through LK and, when bvo().bpb() of that
                    // node is a DXNativeRecyclerView, scrolls that list to the selected position.
                    titleSelectorView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(titleSelectorView.getDXView().getDxRootView() != null){
                                if (titleSelectorView.getDXView().getDxRootView().getExpandWidgetNode() != null){
                                    DXWidgetNode expandWidgetNode = titleSelectorView.getDXView().getDxRootView().getExpandWidgetNode();
                                    if (expandWidgetNode == null){
                                        return;
                                    }

                                    DXWidgetNode widgetNode = expandWidgetNode.LK("sl_title_selector_container");
                                    if ( widgetNode != null && widgetNode.bvo().bpb() instanceof DXNativeRecyclerView) {
                                        ((DXNativeRecyclerView) widgetNode.bvo().bpb()).scrollToPosition(position);
                                    }
                                }
                            }
                        }
                    }, 100);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Sent once, during construction.
        reportTabRequest();
    }

    /**
     * 信息流数据 请求上报
     */
    private void reportTabRequest() {
        // The scene code depends on the page source: LD_NEW and SIMILAR each have their own code,
        // and every other source uses this first one.
        String sceneCode = "600";
        if (TextUtils.equals(mPageSource.name(), PageSource.LD_NEW.name())) {
            sceneCode = "800";
        } else if (TextUtils.equals(mPageSource.name(), PageSource.SIMILAR.name())) {
            sceneCode = "1430";
        }
        AdsHttpReportUtils.reportTracker.sendReport(
            AdsHttpReportUtils.ActionName.APP_GET_REQUEST,
            sceneCode,
            AdsHttpReportUtils.reportTracker.getMainPitType(),
            false,
            AdsHttpReportUtils.reportTracker.getDefaultDspId()
        );
    }

    /**
     * 请求广告数据
     */
    private void requestAdTabs(final PageSource pageSource, final OnFetchTabListener tabListener) {
        // Requests the ad slot AD_PIT_ID. On success, applyAdTabs receives the same source and
        // listener. On failure the error is logged and the default tabs are applied, and that path
        // does not notify the listener.
        AdRequest adRequest = new AdRequest();
        adRequest.appName = "GUOGUO";
        adRequest.pit = AD_PIT_ID;
        AdEngine.getInstance().getNewAdInfoByPitId(adRequest, new NewGetAdInfoListener<CNRecommendTitleAdsBean>() {
            @Override
            public void notifyAdUpdate(List<CNRecommendTitleAdsBean> list, boolean b) {
                applyAdTabs(list, pageSource, tabListener);
            }

            @Override
            public void onFail(int i, int i1, String s) {
                MilavanLog.i(TAG, "首页获取 1614 导购助手投放异常，error = " + s);
                applyDefaultTabs(pageSource);
            }

        });
    }

    /**
     * Changes only the two new title bar views; the old title keeps its visibility.
     */
    private void setTitleBarVisible(boolean isVisible) {
        if (titleContentView != null) {
            titleContentView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        if (titleSelectorView != null) {
            titleSelectorView.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    /**
     * Runs only on Home outside elder mode. show displays the new title bar and hides the old
     * title. old shows the old title unless a multi title bar has already been shown. hide, or any
     * other value, hides all three views.
     */
    private void updateTitleBarVisibility() {
        if (ElderOpenUtil.getInstance().isElderMode()) {
            return;
        }
        if (mPageSource != PageSource.Home) {
            return;
        }
        switch (mOriginalRecommendTitleShowType) {
            case "hide":
                if (titleContentView != null) {
                    titleContentView.setVisibility(View.GONE);
                }
                if (titleSelectorView != null) {
                    titleSelectorView.setVisibility(GONE);
                }
                if (recommendFeedTitle != null) {
                    recommendFeedTitle.setVisibility(View.GONE);
                }
                break;
            case "old":
                if (titleContentView != null) {
                    titleContentView.setVisibility(View.GONE);
                }
                if (titleSelectorView != null) {
                    titleSelectorView.setVisibility(GONE);
                }
                if (recommendFeedTitle != null) {
                    recommendFeedTitle.setVisibility(mMultiTitleBarHasShow ? View.GONE : View.VISIBLE);
                }
                break;
            case "show":
                if (titleContentView != null) {
                    titleContentView.setVisibility(View.VISIBLE);
                }
                if (titleSelectorView != null) {
                    titleSelectorView.setVisibility(VISIBLE);
                }
                if (recommendFeedTitle != null) {
                    recommendFeedTitle.setVisibility(View.GONE);
                }
                break;
            default:
                if (titleContentView != null) {
                    titleContentView.setVisibility(View.GONE);
                }
                if (titleSelectorView != null) {
                    titleSelectorView.setVisibility(GONE);
                }
                if (recommendFeedTitle != null) {
                    recommendFeedTitle.setVisibility(View.GONE);
                }
        }
    }

    /**
     * 应用广告推荐数据，如果数据为空，那么填充默认数据
     */
    private void applyAdTabs(final List<CNRecommendTitleAdsBean> data,
                             final PageSource pageSource,
                             final OnFetchTabListener tabListener) {
        // Tabs from an earlier load are dropped, and the reset is tracked under the page that
        // matches the source.
        if (tabList.size() >= TAB_FLAG_ONE) {
            tabList.clear();
            if (pageSource == PageSource.LD_NEW) {
                StatisticsTracker.ctrlClickOn("Page_CNMailDetail", "default_tab_list_init_data");
            } else {
                StatisticsTracker.ctrlClickOn("Page_CNHome", "default_tab_list_init_data");
            }
        }

        if(pageSource == PageSource.LD_NEW  && ThemeUtils.INSTANCE.isDarkMode(mContext)){
            tipTextView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_logistic_detail_new_feeds_title_bar));
        }else{
            tipTextView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_new_feeds_title_bar));
        }
        // Swiping stays off until the guide step in updateHeaderVisible turns it back on for Home.
        viewPager.setCanScroll(false);
        // On Home, the hide and old title modes use the single default tab and ignore the ad data.
        if (pageSource == PageSource.Home && (
                TextUtils.equals(mOriginalRecommendTitleShowType, "hide") || TextUtils.equals(mOriginalRecommendTitleShowType, "old"))) {
            applyDefaultTabs(pageSource);
            return;
        }
        if (data == null || data.isEmpty()) {
            applyDefaultTabs(pageSource);
            return;
        }
        // Only the first ad entry is used, and a null entry also falls back to the defaults.
        CNRecommendTitleAdsBean adsData = data.get(0);
        if (adsData == null) {
            applyDefaultTabs(pageSource);
            return;
        }

        CNRecommendTitleBarAdsBean titleBarAdsBean = new CNRecommendTitleBarAdsBean();
        // Example: 3000 is kept. 0 or -5 fall back to 2500. abc throws NumberFormatException,
        // which is caught, logged and also falls back to 2500.
        if (TextUtils.isEmpty(adsData.navigationInterval)) {
            titleBarAdsBean.navigationInterval = defaultNavigationInterval;
        } else {
            try {
                if (Long.parseLong(adsData.navigationInterval) > 0) {
                    titleBarAdsBean.navigationInterval = adsData.navigationInterval;
                } else {
                    titleBarAdsBean.navigationInterval = defaultNavigationInterval;
                }
            } catch (Exception e) {
                MilavanLog.e(TAG, "parse navigationInterval error ,error msg = " + e.getMessage());
                titleBarAdsBean.navigationInterval = defaultNavigationInterval;
            }

        }
        //新详情页隐藏搜索
        if (pageSource == PageSource.LD_NEW) {
            // LD_NEW hides the search entry in the title bar.
            titleBarAdsBean.feature.showSearch = false;
        }
        // Builds the rotating navigation entries, which are never empty after this call.
        fillNavigationList(titleBarAdsBean, adsData);
        titleBarAdsBean.feature.hidePicSelector = true;
        titleBarAdsBean.feature.abId = adsData.abId;
        // Carries the padding flag set through setHideRecommendPaddingTop into the rendered bar.
        titleBarAdsBean.feature.hideTopPadding = mHideRecommendPadding;
        titleBarAdsBean.feature.selectIndex = "0";
        if (pageSource == PageSource.LD_NEW) {
            titleBarAdsBean.feature.trackPage = "Page_CNMailDetail";
        } else {
            titleBarAdsBean.feature.trackPage = "Page_CNHome";
        }
        titleBarAdsBean.feature.tabBarsType = adsData.tabBarsType;
        addTitleCategories(titleBarAdsBean, adsData);
        addPicCategories(titleBarAdsBean, adsData);
        // Appends the pages to tabList, which was cleared above if it held anything, and sets the
        // default pit id.
        fillTabList(adsData);
        // Stored before binding, so that later page selections and the guide step re-render this
        // model.
        this.titleBarAdsBean = titleBarAdsBean;
        // The title views receive a JSONObject built from the serialized bean together with the
        // bean itself.
        bindTitleBarData(JSONObject.parseObject(JSON.toJSONString(titleBarAdsBean)), titleBarAdsBean);
        // Without a listener, the adapter receives the tabs directly with isInterfereGuide set to
        // true. With a listener, fetchData reaches notifyTabsFetched with false and notifies that
        // listener.
        if (tabListener == null) {
            notifyTabsFetched((OnFetchTabListener)null, true);
        } else {
            fetchData("ld", tabListener);
        }
    }

    /**
     * Rebuilds target.navigationList from the ad entries. An entry without tags becomes one text
     * tag made from its text, or from the default text. An entry with tags whose format lacks %s
     * shows only its format text. Any other entry has its tags woven into the format by
     * insertTitleTags and is dropped if that leaves nothing.
     */
    private void fillNavigationList(CNRecommendTitleBarAdsBean target, CNRecommendTitleAdsBean source) {
        if (target.navigationList == null) {
            target.navigationList = new ArrayList<>();
        } else {
            target.navigationList.clear();
        }
        // With no ad entries, a single default text entry is used.
        if (source == null || source.navigationList == null || source.navigationList.isEmpty()) {
            CNRecommendTitleBarNavigationBean bean = createNavigationBean(mContext.getString(R.string.feeds_title_bar_default_text_content), false, null);
            target.navigationList.add(bean);
        } else {
            for (int i = 0; i < source.navigationList.size(); i++) {
                CNRecommendTitleBarNavigationBean bean = source.navigationList.get(i);
                if (bean == null || bean.tags == null || bean.tags.isEmpty()) {
                    if (bean == null) {
                        // A null entry is treated like an entry with no tags and no text, so it
                        // ends up as the default text.
                        bean = new CNRecommendTitleBarNavigationBean();
                    }
                    if (bean.tags == null) {
                        bean.tags = new ArrayList<>();
                    }
                    String content = bean.text;
                    if (TextUtils.isEmpty(content)) {
                        content = mContext.getString(R.string.feeds_title_bar_default_text_content);
                    }
                    // A new bean replaces the source entry, so only its text and picture carry
                    // over, and the new entry is not clickable.
                    CNRecommendTitleBarNavigationBean newBean = createNavigationBean(content, false, bean.picture);
                    target.navigationList.add(newBean);
                } else {
                    String formatText = bean.textFormat;
                    if (TextUtils.isEmpty(formatText)) {
                        formatText = mContext.getString(R.string.feeds_title_bar_default_text_content);
                    }
                    // When the format has no placeholder, the given tags are discarded and the
                    // format text alone is shown.
                    if (!formatText.contains("%s")) {
                        bean.tags.clear();
                        bean.tags.add(createTextTag(formatText));
                        target.navigationList.add(bean);
                    } else {
                        // The entry is kept only when the rebuilt tag list has at least one item.
                        bean.tags = insertTitleTags(formatText, bean.tags);
                        if (!bean.tags.isEmpty()) {
                            target.navigationList.add(bean);
                        }
                    }
                }
            }
            // If every entry was dropped, the default text keeps the bar from being empty.
            if (target.navigationList.isEmpty()) {
                CNRecommendTitleBarNavigationBean bean = createNavigationBean(mContext.getString(R.string.feeds_title_bar_default_text_content), false, null);
                target.navigationList.add(bean);
            }
        }

    }

    /**
     * Splits the format on %s and places, in turn, each non-empty text piece and the tag with the
     * same index. Example: "Save %s on %s" with tags A and B gives the pieces "Save " and " on "
     * (split drops the trailing empty piece), so the result is text "Save ", A, text " on ", B.
     * For "%s" alone, split returns no pieces, the loop adds nothing, and the check below adds the
     * last tag when there is exactly one tag.
     */
    private List<CNRecommendTitleBarNavigationTagItemBean> insertTitleTags(@NonNull String formatText, @NonNull List<CNRecommendTitleBarNavigationTagItemBean> tags) {
        String[] array = formatText.split("%s");
        List<CNRecommendTitleBarNavigationTagItemBean> list = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            // An empty piece, such as the one before a leading %s, adds no text tag, but the tag
            // with the same index is still added.
            if (!array[i].isEmpty()) {
                list.add(createTextTag(array[i]));
            }
            if (i < tags.size()) {
                list.add(tags.get(i));
            }
        }
        // A format ending in %s has no piece after its last placeholder, so exactly one tag beyond
        // the piece count is appended here. Any further extra tags are left out.
        if (formatText.endsWith("%s") && tags.size() == array.length + 1) {
            list.add(tags.get(tags.size() - 1));
        }
        return list;
    }

    /**
     * Builds an entry whose single text tag, text and format are all the given text. The picture
     * is set only when it is non-empty.
     */
    private CNRecommendTitleBarNavigationBean createNavigationBean(@NonNull String text, boolean clickable, String pic) {
        CNRecommendTitleBarNavigationBean bean = new CNRecommendTitleBarNavigationBean();
        if (bean.tags == null) {
            bean.tags = new ArrayList<>();
        } else {
            bean.tags.clear();
        }
        if (pic != null && !TextUtils.isEmpty(pic)) {
            bean.picture = pic;
        }
        bean.tags.add(createTextTag(text));
        bean.text = text;
        bean.textFormat = text;
        bean.clickable = clickable;
        return bean;
    }

    /**
     * Every text tag gets the same fixed text color and the tag type text.
     */
    private CNRecommendTitleBarNavigationTagItemBean createTextTag(String text) {
        CNRecommendTitleBarNavigationTagItemBean tag = new CNRecommendTitleBarNavigationTagItemBean();
        tag.textColor = "#D9000000";
        tag.content = text;
        tag.tagType = "text";
        return tag;
    }

    /**
     * Copies every ad tab entry, including null entries and the ALL entry, into the title category
     * list.
     */
    private void addTitleCategories(CNRecommendTitleBarAdsBean target, CNRecommendTitleAdsBean source) {
        if (source.tabList == null || source.tabList.isEmpty()) {
            return;
        }
        target.titleCatList.addAll(source.tabList);
    }

    /**
     * Picture categories are added only when the bar type is not COMMON_TYPE and the abId
     * picture_or_text value is not TEST. Null entries and the ALL entry are skipped.
     */
    private void addPicCategories(CNRecommendTitleBarAdsBean target, CNRecommendTitleAdsBean source) {
        if (source.tabList == null || source.tabList.isEmpty()) {
            return;
        }
        if (TextUtils.equals(source.tabBarsType, "COMMON_TYPE")) {
            return;
        }
        if (source.abId != null && TextUtils.equals(source.abId.picture_or_text, "TEST")) {
            return;
        }

        for (int i = 0; i < source.tabList.size(); i++) {
            CNRecommendTitleBarItemAdsBean bean = source.tabList.get(i);
            if (bean == null) {
                continue;
            }
            if (TextUtils.equals(bean.code, "ALL")) {
                continue;
            }
            target.picCatList.add(bean);
        }
    }

    /**
     * Turns the ad tab entries into pages in order, then makes the first page's pit id the
     * default. With no entries, it adds the built-in tab for the source instead. It reads
     * mPageSource, not the source passed to applyAdTabs.
     */
    private void fillTabList(CNRecommendTitleAdsBean source) {
        if (source.tabList == null || source.tabList.isEmpty()) {
            if (mPageSource == PageSource.LD_NEW) {
                CNRecommendTab tab = CNRecommendTab.genTab("800", "430904_1007", "裹然喜欢", false);
                tabList.add(tab);
                AdsInfoUtils.INSTANCE.setDefaultPitId("800");
            } else {
                CNRecommendTab tab = CNRecommendTab.genTab("600", "431046_1007", "全部", false);
                tabList.add(tab);
                AdsInfoUtils.INSTANCE.setDefaultPitId("600");
            }
            return;
        }
        // Only the first entry's feed type decides the initial white tip background.
        // onPageSelected adjusts the background later for each page.
        if (TextUtils.equals(source.tabList.get(0).showFeedsType, "SINGLE_CHAIN_FLOW")) {
            tipTextView.setBackgroundColor(mContext.getResources().getColor(R.color.cn_background_color_white));
        }
        for (int i = 0; i < source.tabList.size(); i++) {
            CNRecommendTitleBarItemAdsBean bean = source.tabList.get(i);
            if (bean == null) {
                continue;
            }
            // The ALL entry maps to the built-in tab for the source and keeps only its
            // single-column flag.
            if (TextUtils.equals(bean.code, "ALL")) {
                CNRecommendTab tab = mPageSource == PageSource.LD_NEW ?
                        CNRecommendTab.genTab("800", "430904_1007", "裹然喜欢", TextUtils.equals(bean.showFeedsType, "SINGLE_CHAIN_FLOW")) :
                        CNRecommendTab.genTab("600", "431046_1007", "全部", TextUtils.equals(bean.showFeedsType, "SINGLE_CHAIN_FLOW"));
                tabList.add(tab);
            } else {
                CNRecommendTab tab = new CNRecommendTab();
                if (!TextUtils.isEmpty(bean.pitId)) {
                    tab.setPitId(bean.pitId);
                } else {
                    // Entries without a pit id use this fallback pit id.
                    tab.setPitId("1627");
                }
                if (!TextUtils.isEmpty(bean.title)) {
                    // An empty title leaves the tab's title as CNRecommendTab sets it by default.
                    tab.setTitle(bean.title);
                }
                if (bean.requestParams != null) {
                    tab.setRequestParams(bean.requestParams);
                }

                if(TextUtils.equals(bean.showFeedsType, "SINGLE_CHAIN_FLOW")){
                    tab.setShowSingleColumn(true);
                }else{
                    tab.setShowSingleColumn(false);
                }
                tabList.add(tab);
            }
        }
        // Every entry may have been null, which leaves tabList empty and the default pit id
        // unchanged.
        if (tabList.isEmpty()) {
            return;
        }
        CNRecommendTab tab = tabList.get(0);
        if (tab == null || TextUtils.isEmpty(tab.getPitId())) {
            return;
        }
        AdsInfoUtils.INSTANCE.setDefaultPitId(tab.getPitId());
    }

    /**
     * Whether the tip may show at all. initTipView sets it once, and every place that makes the
     * tip visible checks it.
     */
    private boolean tipVisibleEnabled = false;

    /**
     * 详情页与首页有差别
     */
    private void initTipView() {
        // Off for LD_NEW, and for Home when the recommend tip config is off; on otherwise. Elder
        // mode turns it on in every case.
        if (mPageSource == PageSource.LD_NEW || (mPageSource == PageSource.Home && !FeedsFooterUtils.INSTANCE.isRecommendTipEnabled())) {
            tipVisibleEnabled = false;
        } else {
            tipVisibleEnabled = true;
        }
        if (ElderOpenUtil.getInstance().isElderMode()) {
            tipVisibleEnabled = true;
        }
        // SIMILAR shows the tip at 25 dp with the similar-items text and hides the title
        // container.
        if (mPageSource == PageSource.SIMILAR) {
            tipTextView.setVisibility(VISIBLE);
            ViewGroup.LayoutParams params = tipTextView.getLayoutParams();
            params.height = ServiceLocator.instance.getDevice2().dp2px(25f);
            tipTextView.setLayoutParams(params);
        }
        if (mPageSource == PageSource.SIMILAR) {
            feedTitleContainer.setVisibility(View.GONE);
        } else {
            feedTitleContainer.setVisibility(VISIBLE);
        }
        if (mPageSource == PageSource.SIMILAR) {
            ViewGroup.LayoutParams params = tipTextView.getLayoutParams();
            params.height = ServiceLocator.instance.getDevice2().dp2px(25f);
            tipTextView.setLayoutParams(params);
            tipTextView.setTextSize(14);
            tipTextView.setText(mContext.getString(R.string.recommend_tip_similar));
            tipTextView.setTextColor(mContext.getResources().getColor(R.color.cn_text_color_light));
        } else {
            // In elder mode the tip text is replaced with the personalised-feed string at size 10.
            if (ElderOpenUtil.getInstance().isElderMode()) {
                tipTextView.setTextSize(10);
                tipTextView.setText(mContext.getString(R.string.recommend_tip_individuation));
            }
            tipTextView.setTextColor(mContext.getResources().getColor(R.color.cn_text_color_middle));
        }
        // LD_NEW keeps the layout's own backgrounds and hides the tip from the start.
        if (mPageSource != PageSource.LD_NEW) {
            rootContainer.setBackgroundColor(mContext.getResources().getColor(R.color.cn_background_color_light));
            viewPager.setBackgroundColor(mContext.getResources().getColor(R.color.cn_background_color_light));
        } else {
            tipTextView.setVisibility(GONE);
        }
    }

    /**
     * 获取导购助手数据失败，显示频道全部数据
     */
    private void applyDefaultTabs(PageSource pageSource) {
        // Builds a COMMON_TYPE title bar with one default navigation text and one built-in tab for
        // the source, binds both title views, and passes the tabs to the adapter without notifying
        // any fetch listener. It appends to tabList; the paths in this class that call it empty
        // the list beforehand.
        CNRecommendTitleBarAdsBean titleBarAdsBean = new CNRecommendTitleBarAdsBean();
        // Unlike the ad path, the picture selector stays visible here.
        titleBarAdsBean.feature.hidePicSelector = false;
        titleBarAdsBean.feature.abId = null;
        titleBarAdsBean.feature.selectIndex = "0";
        titleBarAdsBean.feature.tabBarsType = "COMMON_TYPE";
        if (pageSource == PageSource.LD_NEW) {
            titleBarAdsBean.feature.trackPage = "Page_CNMailDetail";
        } else {
            titleBarAdsBean.feature.trackPage = "Page_CNHome";
        }
        if (titleBarAdsBean.navigationList == null) {
            titleBarAdsBean.navigationList = new ArrayList<>();
        }
        //新详情页隐藏搜索
        if (pageSource == PageSource.LD_NEW) {
            titleBarAdsBean.feature.showSearch = false;
        }
        CNRecommendTitleBarNavigationBean bean = createNavigationBean(mContext.getString(R.string.feeds_title_bar_default_text_content), false, null);
        titleBarAdsBean.navigationList.add(bean);
        // Stored so that onPageSelected and updateHeaderVisible render this default model.
        this.titleBarAdsBean = titleBarAdsBean;
        String jsonString = JSON.toJSONString(titleBarAdsBean);
        if (titleContentView != null) {
            titleContentView.bindAdsData(JSONObject.parseObject(jsonString), titleBarAdsBean, pageSource);
        }

        // Posted so the listener runs on a later main-loop pass, after the bind calls in this
        // method have returned.
        if (loadedListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    loadedListener.onRecommendLoaded();
                }
            });
        }
        CNRecommendTab tab;
        String pitId;
        if (pageSource == PageSource.LD_NEW) {
            pitId = "800";
            tab = CNRecommendTab.genTab("800", "430904_1007", "裹然喜欢", false);
        } else {
            pitId = "600";
            tab = CNRecommendTab.genTab("600", "431046_1007", "全部", false);
        }
        // The default pit id must match the built-in tab, because the ad path is not setting it.
        AdsInfoUtils.INSTANCE.setDefaultPitId(pitId);
        tabList.add(tab);
        if (titleSelectorView != null) {
            // Called after the tab is added, so the count passed includes it.
            titleSelectorView.bindAdsData(JSONObject.parseObject(jsonString), tabList.size(), titleBarAdsBean, pageSource);
        }
        notifyTabsFetched((OnFetchTabListener)null, true);
    }

    /**
     * Binds the content view and the selector with the same JSON. The selector also receives the
     * current tab count, so fillTabList must run first. The loaded listener is then posted.
     */
    private void bindTitleBarData(JSONObject data, CNRecommendTitleBarAdsBean titleBarAdsBean) {
        if (titleContentView != null) {
            titleContentView.bindAdsData(data, titleBarAdsBean, mPageSource);
        }
        if (titleSelectorView != null) {
            titleSelectorView.bindAdsData(data, tabList.size(), titleBarAdsBean, mPageSource);
        }

        if (loadedListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    loadedListener.onRecommendLoaded();
                }
            });
        }
    }

    /**
     * The value is applied directly as the root container's height, and layout is requested on
     * this view. If the container has no layout params yet, nothing changes.
     */
    public void setContainerHeight(int dp2px) {
        ViewGroup.LayoutParams layoutParams = rootContainer.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = dp2px;
            requestLayout();
        }
    }

    /**
     * Returns the container around the pager, not this view.
     */
    public View getJudgeLayout() {
        return viewPagerContainer;
    }

    /**
     * 获取首页目前选中的tab
     */
    public int getCurrentTabIndex() {
        return viewPager.getCurrentItem();
    }

    /**
     * Stored in the adapter, which owns the inner lists.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        fragmentAdapter.setOnScrollListener(onScrollListener);
    }

    /**
     * Told of the position of the inner list, in the terms of a list view: the first visible
     * item, the visible count and the item count.
     */
    public interface OnScrollListener {
        void onScroll(View view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    /**
     * Converts RecyclerView scroll callbacks into the list-view-style listener. For staggered
     * grids it reports the first span's first visible position. The layout manager's attached
     * child count is passed as the visible count. With no layout manager, every value is zero.
     */
    public void setOnScrollListener(final OnScrollListener onScrollListener) {
        setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int first = 0;
                if (layoutManager instanceof LinearLayoutManager) {
                    first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    int[] firsts = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
                    first = firsts.length > 0 ? firsts[0] : 0;
                }
                int total = layoutManager != null ? layoutManager.getItemCount() : 0;
                int visible = layoutManager != null ? layoutManager.getChildCount() : 0;
                onScrollListener.onScroll(recyclerView, first, visible, total);
            }
        });
    }

    /**
     * Updates the adapter as well. Layout, tip settings and the scene code chosen during
     * construction are not recomputed.
     */
    public void setPageSource(@NonNull PageSource pageSource) {
        this.mPageSource = pageSource;
        if (fragmentAdapter != null) {
            fragmentAdapter.setPageSource(pageSource);
        }
    }

    public void setRecommendLoadedListener(IRecommendLoadedListener recommendLoadedListener) {
        this.loadedListener = recommendLoadedListener;
    }

    public void setHideRecommendPaddingTop(boolean hide) {
        mHideRecommendPadding = hide;
    }

    /**
     * Returns null when there is no adapter or no page is showing.
     */
    public RecyclerView getCurrentRecyclerView() {
        if (fragmentAdapter == null) {
            return null;
        }
        RecommendInnerFragment fragment = fragmentAdapter.getCurrentShowFragment();
        if (fragment != null) {
            return fragment.getRecyclerView();
        } else {
            return null;
        }
    }

    /**
     * Asks the adapter rather than tabList, so the answer reflects the last setData call.
     */
    public boolean isTabListEmpty() {
        return fragmentAdapter.getCount() == 0;
    }

    /**
     * Returns false when no page is showing. dispatchTouchEvent treats that as being at the top
     * and hands downward drags to the parent.
     */
    public boolean canScrollY(int direction) {
        if (fragmentAdapter == null || fragmentAdapter.currentShowFragment == null) {
            return false;
        } else {
            return fragmentAdapter.currentShowFragment.canScrollY(direction);
        }
    }

    /**
     * Ignores null. The adapter sees the new tab only on the next notifyTabsFetched.
     */
    public void addTab(CNRecommendTab tab) {
        if (tab != null) {
            tabList.add(tab);
        }
    }

    public void fetchData(String loadingText, OnFetchTabListener listener) {
        fetchDataWithCache(loadingText, listener, false);
    }

    public void fetchData(String loadingText, OnFetchTabListener listener, boolean isCache) {
        fetchDataWithCache(loadingText, listener, isCache);
    }

    /**
     * Passes the current tabList to the adapter and the listener. isCache becomes the adapter's
     * isInterfereGuide flag.
     */
    public void fetchDataWithCache(String loadingText, OnFetchTabListener listener, boolean isCache) {
        MilavanLog.i(TAG, "fetchData");
        notifyTabsFetched(listener, isCache);
    }

    /**
     * Resets the selection, the guide and the title state, then requests new ad tabs.
     * needScrollToTop is set before moving to page 0, so selecting page 0 scrolls its list to the
     * top. The request passes no listener, so the result reaches the adapter through
     * notifyTabsFetched with isInterfereGuide set to true.
     */
    public void reloadTabs(CNRecommendTab tab) {
        needScrollToTop = true;
        viewPager.setCurrentItem(0);
        AdsInfoUtils.INSTANCE.setRewardGuidePair(false, 0);
        // Cleared before the asynchronous request, so that applyAdTabs or applyDefaultTabs start
        // from an empty list.
        tabList.clear();
        AdsInfoUtils.INSTANCE.setGuideEnabled(true);
        this.titleBarAdsBean = null;
        AdsInfoUtils.INSTANCE.setSplashPreloadEnabled(false);
        AdsInfoUtils.INSTANCE.setFeedsCheckState(0);
        // Applies the current title show type before the new data arrives.
        updateTitleBarVisibility();
        requestAdTabs(mPageSource, null);
    }

    /**
     * Elder mode gets one built-in tab straight away. Outside elder mode, the new title bar is
     * hidden and the LD_NEW defaults are applied, whatever this view's own source is.
     */
    public void resetTabs(OnFetchTabListener listener) {
        tabList.clear();
        titleBarAdsBean = null;
        if (ElderOpenUtil.getInstance().isElderMode()) {
            CNRecommendTab tab = CNRecommendTab.genTab("800", "430904_1007", "裹然喜欢", false);
            AdsInfoUtils.INSTANCE.setDefaultPitId("800");
            tabList.add(tab);
            notifyTabsFetched((OnFetchTabListener)null, true);
        } else {
            setTitleBarVisible(false);
            applyDefaultTabs(PageSource.LD_NEW);
        }
    }

    /**
     * Passes tabList to the adapter, sets the tip text color in dark mode, calls the listener, and
     * reports the first tab as shown when there is at least one tab.
     */
    private void notifyTabsFetched(OnFetchTabListener listener, boolean isInterfereGuide) {
        int size = tabList == null ? 0 : tabList.size();
        MilavanLog.i(TAG, "feedTabData:" + size);
        fragmentAdapter.setData(tabList, isInterfereGuide);
        if (ThemeUtils.INSTANCE.isDarkModeEnabled()) {
            tipTextView.setTextColor(Color.parseColor("#555555"));
        }
        if (listener != null) {
            listener.onTabFetched(tabList);
        }
        if (size > 0 && recommendItemTrackListener != null) {
            recommendItemTrackListener.onTabShow(0);
        }
    }

    /**
     * Applies the SIMILAR tip style, or shows the title container. For elder mode it also picks
     * the normal or personalised tip text.
     */
    public void setFeedTitleText(boolean isNormalTip) {
        if (mPageSource == PageSource.SIMILAR) {
            feedTitleContainer.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = tipTextView.getLayoutParams();
            params.height = ServiceLocator.instance.getDevice2().dp2px(25f);
            tipTextView.setLayoutParams(params);
            tipTextView.setTextSize(14);
            tipTextView.setTextColor(mContext.getResources().getColor(R.color.cn_text_color_light));
            tipTextView.setText(mContext.getString(R.string.recommend_tip_similar));
        } else {
            feedTitleContainer.setVisibility(VISIBLE);
            if (ElderOpenUtil.getInstance().isElderMode()) {
                tipTextView.setTextSize(10);
                tipTextView.setText(mContext.getString(isNormalTip ? R.string.recommend_tip_normal : R.string.recommend_tip_individuation));
            }
        }
    }

    /**
     * Colors the divider when the header is shown and clears it otherwise, and hides or restores
     * the tip. Outside elder mode, showing the header posts DarkModeEvent and may run the one-time
     * guide step on Home.
     */
    public void updateHeaderVisible(boolean show) {
        boolean isDarkMode = ThemeUtils.INSTANCE.isDarkModeEnabled();
        int headerDivideColor;
        if (show) {
            // In dark mode the divider uses the white resource; otherwise the white background
            // color resource.
            headerDivideColor = getResources().getColor(isDarkMode ? R.color.white : R.color.cn_background_color_white);
        } else {
            headerDivideColor = 0;
        }
        tabDivider.setBackgroundColor(headerDivideColor);
        // 点击过标题栏回到顶部时不改动提示条
        if (!clickTitleBarToTop) {
            if (show) {
                tipTextView.setVisibility(View.GONE);
            } else {
                // With the header hidden, the tip shows only if tipVisibleEnabled.
                if (tipVisibleEnabled) {
                    tipTextView.setVisibility(VISIBLE);
                } else {
                    tipTextView.setVisibility(GONE);
                }
            }
        }
        // In elder mode the title container takes the same color as the divider.
        if (ElderOpenUtil.getInstance().isElderMode()) {
            if (show) {
                headerDivideColor = getResources().getColor(isDarkMode ? R.color.white : R.color.cn_background_color_white);
            } else {
                headerDivideColor = 0;
            }
            feedTitleContainer.setBackgroundColor(headerDivideColor);
        } else {
            // Outside elder mode, hiding the header does nothing more.
            if (!show) {
                return;
            }
            EventBus.getDefault().post(new DarkModeEvent(isDarkMode));
            // The guide step runs once per reload. reloadTabs enables it, and it is turned off
            // here, on Home only.
            if (!AdsInfoUtils.INSTANCE.isGuideEnabled()) {
                return;
            }
            if (mPageSource != PageSource.Home) {
                return;
            }
            AdsInfoUtils.INSTANCE.setGuideEnabled(false);
            if(viewPager != null){
                if(mPageSource == PageSource.Home){
                    viewPager.setCanScroll(true);
                }
            }
            // Needs a rendered selector and a stored model. It hides the picture selector,
            // re-renders, and then moves to the rewarded tab when a reward guide is pending and
            // its index is below tabList.size().
            if(titleSelectorView != null && titleSelectorView.getDXView() != null && titleSelectorView.getDXView().getDxRootView() != null && titleSelectorView.getDXView().getDxRootView().getExpandWidgetNode() != null){
                if(titleBarAdsBean != null){
                    this.titleBarAdsBean.feature.hidePicSelector = true;
                    String jsonString = JSON.toJSONString(this.titleBarAdsBean);
                    titleSelectorView.setData(JSON.parseObject(jsonString));
                    Pair<Boolean, Integer> rewardGuidePair = AdsInfoUtils.INSTANCE.getRewardGuidePair();
                    if (rewardGuidePair.getFirst() && viewPager != null && rewardGuidePair.getSecond() < tabList.size()) {
                        viewPager.setCurrentItem(rewardGuidePair.getSecond());
                    }
                }
            }
        }
    }

    /**
     * Scrolls only those direct children of the pager that are RecyclerViews.
     */
    public void setSelection(int position) {
        if (viewPager == null) {
            return;
        }
        int childCount = viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewPager.getChildAt(i);
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).scrollToPosition(position);
            }
        }
    }

    public void setAttached(boolean attached) {
        this.isAttached = attached;
    }

    public boolean isAttached() {
        return this.isAttached;
    }

    /**
     * Forwards to the page that is showing, if there is one.
     */
    public void onParentScroll() {
        if (fragmentAdapter != null) {
            RecommendInnerFragment fragment = fragmentAdapter.getCurrentShowFragment();
            if (fragment != null) {
                fragment.onParentScroll();
            }
        }
    }

    /**
     * A reused buffer with room for two spans, filled by setTipViewVisible.
     */
    public int[] staggeredFirstPositions = new int[2];

    /**
     * 设置tip view是否显示
     */
    public void setTipViewVisible(RecyclerView recyclerView, LDRecommendTipShowAndHideCallback mCallback) {
        // Decides whether the given list is at its top, shows the tip only in that case (and only
        // if tipVisibleEnabled), and passes the opposite value to the callback.
        if (recyclerView == null) {
            return;
        }
        boolean isRecyclerViewToTop = false;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPositions(staggeredFirstPositions);
            // At the top means either no fully visible item in either span, or items 0 and 1 as
            // the first fully visible items in either span order. Example: [1, 0] counts as the
            // top; [2, 3] does not.
            isRecyclerViewToTop = staggeredFirstPositions[0] < 0 && staggeredFirstPositions[1] < 0
                || (staggeredFirstPositions[0] == 0 && staggeredFirstPositions[1] == 1)
                || (staggeredFirstPositions[0] == 1 && staggeredFirstPositions[1] == 0);
            if (tipVisibleEnabled) {
                tipTextView.setVisibility(isRecyclerViewToTop ? VISIBLE : GONE);
            } else {
                tipTextView.setVisibility(GONE);
            }
            mCallback.ldRecommendTipShow(!isRecyclerViewToTop);
        }
        // A StaggeredGridLayoutManager is not a LinearLayoutManager, so at most one of the two
        // branches runs.
        if (layoutManager instanceof LinearLayoutManager) {
            // For linear lists, the top means item 0 is fully visible.
            isRecyclerViewToTop = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() == 0;
            if (tipVisibleEnabled) {
                tipTextView.setVisibility(isRecyclerViewToTop ? VISIBLE : GONE);
            } else {
                tipTextView.setVisibility(GONE);
            }
            mCallback.ldRecommendTipShow(!isRecyclerViewToTop);
        }
    }

    /**
     * Shows the tip, if enabled, only while the list's scroll offset is below one pixel. Once the
     * list leaves the top, it also clears the flag set by tapping the title bar.
     */
    public void setTipViewVisibleByScrollVertically(RecyclerView recyclerView) {
        //如果recycleview不能下拉了，那么就要显示提示
        if (recyclerView != null && tipTextView != null) {
            if (recyclerView.computeVerticalScrollOffset() < 1) {
                if (tipVisibleEnabled) {
                    tipTextView.setVisibility(VISIBLE);
                } else {
                    tipTextView.setVisibility(GONE);
                }
            } else {
                tipTextView.setVisibility(GONE);
                if (clickTitleBarToTop) {
                    clickTitleBarToTop = false;
                }
            }
        }
    }

    public void setCanParentScrollEnable(boolean b) {
        this.canParentScroll = b;
    }

    /**
     * Flings the current list with the sign reversed. Example: vY 3000 calls fling(0, -3000). Zero
     * is ignored.
     */
    public void flingRecyclerView(int vY) {
        if (vY == 0) {
            return;
        }
        RecyclerView currentRecyclerView = getCurrentRecyclerView();
        if (currentRecyclerView != null) {
            currentRecyclerView.fling(0, -vY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When set, this view's own interception handling is skipped entirely.
        if (needHandleActionMove) {
            return super.dispatchTouchEvent(ev);
        }
        float curX = ev.getX();
        float curY = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts by recording its origin and asking the parents not to
                // intercept, so this view keeps the gesture until a move gives it back.
                lastX = curX;
                lastY = curY;
                requestParentTouchIntercept(true);
                break;

            case MotionEvent.ACTION_MOVE:
                // Measured from the down position, not from the previous move.
                float dX = curX - lastX;
                float dY = curY - lastY;
                // Only mostly vertical moves are handled. Example: a down at y 500 and a move to y
                // 480 with x changed by 5 gives dY -20, an upward drag.
                if (Math.abs(dY) > Math.abs(dX)) {
                    // For an upward drag, the parent may take over if it is a ListView with
                    // canParentScroll set, or if the outer container can still scroll down.
                    if (dY < 0) {
                        if (getParent() instanceof ListView) {
                            if (canParentScroll) {
                                requestParentTouchIntercept(false);
                            }
                        } else if (canParentScrollVertically(1)) {
                            requestParentTouchIntercept(false);
                        }

                    } else if (dY > 0) {
                        if (!canScrollY(-1)) { // 不能再下拉 让父view继续下拉
                            requestParentTouchIntercept(false);
                        }
                    }
                }

                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setParent(View view) {
        mParent = view;
    }

    /**
     * Asks mParent when it is set, otherwise the direct parent. With neither, it returns true and
     * the drag passes up.
     */
    private boolean canParentScrollVertically(int dir) {
        if (mParent != null) {
            return mParent.canScrollVertically(dir);
        } else {
            ViewParent parent = getParent();
            if (parent instanceof View) {
                return ((View) parent).canScrollVertically(dir);
            }
        }
        return true;
    }


    /**
     * The down position of the current gesture, recorded in dispatchTouchEvent.
     */
    public float lastX = 0, lastY = 0;

    /**
     * true asks the parent chain not to intercept, which keeps the gesture here. false lets the
     * parent take it.
     */
    private void requestParentTouchIntercept(boolean request) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(request);
        }
    }

    /**
     * Also stored here, because onPageSelected and notifyTabsFetched call onTabShow directly.
     */
    public void setRecommendItemTrackListener(RecommendItemTrackListener recommendItemTrackListener) {
        this.recommendItemTrackListener = recommendItemTrackListener;
        if (fragmentAdapter != null) {
            fragmentAdapter.setRecommendItemTrackListener(recommendItemTrackListener);
        }
    }

    public RecommendFragmentAdapter getRecommendFragmentAdapter() {
        return fragmentAdapter;
    }


    /**
     * 判断是否开启首页标题
     */
    private boolean isHomeTitleBarEnabled() {
        // True only for Home outside elder mode.
        if (ElderOpenUtil.getInstance().isElderMode() || mPageSource != PageSource.Home) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * In elder mode this is the title container height; otherwise the sum of the two new title
     * views, which exist only outside elder mode.
     */
    public int getTitleBarHeight() {
        if (ElderOpenUtil.getInstance().isElderMode()) {
            return feedTitleContainer.getHeight();
        } else {
            return titleSelectorView.getHeight() + titleContentView.getHeight();
        }
    }

    public void setInnerFragmentChangeListener(RecommedInnerFragmentChangeListener recommedInnerFragmentChangeListener) {
        if (fragmentAdapter != null) {
            fragmentAdapter.setInnerFragmentChangeListener(recommedInnerFragmentChangeListener);
        }
    }

    public void setInnerFooterFragmentChangeListener(RecommendFooterFragmentChangeListener recommendFooterFragmentChangeListener) {
        if (fragmentAdapter != null) {
            fragmentAdapter.setInnerFooterFragmentChangeListener(recommendFooterFragmentChangeListener);
        }
    }

    public void setInnerRecycleViewNestedScrollingEnabled(boolean enable) {
        if (fragmentAdapter != null) {
            fragmentAdapter.setInnerRecycleViewNestedScrollingEnabled(enable);
        }
    }

    /**
     * 设置是否需要接受ACTION_MOVE事件
     */
    public void setNeedHandleActionMoveEvent(boolean flag) {
        // When true, dispatchTouchEvent passes events straight to the superclass.
        this.needHandleActionMove = flag;
    }

    public void setHomeFragmentHidden(boolean hidden){
        if(fragmentAdapter == null){
            return;
        }
        RecommendInnerFragment recommendInnerFragment = fragmentAdapter.getCurrentShowFragment();
        if(recommendInnerFragment == null){
            return;
        }
        recommendInnerFragment.homepageFragmentHiddenChange(hidden);
    }

    /**
     * 首页选中tab
     */
    public void selectTab(int index) {
        // Logs and ignores any index at or beyond tabList.size().
        if (index >= tabList.size()) {
            MilavanLog.e(TAG, "home feeds fragment select unknown item, select index =" + index + ", tabSize = " + tabList.size());
            return;
        }
        viewPager.setCurrentItem(index);
    }

    public boolean isCanParentScroll() {
        return canParentScroll;
    }

    public interface IRecommendLoadedListener {
        void onRecommendLoaded();
    }

    public interface OnFetchTabListener {
        void onTabFetched(List<CNRecommendTab> tabs);
    }

     /**
      * onTabShow receives the selected page index, and notifyTabsFetched reports 0 after each load
      * that has tabs.
      */
     public interface RecommendItemTrackListener {
        void onTabShow(int position);

        void onTrackItemClick(int position, HashMap<String, String> customData);

        void onTrackItemShow(int position, HashMap<String, String> customData);
    }

    public interface LDRecommendTipShowAndHideCallback {
        /**
         * Receives true when the inner list is away from its top.
         */
        public void ldRecommendTipShow(boolean isShow);
    }

    public void setIsClickTitleBarContentToTop() {
        clickTitleBarToTop = true;
    }

    /**
     * 去掉滚动中的订单返现与信息流浏览任务入口
     */
    public void removeFilteredNavigation() {
        // Drops the order cash-back and feed browse task entries from the current model. The
        // content view is re-rendered only when something was removed.
        if (titleBarAdsBean == null || titleBarAdsBean.navigationList == null || titleBarAdsBean.navigationList.isEmpty()) {
            return;
        }
        ArrayList<CNRecommendTitleBarNavigationBean> newBeanList = new ArrayList<>();
        for (int i = 0; i < titleBarAdsBean.navigationList.size(); i++) {
            CNRecommendTitleBarNavigationBean bean = titleBarAdsBean.navigationList.get(i);
            if (TextUtils.equals(bean.navigationType, "orderCashBackActivity") || TextUtils.equals(bean.navigationType, "feedsBrowseTask")) {
                continue;
            } else {
                newBeanList.add(bean);
            }
        }
        // Equal sizes mean nothing was removed, so the existing rendering stays.
        if (newBeanList.size() != titleBarAdsBean.navigationList.size()) {
            titleBarAdsBean.navigationList = newBeanList;
            String jsonString = JSON.toJSONString(titleBarAdsBean);
            titleContentView.updateData(JSONObject.parseObject(jsonString));
        }
    }

    public void setRecommendFeedsTitleVisibleConfig(String mOriginalRecommendTitleShowType) {
        // Takes effect the next time updateTitleBarVisibility or applyAdTabs reads it.
        this.mOriginalRecommendTitleShowType = mOriginalRecommendTitleShowType;
    }

    public void setMultiTitleBarVisibleConfig(boolean multiTitleBarHasShow) {
        this.mMultiTitleBarHasShow = multiTitleBarHasShow;
    }

    public void updateRecommendRedPacketShow(boolean show) {
        if (fragmentAdapter != null && fragmentAdapter.getCurrentShowFragment() != null) {
            fragmentAdapter.getCurrentShowFragment().updateRecommendRedPacketShow(show);
        }
    }

    /**
     * Returns -1 when no page is showing. The three methods below follow the same rule.
     */
    public int getCurrentFragmentFirstVisibleItem() {
        if (fragmentAdapter != null && fragmentAdapter.getCurrentShowFragment() != null) {
            return fragmentAdapter.getCurrentShowFragment().getRecycleViewFirstVisibleItemPosition();
        }
        return -1;
    }

    public int getCurrentFragmentLastVisibleItem() {
        if (fragmentAdapter != null && fragmentAdapter.getCurrentShowFragment() != null) {
            return fragmentAdapter.getCurrentShowFragment().getRecycleViewLastVisibleItemPosition();
        }
        return -1;
    }

    public int getCurrentFragmentRealFirstVisibleItem() {
        if (fragmentAdapter != null && fragmentAdapter.getCurrentShowFragment() != null) {
            return fragmentAdapter.getCurrentShowFragment().getRealFirstVisibleItemPosition();
        }
        return -1;
    }

    public int getCurrentFragmentRealLastVisibleItem() {
        if (fragmentAdapter != null && fragmentAdapter.getCurrentShowFragment() != null) {
            return fragmentAdapter.getCurrentShowFragment().getRealLastVisibleItemPosition();
        }
        return -1;
    }

    /**
     * Returns null when no page is showing.
     */
    public String getFeedsSessionId() {
        if (fragmentAdapter != null && fragmentAdapter.getCurrentShowFragment() != null) {
            return fragmentAdapter.getCurrentShowFragment().getFeedsSessionId();
        }
        return null;
    }

    public void onRecommendRefresh(){
    }

    /**
     * 展示或隐藏配置，标题栏对应的阴影视图
     */
    public void setTitleBarShadowViewVisible(boolean isVisible) {
    }
}
