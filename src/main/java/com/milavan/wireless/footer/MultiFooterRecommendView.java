/*
 * Hosts a ViewPager of recommendation fragments below an image tab header, with either one feeds
 * page or a feeds page plus a UGC post page. reset() starts three ad-engine requests. The header
 * tab ad is applied only after both it and the feeds title visibility config have answered, as
 * tracked by adsLoaded and concernTabLoaded. applyFooterAds then builds the tab list, gives it to
 * the adapter and may move to the UGC page later. Page changes report click statistics, redraw the
 * tab images through setSelectedTab and pass the inner shown fragment to the change listener. Most
 * public methods forward to the first feeds fragment's CNRecommendView.
 */
package com.milavan.wireless.footer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.anyimageview.AnyImageView;
import com.alibaba.fastjson.JSON;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.milavan.commonlibrary.utils.ElderOpenUtil;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.ads.bean.PostConcernTabConfig;
import com.milavan.wireless.ads.bean.RecommendFeedsTitleVisibleConfigBean;
import com.milavan.wireless.ads.view.AbandonScrollViewPager;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.milavan.wireless.footer.Iface.RecommendFooterFragmentChangeListener;
import com.milavan.wireless.footer.adapter.MultiFooterRecommendFragmentAdapter;
import com.milavan.wireless.footer.base.BaseRecommendFooterFragment;
import com.milavan.wireless.footer.base.BaseRecommendFooterView;
import com.milavan.wireless.footer.bean.MultiFooterTabItem;
import com.milavan.wireless.footer.bean.MultiRecommendFooterAdsBean;
import com.milavan.wireless.footer.fragment.sub.FeedsRecommendFooterFragment;
import com.milavan.wireless.footer.fragment.sub.HomePostTabFragment;
import com.milavan.wireless.footer.utils.FeedsFooterUtils;
import com.milavan.wireless.footer.view.MultiFooterConstraintLayout;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.recommend.CNRecommendView;
import com.milavan.wireless.recommend.CNRecommendView.PageSource;
import com.milavan.wireless.recommend.CNRecommendView.RecommendItemTrackListener;
import com.milavan.wireless.recommend.RecommendInnerFragment;
import com.milavan.wireless.timeline.TimelineReportManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.StatisticsTracker;

/**
 * 多置底视图 View，包括：Fragment 嵌套以及 Fragment 容纳，
 * 底部主要通过 {@link #viewPager} 容纳不同的 Fragment
 */
public class MultiFooterRecommendView extends BaseRecommendFooterView implements View.OnClickListener{

    //多索引底的根布局
    private RelativeLayout multiRecommendRoot;

    //顶部选中 tab
    private MultiFooterConstraintLayout tabSelectorLayout;

    //底部分 tab viewPager
    private AbandonScrollViewPager viewPager;

    //置底按钮数据
    private List<MultiFooterTabItem> tabItems = new ArrayList<>();


    //底部 fragment 滑动代理
    private boolean canParentScroll = true;
    private boolean needHandleActionMove = false;
    private boolean isAttached;
    private boolean clickTitleBarToTop = false;
    private RecommendFooterFragmentChangeListener mFooterChangeListener;

    //feedsTitle
    private AnyImageView feedsTitleImage;

    //ugcTitle
    private AnyImageView ugcTitleImage;

    /**
     * Page index chosen by the last applyFooterAds or applySingleTabLayout. It is 1 when the ads
     * ask to preselect the UGC tab and 0 otherwise. reportAndScrollToTab moves the pager only when
     * it is above 0.
     */
    private int defaultTabIndex = 0;

    /**
     * False until adapter data is first set. After that, a new tab layout either replaces the
     * adapter data (when the fragment count differs) or only refreshes the existing fragments.
     */
    private boolean hasInitialized = false;

    /**
     * Set by reportAndScrollToTab before the automatic move to page 1. The next onPageSelected(1)
     * then reports with isDefaultSelected "0" and clears the flag, so user-driven selections
     * report "1".
     */
    private boolean postTabSelected = false;

    //头部广告投放
    private MultiRecommendFooterAdsBean footerAdsBean;
    /**
     * Raw result of the last header tab request, kept so the feeds title config callback can apply
     * it if that callback answers second. It is null after a failure or a reset.
     */
    private List<MultiRecommendFooterAdsBean> footerAdsList = null;


    /**
     * Slot id sent as AdRequest.pit for the header tab ad request; the two other requests use the
     * pit constants below.
     */
    private static final long footerAdPit = 1951L;

    /**
     * Completion flags of the header tab request and the feeds title config request.
     * isReadyToShowAds needs both, and reset clears both before the requests are sent again.
     */
    private boolean adsLoaded = false;
    private boolean concernTabLoaded = false;

    //feeds 标题栏是否显示配置
    private static final long feedsTitlePit = 1973L;

    /**
     * Slot id of the post concern tab config, whose answer is applied on its own without waiting
     * for the other two requests.
     */
    private static final long postConcernTabPit = 1988L;

    public boolean footerStateFlag = false;

    public MultiFooterRecommendView(@NonNull Context context) {
        super(context);
    }

    public MultiFooterRecommendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiFooterRecommendView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MultiFooterRecommendView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes, @NonNull PageSource pageSource) {
        super(context, attrs, defStyleAttr, defStyleRes, pageSource);
    }

    /**
     * Inflates the layout into this view and registers click handling on the two tab images. For
     * any page source other than LD_NEW, the root is deselected and the pager gets the light
     * background color.
     */
    @Override
    public void initViews(Context context, @NonNull PageSource pageSource) {
        LayoutInflater.from(mContext).inflate(R.layout.cn_home_footer_recommend_view, this, true);
        //多索引底的根布局
        multiRecommendRoot = findViewById(R.id.multi_recommend_view_root);
        //顶部选中 tab
        tabSelectorLayout = findViewById(R.id.cl_recommend_tab_selector);
        //底部分 tab viewPager
        viewPager = findViewById(R.id.home_footer_recommend_viewpager);

        feedsTitleImage = findViewById(R.id.tv_feeds_footer_title);
        ugcTitleImage = findViewById(R.id.tv_ugc_footer_title);



        feedsTitleImage.setOnClickListener(this);
        ugcTitleImage.setOnClickListener(this);
        tabSelectorLayout.setOnClickListener(this);

        if (mPageSource != PageSource.LD_NEW) {
            multiRecommendRoot.setSelected(false);
            viewPager.setBackgroundColor(mContext.getResources().getColor(R.color.cn_background_color_light));
        }
    }

    /**
     * Nothing is created when mContext is null, so the pager gets no adapter here.
     */
    @Override
    public void initAdapter(Context context, @NonNull PageSource pageSource) {
        if (mContext == null) {
            return;
        }
        mFragmentAdapter = new MultiFooterRecommendFragmentAdapter(mContext.getSupportFragmentManager(),pageSource);

        viewPager.setAdapter(mFragmentAdapter);
    }

    /**
     * The listener keeps currentPage and the last non-idle scroll state so that
     * onPageScrollStateChanged can tell how a scroll ended.
     */
    @Override
    public void initViewPager() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            private int currentPage;
            private int previousPageState;


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
                // setCanScroll receives true only while page 1 is selected.
                viewPager.setCanScroll(i == 1);
                HashMap<String,String> extMaps = new HashMap<>();

                // Page 0 is the feeds page and page 1 the UGC page, matching the tab order built
                // in applyFooterAds. setSelectedTab gets ignoreScroll true because the pager has
                // already moved, so it only redraws the header.
                if (i == 0) {// feeds 流
                    extMaps.put("isDefaultSelected","1");
                    StatisticsTracker.ctrlClick("Page_CNHome","recommend_ads_tab_click",extMaps);
                    setSelectedTab(MultiFooterTabItem.FOOTER_TAB_TYPE.FEEDS, true);
                } else { // ugc feeds 流
                    // postTabSelected marks a selection started by reportAndScrollToTab. It
                    // reports isDefaultSelected "0" once and is then cleared, so later swipes or
                    // clicks report "1".
                    if (postTabSelected) {
                        //默认选中 UGC，没有触发过下面的代码
                        postTabSelected = false;
                        extMaps.put("isDefaultSelected","0");
                        StatisticsTracker.ctrlClick("Page_CNHome","recommend_post_tab_click",extMaps);
                    } else {
                        extMaps.put("isDefaultSelected","1");
                        StatisticsTracker.ctrlClick("Page_CNHome","recommend_post_tab_click",extMaps);
                    }

                    setSelectedTab(MultiFooterTabItem.FOOTER_TAB_TYPE.UGC, true);
                }


                // The statistics and header redraw above still run when the adapter is null; only
                // the adapter page update, the listener notice and the timeline reporting are
                // skipped.
                if (null == mFragmentAdapter) return;
                mFragmentAdapter.setCurrentPage(i);
                //首先，获取首页当前显示的fragment
                notifyInnerFragmentChanged(i);
                //TimeLine 埋点上报
                if (i == 1) {
                    // Exposure is sent only when the current footer fragment is a
                    // HomePostTabFragment. Page 1 switches the timeline biz type, while page 0
                    // only changes its page module.
                    clickPostTabExposure();
                    TimelineReportManager.INSTANCE.changeBizType("superBuyer", "superBuyer");
                } else {
                    TimelineReportManager.INSTANCE.changePageModule("superBuyer", "superBuyer");
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Non-idle states (1 for dragging and 2 for settling, in ViewPager's constants)
                // are only remembered. The check below runs when the pager comes back to idle (0).
                if (state != 0) {
                    previousPageState = state;
                    return;
                }

                // Matches a drag that returns to idle with no settling step while page 1 is still
                // selected, such as a drag that left the pages where they were. The feeds tab is
                // then selected with scrolling, which moves the pager to page 0, and the feeds
                // view's inner tab 0 is chosen.
                if (currentPage == 1 && previousPageState == 1) { // 当右滑操作时
                    setSelectedTab(MultiFooterTabItem.FOOTER_TAB_TYPE.FEEDS, false);
                    CNRecommendView  iFeedsRecommendView =  getFeedsFooterValidRecommendView();
                    if (iFeedsRecommendView != null) {
                        iFeedsRecommendView.selectTab(0);
                    }

                }
                // Storing the idle state means a later idle without a new drag cannot match the
                // check above.
                previousPageState = state;
            }


        });
    }

    /**
     * 将 position 对应 fragment 中当前显示的内部 fragment 通知给监听者
     */
    private void notifyInnerFragmentChanged(int position) {
        // Needs both the multi-footer adapter and a listener. For a HomePostTabFragment it passes
        // that fragment's currently shown inner fragment. For a FeedsRecommendFooterFragment it
        // passes the recommend adapter's currently shown fragment. For any other fragment, or a
        // null anywhere along the chain, nothing is sent.
        if (mFragmentAdapter == null || !(mFragmentAdapter instanceof MultiFooterRecommendFragmentAdapter)) {
            return;
        }
        if (mFooterChangeListener == null) {
            return;
        }
        Fragment fragment = ((MultiFooterRecommendFragmentAdapter) mFragmentAdapter).getFragment(position);
        if (fragment instanceof HomePostTabFragment) {
            HomePostTabFragment homePostTabFragment = (HomePostTabFragment) fragment;
            if (homePostTabFragment.getHomePostTabCurrentShowFragment() != null) {
                mFooterChangeListener.innerFragmentChanged(homePostTabFragment.getHomePostTabCurrentShowFragment());
            }
        } else if (fragment instanceof FeedsRecommendFooterFragment) {
            FeedsRecommendFooterFragment feedsFragment = (FeedsRecommendFooterFragment) fragment;
            if (feedsFragment.getRecommendView() != null
                    && feedsFragment.getRecommendView().getRecommendFragmentAdapter() != null
                    && feedsFragment.getRecommendView().getRecommendFragmentAdapter().getCurrentShowFragment() != null) {
                mFooterChangeListener.innerFragmentChanged(feedsFragment.getRecommendView()
                        .getRecommendFragmentAdapter().getCurrentShowFragment());
            }
        }
    }

    /**
     * Ignores positions at or beyond the adapter count, then switches the page after 100 ms. The
     * bound is checked now, not when the delayed task runs.
     */
    public void setCurrentPageDelayed(final int position) {
        if (position >= mFragmentAdapter.getCount()) {
            return;
        }
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(position);
            }
        },100);

    }

    /**
     * Returns to page 0 and clears all tab and ad state. It then asks again for the feeds title
     * config, the header tab ad and the post concern tab config. The tab layout is rebuilt once
     * the first two have answered.
     */
    public void reset () {
        viewPager.setCurrentItem(0);
        postTabSelected = false;
        tabItems.clear();
        footerAdsList = null;
        adsLoaded = false;
        concernTabLoaded = false;
        if (tabSelectorLayout != null) {
            tabSelectorLayout.setHasReport(false);
        }
        // This Home value is passed into each MultiFooterTabItem built later by applyFooterAds or
        // applySingleTabLayout.
        mPageSource = PageSource.Home;
        getRecommendFeedsTitleVisibleConfig();
        requestFooterAds(mPageSource);
        getPostConcernTabVisibleConfig();

    }

    /**
     * Both answers must be in, whether they succeeded or failed, before the header tab ad is
     * applied.
     */
    private boolean isReadyToShowAds () {
        return adsLoaded && concernTabLoaded;
    }


    /**
     * On success or failure, applies the feeds title visibility config; a failure is treated as no
     * data, which means "hide". It then marks concernTabLoaded. If the header tab ad answered
     * first, this callback applies the stored footerAdsList itself, because that callback skipped
     * it.
     */
    private void getRecommendFeedsTitleVisibleConfig() {
        AdRequest adRequest = new AdRequest();
        adRequest.appName = "GUOGUO";
        adRequest.pit = feedsTitlePit;

        AdEngine.getInstance().getNewAdInfoByPitIdIfEnabled(adRequest, new NewGetAdInfoListener<RecommendFeedsTitleVisibleConfigBean>() {
            @Override
            public void notifyAdUpdate(List<RecommendFeedsTitleVisibleConfigBean> dataList, boolean isNeedProcessClick) {
                applyFeedsTitleVisibleConfig(dataList);
                // If the flag was already true, only the else branch runs, so a repeated answer
                // does not apply the tab ad again.
                if (!concernTabLoaded && adsLoaded) {
                    concernTabLoaded = true;
                    applyFooterAds(footerAdsList);
                } else {
                    concernTabLoaded = true;
                }
            }

            @Override
            public void onFail(int errorCode, int pageNumber, String errorMsg) {
                MilavanLog.i("MultiFooterRecommendView", "首页获取 1973 头部投放异常，error = " + errorMsg);
                applyFeedsTitleVisibleConfig(null);
                if (!concernTabLoaded && adsLoaded) {
                    concernTabLoaded = true;
                    applyFooterAds(footerAdsList);
                } else {
                    concernTabLoaded = true;
                }
            }
        });

    }

    /**
     * Only the first bean is read. A null list, an empty list or a null first bean gives "hide";
     * otherwise the bean's isShow string is passed on unchanged.
     */
    private void applyFeedsTitleVisibleConfig(List<RecommendFeedsTitleVisibleConfigBean> beans) {
        if (mFragmentAdapter == null || !(mFragmentAdapter instanceof MultiFooterRecommendFragmentAdapter)) {
            return;
        }

        MultiFooterRecommendFragmentAdapter recommendFragmentAdapter = (MultiFooterRecommendFragmentAdapter) mFragmentAdapter;

        if (beans != null && !beans.isEmpty()) {
            RecommendFeedsTitleVisibleConfigBean configBean = beans.get(0);
            if (configBean == null) {
                recommendFragmentAdapter.setRecommendFeedsTitleVisibleConfig("hide");
            } else {
                recommendFragmentAdapter.setRecommendFeedsTitleVisibleConfig(configBean.isShow);
            }
        } else {
            recommendFragmentAdapter.setRecommendFeedsTitleVisibleConfig("hide");
        }

    }

    /**
     * Records the answer in adsLoaded and footerAdsList, and applies it right away only if the
     * title config has already answered. Otherwise the title config callback applies footerAdsList
     * later. A failure is stored as a null list, which leads to the single feeds tab layout.
     */
    private void requestFooterAds(PageSource pageSource) {

        AdRequest adRequest = new AdRequest();
        adRequest.appName = "GUOGUO";
        adRequest.pit = footerAdPit;

        AdEngine.getInstance().getNewAdInfoByPitIdIfEnabled(adRequest, new NewGetAdInfoListener<MultiRecommendFooterAdsBean>() {
            @Override
            public void notifyAdUpdate(List<MultiRecommendFooterAdsBean> dataList, boolean isNeedProcessClick) {

                adsLoaded = true;
                footerAdsList = dataList;
                if (isReadyToShowAds()) {
                    applyFooterAds(dataList);
                }
            }

            @Override
            public void onFail(int errorCode, int pageNumber, String errorMsg) {
                adsLoaded = true;
                footerAdsList = null;
                MilavanLog.i("MultiFooterRecommendView", "首页获取 1951 头部投放异常，error = " + errorMsg);
                if (isReadyToShowAds()) {
                    applyFooterAds(null);
                }

            }
        });

    }

    /**
     * Each call first clears tabItems and footerAdsBean. A null or empty list, or one with no
     * "show" entry, falls back to applySingleTabLayout. Otherwise it turns on multi-tab mode,
     * shows the header, adds a feeds item and a UGC item with the default one flagged, hands them
     * to the adapter and calls reportAndScrollToTab.
     */
    private void applyFooterAds(List<MultiRecommendFooterAdsBean> footerAds) {
        tabItems.clear();
        footerAdsBean = null;
        if (footerAds == null || footerAds.isEmpty() ) {
            applySingleTabLayout();
            return;
        }
        boolean needShow = false;
        boolean isDefaultSelectedPost = false;
        //遍历头部投放的数据
        for (MultiRecommendFooterAdsBean ad : footerAds) {
            // Entries with no actionType are skipped. When several entries are "show", the last
            // one becomes footerAdsBean and supplies the tab images.
            if (ad == null || TextUtils.isEmpty(ad.actionType)) {
                continue;
            }
            //展示 feeds 流
            if (TextUtils.equals(ad.actionType,"show")) {
                footerAdsBean = ad;
                needShow = true;
            }
            //默认选中贴子流
            if (TextUtils.equals(ad.actionType,"select")) {
                // A "select" entry anywhere in the list preselects UGC, but it only takes effect
                // if some entry is also "show".
                isDefaultSelectedPost = true;
            }
        }
        //假如展示为 false，那么直接不展示，选中默认的 feeds 流
        if (!needShow) {
            applySingleTabLayout();
            return;
        }

        FeedsFooterUtils.INSTANCE.setMultiTabEnabled(true);
        //打开默认选中贴子流开关
        if (isDefaultSelectedPost) {
            // The kept "show" bean is changed to "select" in place; getAllTitleHeadHeight counts
            // the header height for either value.
            footerAdsBean.actionType = "select";
        }
        //给 pad 去掉 42px 的导航栏
        setHideRecommendPaddingTop(true);
        tabSelectorLayout.setDefaultIsUGC(isDefaultSelectedPost);

        tabSelectorLayout.setVisibility(View.VISIBLE);
        // The feeds-selected flag is the opposite of the UGC default, so it is true when feeds is
        // the default page.
        FeedsFooterUtils.INSTANCE.setFeedsTabSelected(!isDefaultSelectedPost);
        //添加默认选中的fragment
        if(isDefaultSelectedPost) {  // 贴子流

            // Example: ads [show, select] give defaultTabIndex 1, items FEEDS (unselected) then
            // UGC (selected), and a header drawn with UGC selected. Ads [show] alone give index 0
            // with FEEDS selected.
            defaultTabIndex = 1;
            tabItems.add(new MultiFooterTabItem(MultiFooterTabItem.FOOTER_TAB_TYPE.FEEDS, false,mPageSource));
            tabItems.add(new MultiFooterTabItem(MultiFooterTabItem.FOOTER_TAB_TYPE.UGC, true,mPageSource));
            setSelectedTab(MultiFooterTabItem.FOOTER_TAB_TYPE.UGC, true);
        } else { // feeds 流
            defaultTabIndex = 0;
            tabItems.add(new MultiFooterTabItem(MultiFooterTabItem.FOOTER_TAB_TYPE.FEEDS, true,mPageSource));
            tabItems.add(new MultiFooterTabItem(MultiFooterTabItem.FOOTER_TAB_TYPE.UGC, false,mPageSource));
            setSelectedTab(MultiFooterTabItem.FOOTER_TAB_TYPE.FEEDS, true);
        }


        ((MultiFooterRecommendFragmentAdapter) mFragmentAdapter).setFeedsRecommendScrollEndListener(new IFeedsRecommendScrollEndListener() {
            // When the feeds list reports that its scroll ended, the UGC tab is selected with
            // scrolling, so the pager moves to page 1.
            @Override
            public void onScrollEnd() {
                setSelectedTab(MultiFooterTabItem.FOOTER_TAB_TYPE.UGC, false);
            }
        });
        MultiFooterRecommendFragmentAdapter recommendFragmentAdapter = (MultiFooterRecommendFragmentAdapter) mFragmentAdapter;

        recommendFragmentAdapter.setMultiTitleBarVisibleConfig(true);

        // After the first build, the adapter data is replaced only when the adapter does not
        // already hold two fragments. All fragments are refreshed in both cases.
        if (hasInitialized) {
            if (!isFooterFragmentCount(2)) {
                recommendFragmentAdapter.setMultiFragmentAdapterData(tabItems);
                refreshFragments(false);
            } else {
                refreshFragments(false);
            }

        } else {
            recommendFragmentAdapter.setMultiFragmentAdapterData(tabItems);
        }
        hasInitialized = true;
        // Reports the default tab and, for index 1, moves the pager on a later pass.
        reportAndScrollToTab();


    }

    /**
     * The post concern tab config is applied as soon as it answers, independent of the other two
     * requests.
     */
    private void getPostConcernTabVisibleConfig() {
        AdRequest adRequest = new AdRequest();
        adRequest.appName = "GUOGUO";
        adRequest.pit = postConcernTabPit;

        AdEngine.getInstance().getNewAdInfoByPitIdIfEnabled(adRequest, new NewGetAdInfoListener<PostConcernTabConfig>() {
            @Override
            public void notifyAdUpdate(List<PostConcernTabConfig> dataList, boolean isNeedProcessClick) {
                applyPostConcernTabConfig(dataList);
            }

            @Override
            public void onFail(int errorCode, int pageNumber, String errorMsg) {
                MilavanLog.i("MultiFooterRecommendView", "首页获取 1988 购后关注tab投放异常，error = " + errorMsg);
                applyPostConcernTabConfig(null);
            }
        });

    }

    /**
     * Visibility defaults to true for every missing or unreadable case: a null or empty list, a
     * null first item, an empty material mapper, a parse exception or a null parse result.
     */
    private void applyPostConcernTabConfig(List<PostConcernTabConfig> dataList) {
        if (mFragmentAdapter == null || !(mFragmentAdapter instanceof MultiFooterRecommendFragmentAdapter)) {
            return;
        }

        MultiFooterRecommendFragmentAdapter recommendFragmentAdapter = (MultiFooterRecommendFragmentAdapter) mFragmentAdapter;

        if (dataList != null && !dataList.isEmpty()) {
            PostConcernTabConfig configBean = dataList.get(0);
            if (configBean == null) {
                recommendFragmentAdapter.setPostConcernTabVisibleConfig(true);
            } else {
                String materialContentMapper = configBean.getMaterialContentMapper();
                if (TextUtils.isEmpty(materialContentMapper)) {
                    recommendFragmentAdapter.setPostConcernTabVisibleConfig(true);
                } else {
                    PostConcernTabConfig parsedConfig = null;
                    try {
                        // The first item's material mapper string is parsed as JSON into a second
                        // PostConcernTabConfig. A RuntimeException is logged and then treated like
                        // a null result.
                        parsedConfig = JSON.parseObject(materialContentMapper, PostConcernTabConfig.class);
                    } catch (RuntimeException e) {
                        MilavanLog.i("MultiFooterRecommendView", "首页 1988 投放内容解析异常，error = " + e.getMessage());
                    }
                    if (parsedConfig == null) {
                        recommendFragmentAdapter.setPostConcernTabVisibleConfig(true);
                    } else {
                        // Only the exact string "true" in the parsed isShow shows the tab;
                        // "false", "TRUE" or null all hide it.
                        recommendFragmentAdapter.setPostConcernTabVisibleConfig("true".equals(parsedConfig.isShow));
                    }
                }
            }
        } else {
            recommendFragmentAdapter.setPostConcernTabVisibleConfig(true);
        }

    }

    /**
     * Both branches report with isDefaultSelected "0" because this is the automatic default
     * choice. Only a default above 0 sets postTabSelected and posts the page switch.
     */
    private void reportAndScrollToTab() {
        HashMap<String,String> extMaps = new HashMap<>();
        extMaps.put("isDefaultSelected","0");
        //进行上报
        if (defaultTabIndex > 0) {
            postTabSelected = true;
            StatisticsTracker.ctrlClick("Page_CNHome","recommend_post_tab_click",extMaps);
            //这里需要进行延迟一帧
            post(new Runnable() {
                @Override
                public void run() {

                    // Runs from the view's message queue after applyFooterAds has returned. The
                    // listener then gets the UGC fragment's inner shown fragment, but only when
                    // the fragment at the default index is a HomePostTabFragment.
                    viewPager.setCurrentItem(defaultTabIndex);


                    if (!(mFragmentAdapter instanceof MultiFooterRecommendFragmentAdapter)) {
                        return;
                    }

                    if (mFooterChangeListener == null) {
                        return;
                    }

                    Fragment fragment = ((MultiFooterRecommendFragmentAdapter) mFragmentAdapter).getFragment(defaultTabIndex);
                    if (fragment == null) {
                        return;
                    }

                    if (fragment instanceof HomePostTabFragment) {
                        HomePostTabFragment homePostTabFragment = (HomePostTabFragment) fragment;
                        if (homePostTabFragment.getHomePostTabCurrentShowFragment() != null) {
                            mFooterChangeListener.innerFragmentChanged(homePostTabFragment.getHomePostTabCurrentShowFragment());
                        }
                    }

                }
            });
        } else {
            StatisticsTracker.ctrlClick("Page_CNHome","recommend_ads_tab_click",extMaps);
        }

    }

    /**
     * Builds the single feeds tab: header hidden, multi title bar off, padding not hidden, index
     * 0. The first call sets the adapter data. Later calls replace the data and refresh all
     * fragments when the adapter does not hold exactly one fragment; otherwise they refresh only
     * the feeds fragments.
     */
    private void applySingleTabLayout() {
        setHideRecommendPaddingTop(false);
        defaultTabIndex = 0;
        tabItems.add(new MultiFooterTabItem(MultiFooterTabItem.FOOTER_TAB_TYPE.FEEDS, true,mPageSource));
        tabSelectorLayout.setVisibility(View.GONE);
        MultiFooterRecommendFragmentAdapter recommendFragmentAdapter = (MultiFooterRecommendFragmentAdapter)this.mFragmentAdapter;

        recommendFragmentAdapter.setMultiTitleBarVisibleConfig(false);
        if (hasInitialized) {
            if (!isFooterFragmentCount(1)) {
                recommendFragmentAdapter.setMultiFragmentAdapterData(tabItems);
                refreshFragments(false);

            } else {
                refreshFragments(true);
            }
        } else {
            recommendFragmentAdapter.setMultiFragmentAdapterData(tabItems);
            hasInitialized = true;
        }

    }

    /**
     * With hasFeedsOnly true, every fragment that is not a FeedsRecommendFooterFragment is
     * skipped. Each refresh is requested with PageSource.Home whatever mPageSource holds.
     */
    private void refreshFragments(boolean hasFeedsOnly) {
        if (mFragmentAdapter == null ) {
            return;
        }
        if (!(mFragmentAdapter instanceof MultiFooterRecommendFragmentAdapter)) {
            return;
        }
        MultiFooterRecommendFragmentAdapter fragmentAdapter = (MultiFooterRecommendFragmentAdapter) mFragmentAdapter;
        for (BaseRecommendFooterFragment fragment : fragmentAdapter.getFragments()) {
            if (hasFeedsOnly && !(fragment instanceof FeedsRecommendFooterFragment)) {
                continue;
            }

            if (fragment instanceof FeedsRecommendFooterFragment) {
                ((FeedsRecommendFooterFragment) fragment).setRefresh(PageSource.Home);
            }
            if (fragment instanceof HomePostTabFragment) {
                ((HomePostTabFragment) fragment).setRefresh(PageSource.Home);
            }
        }
    }

    public void setNeedHandleActionMoveEvent(boolean needHandleActionMove) {
        this.needHandleActionMove = needHandleActionMove;
    }

    public void setCanParentScrollEnable(boolean canParentScroll) {
        this.canParentScroll = canParentScroll;
    }

    public void setAttached(boolean attached) {
        isAttached = attached;
    }

    public boolean isAttached() {
        return isAttached;
    }

    public boolean isCanParentScroll() {
        return canParentScroll;
    }


    /**
     * The listener is stored here for page-change notices and also handed to the adapter. If the
     * adapter is not the multi-footer type, only the local copy is kept.
     */
    public void setInnerFragmentChangeListener(RecommendFooterFragmentChangeListener changeListener) {
        mFooterChangeListener = changeListener;
        if (!(mFragmentAdapter instanceof MultiFooterRecommendFragmentAdapter)) {
            return;
        }
        MultiFooterRecommendFragmentAdapter fragmentAdapter = (MultiFooterRecommendFragmentAdapter)this.mFragmentAdapter;
        fragmentAdapter.setInnerFragmentChangeListener(changeListener);
    }

    public void setRecommendItemTrackListener(RecommendItemTrackListener changeListener) {
        if (!(mFragmentAdapter instanceof MultiFooterRecommendFragmentAdapter)) {
            return;
        }
        MultiFooterRecommendFragmentAdapter fragmentAdapter = (MultiFooterRecommendFragmentAdapter) this.mFragmentAdapter;
        fragmentAdapter.setRecommendItemTrackListener(changeListener);
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener recommendOnScrollListener) {
        if (!(mFragmentAdapter instanceof MultiFooterRecommendFragmentAdapter)) {
            return;
        }
        MultiFooterRecommendFragmentAdapter fragmentAdapter = (MultiFooterRecommendFragmentAdapter)this.mFragmentAdapter;
        fragmentAdapter.setOnScrollListener(recommendOnScrollListener);
    }


    /**
     * True asks the adapter to drop the recommend top padding while the tab header is shown;
     * applySingleTabLayout passes false.
     */
    private void setHideRecommendPaddingTop(boolean hideRecommendTitle) {
        if (!(mFragmentAdapter instanceof MultiFooterRecommendFragmentAdapter)) {
            return;
        }
        MultiFooterRecommendFragmentAdapter fragmentAdapter = (MultiFooterRecommendFragmentAdapter)this.mFragmentAdapter;
        fragmentAdapter.setHideRecommendPaddingTop(hideRecommendTitle);
    }

    /**
     * Tab image clicks call setSelectedTab with scrolling, so the pager moves and onPageSelected
     * then redraws the header. Clicks from other views, including the tab selector layout, match
     * neither id and do nothing.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_feeds_footer_title) {
            setSelectedTab(MultiFooterTabItem.FOOTER_TAB_TYPE.FEEDS, false);
        } else if (viewId == R.id.tv_ugc_footer_title) {
            setSelectedTab(MultiFooterTabItem.FOOTER_TAB_TYPE.UGC, false);
        }
    }

    /**
     * currentIndex is 1 for FEEDS and 0 for UGC, the reverse of the page numbers. FEEDS draws the
     * first tab selected and the second unselected and, unless ignoreScroll is set, moves to page
     * 0; UGC does the opposite and moves to page 1. Images load only when footerAdsBean is set,
     * using the dark-mode URLs when the theme is dark.
     */
    private void setSelectedTab(MultiFooterTabItem.FOOTER_TAB_TYPE tabItem, boolean ignoreScroll) {
        //底部按钮进行更新
        int currentIndex = 0;
        if( tabItem == MultiFooterTabItem.FOOTER_TAB_TYPE.FEEDS) { //点击了左边的按钮
            currentIndex = 1;
        }
        if (footerAdsBean != null) {
            if (ThemeUtils.INSTANCE.isDarkMode(mContext)) {
                ImageLoaderFacade.getInstance().loadImage(feedsTitleImage,currentIndex != 0 ? footerAdsBean.firstTabDarkModeSelectedImageUrl : footerAdsBean.firstTabDarkModeImageUrl);
                ImageLoaderFacade.getInstance().loadImage(ugcTitleImage,currentIndex != 0 ? footerAdsBean.secondTabDarkModeImageUrl : footerAdsBean.secondTabDarkModeSelectedImageUrl);
            } else {
                ImageLoaderFacade.getInstance().loadImage(feedsTitleImage,currentIndex != 0 ? footerAdsBean.firstTabSelectedImageUrl : footerAdsBean.firstTabImageUrl);
                ImageLoaderFacade.getInstance().loadImage(ugcTitleImage,currentIndex != 0 ? footerAdsBean.secondTabImageUrl : footerAdsBean.secondTabSelectedImageUrl);
            }
        }
        // The header background is set to the same drawable for either tab.
        tabSelectorLayout.setBackgroundResource(R.drawable.bg_multi_footer_ugc_fragment_title_select);

        // The page listener and applyFooterAds pass true, so no page change is started from those
        // calls.
        if (ignoreScroll) {
            return;
        }

        viewPager.setCurrentItem(currentIndex == 1 ? 0 : 1);

    }


    /**
     * Returns whatever the adapter reports as current, or null when there is no adapter.
     */
    public BaseRecommendFooterFragment getCurrentFooterFragment () {
        if (mFragmentAdapter == null) {
            return null;
        }
        return mFragmentAdapter.getCurrentFragment();
    }

    public void setIsClickTitleBarContentToTop() {
        clickTitleBarToTop = true;
    }

    /**
     * 设置 recyclerView 试图居于offset位置
     */
    public void setSelection(int offset) {
        // Applies the offset to every footer fragment: post fragments directly, and feeds
        // fragments through their CNRecommendView when it exists. Null fragments and other types
        // are skipped.
        if (mFragmentAdapter == null) {
            return;
        }
        for (BaseRecommendFooterFragment fragment : mFragmentAdapter.getFragments()) {
            if (fragment == null) {
                continue;
            }
            if (fragment instanceof HomePostTabFragment) {
                ((HomePostTabFragment)fragment).setSelection(offset);
            } else if (fragment instanceof FeedsRecommendFooterFragment) {
                FeedsRecommendFooterFragment fragment1 = (FeedsRecommendFooterFragment) fragment;
                if (fragment1.getRecommendView() == null) {
                    continue;
                }
                fragment1.getRecommendView().setSelection(offset);
            }
        }
    }

    /**
     * Decided by the first FeedsRecommendFooterFragment only. It is true when the layout manager
     * of that fragment's current RecyclerView has at least one child view. It is false if the
     * view, the RecyclerView or the layout manager is missing, or if no feeds fragment exists.
     */
    public boolean isFeedsListNotEmpty() {
        if (mFragmentAdapter == null) {
            return  false;
        }
        for (BaseRecommendFooterFragment fragment : mFragmentAdapter.getFragments()) {
            if (fragment == null) {
                continue;
            }
            if (fragment instanceof FeedsRecommendFooterFragment) {
                FeedsRecommendFooterFragment fragment1 = (FeedsRecommendFooterFragment)fragment;
                if (fragment1.getRecommendView() == null) {
                    return  false;
                }
                if (fragment1.getRecommendView().getCurrentRecyclerView() == null) {
                    return false;
                }

                if (fragment1.getRecommendView().getCurrentRecyclerView().getLayoutManager() == null) {
                    return false;
                }
               return fragment1.getRecommendView().getCurrentRecyclerView().getLayoutManager().getChildCount() != 0 ;
            }
        }
        return false;
    }
    /**
     * 将首页隐藏状态传递给底部 feeds 流
     */
    public void setHomeFragmentHidden(boolean hidden) {
        // Like the forwarding methods below, this does nothing when no feeds fragment with a
        // recommend view is found.
        CNRecommendView recommendView = getFeedsFooterValidRecommendView();
        if (recommendView != null) {
            recommendView.setHomeFragmentHidden(hidden);
        }
    }

    public void setFeedTitleText(boolean isShowRedPoint) {
        CNRecommendView recommendView = getFeedsFooterValidRecommendView();
        if (recommendView != null) {
            recommendView.setFeedTitleText(isShowRedPoint);
        }

    }

    /**
     * 按 selectIndex 选中推荐选项卡
     */
    public void selectRecommendIndex(int selectIndex) {
        MilavanLog.i("MultiFooterRecommendView", "点击文本选择器，selectIndex = " + selectIndex);
        CNRecommendView recommendView = getFeedsFooterValidRecommendView();
        if (recommendView  != null) {
            MilavanLog.i("MultiFooterRecommendView", "点击文本选择器，recommend 不为空，selectIndex = " + selectIndex);
            recommendView.selectTab(selectIndex);
        }
    }

    public void refreshFeedsRecommend() {
        CNRecommendView recommendView = getFeedsFooterValidRecommendView();
        if (recommendView  != null) {
            recommendView.refreshFeedsRecommend();
        }
    }

    /**
     * 更新 新人红包显示，CNRecommendView 使用
     */
    public void updateRecommendRedPacketShow (boolean isShow) {
        CNRecommendView feedsFooterValidRecommendView = getFeedsFooterValidRecommendView();
        if (feedsFooterValidRecommendView != null) {
            feedsFooterValidRecommendView.updateRecommendRedPacketShow(isShow);
        }

    }

    /**
     * 尝试更新老人推荐流数据
     */
    public boolean tryShowElderFeeds() {
        // Refreshes only when the first inner fragment is a RecommendInnerFragment whose elder
        // flag equals the current elder mode; it then fetches with cache and returns true. A
        // missing view, an empty adapter, another fragment type or a mismatch returns false
        // without fetching.
        CNRecommendView recommendView = getFeedsFooterValidRecommendView();
        if (recommendView == null || recommendView.getRecommendFragmentAdapter() == null || recommendView.getRecommendFragmentAdapter().getCount() <= 0) {
            return false;
        }
        Fragment fragment =  recommendView.getRecommendFragmentAdapter().getItem(0);
        if (fragment instanceof RecommendInnerFragment) {
            if (((RecommendInnerFragment)fragment).isElder() == ElderOpenUtil.getInstance().isElderMode()) {
                recommendView.fetchDataWithCache("", null, true);
                return true;
            }
        }
        return false;

    }

    /**
     * Returns the view of the first FeedsRecommendFooterFragment that has one. A feeds fragment
     * whose view is still null is skipped and the search continues.
     */
    @Nullable
    private CNRecommendView getFeedsFooterValidRecommendView() {
        if (mFragmentAdapter == null) {
            return  null;
        }
        for (BaseRecommendFooterFragment fragment : mFragmentAdapter.getFragments()) {
            if (fragment == null) {
                continue;
            }
            if (fragment instanceof FeedsRecommendFooterFragment) {
                FeedsRecommendFooterFragment fragment1 = (FeedsRecommendFooterFragment)fragment;
                if (fragment1.getRecommendView() == null) {
                    continue;
                }
               return fragment1.getRecommendView();
            }
        }
        return null;
    }

    /**
     * Home 多索引底 feeds fragment 是否被选中
     */
    public boolean isFeedsFooterSelected () {
        //判断当前选中的 fragment
        BaseRecommendFooterFragment currentFragment = getCurrentFooterFragment();
        // Returns false when there is no adapter, because the null current fragment fails the
        // instanceof check.
        return currentFragment instanceof FeedsRecommendFooterFragment ;
    }

    private boolean isPostFooterSelected () {
        //判断当前选中的 fragment
        BaseRecommendFooterFragment currentFragment = getCurrentFooterFragment();
        return currentFragment instanceof HomePostTabFragment ;
    }


    /**
     * Set on the adapter by applyFooterAds to switch to the UGC tab when the feeds list scrolls to
     * its end.
     */
    public interface IFeedsRecommendScrollEndListener {
        void onScrollEnd();
    }

    public void setMultiTitleSelect (boolean isSelect) {
        multiRecommendRoot.setSelected(isSelect);
    }


    /**
     * Exact match against getFooterFragmentSize, which returns 0 without the multi-footer adapter
     * or its fragment list, so asking for 0 also matches those cases.
     */
    public boolean isFooterFragmentCount (int count) {
        if (count != getFooterFragmentSize()) {
            return false;
        }
        return true;
    }

    public int getFooterFragmentSize() {
        if (mFragmentAdapter == null || !(mFragmentAdapter instanceof MultiFooterRecommendFragmentAdapter)) {
            return 0;
        }
        MultiFooterRecommendFragmentAdapter multiFooterRecommendFragmentAdapter = (MultiFooterRecommendFragmentAdapter) mFragmentAdapter;
        if (multiFooterRecommendFragmentAdapter.getFragments() == null) {
            return 0;
        }
        return multiFooterRecommendFragmentAdapter.getFragments().size();
    }

    public int getAllTitleHeadHeight() {
        // Header height in pixels: 42 dp for the tab header when footerAdsBean is "show" or
        // "select", plus the feeds title bar height, plus a fixed 24 dp. Example at 3 px per dp
        // with a 120 px title bar: 126 + 120 + 72 = 318. With no header ad it is 192.
        int adsHeight = footerAdsBean != null && (TextUtils.equals(footerAdsBean.actionType,"show")
                || TextUtils.equals(footerAdsBean.actionType,"select")) ? ServiceLocator.instance.getDevice2().dp2px(42.0f) : 0;

        CNRecommendView recommendView = getFeedsFooterValidRecommendView();
        int feedsHeadHeight = recommendView != null ? recommendView.getTitleBarHeight() : 0;
        return   adsHeight + feedsHeadHeight + ServiceLocator.instance.getDevice2().dp2px(24.0f);
    }

    /**
     * The cast is guarded by isPostFooterSelected, which checks the same current fragment.
     */
    private void clickPostTabExposure () {
        if (isPostFooterSelected()) {
            HomePostTabFragment  homePostTabFragment = (HomePostTabFragment) this.getCurrentFooterFragment();
            homePostTabFragment.clickSelectPostTabExposure();

        }
    }


}
