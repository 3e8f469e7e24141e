package com.milavan.wireless.recommend;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velrinix.wrieless.advertisement.ui.util.AdFeedbackReporter;
import com.velrinix.wrieless.advertisement.ui.util.SimpleOkHttpHelper;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.commonlibrary.utils.ElderOpenUtil;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.api.AdFeedbackManager;
import com.milavan.wireless.ads.utils.AdsFeedsReportUtils;
import com.milavan.wireless.ads.utils.AdsHttpReportUtils;
import com.milavan.wireless.ads.utils.AdsInfoUtils;
import com.milavan.wireless.ads.utils.AdsRouterManager;
import com.milavan.wireless.ads.utils.MzReportUtils;
import com.milavan.wireless.ads.view.FeedsAdxFlyVideoView;
import com.milavan.wireless.ads.view.FeedsAdxGoodsVideoView;
import com.milavan.wireless.ads.view.FeedsAdxThirdPartyVideoView;
import com.milavan.wireless.ads.view.third_party.GuoGuoYLHSDKFeedsView;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.footer.Iface.RecommendFooterFragmentChangeListener;
import com.milavan.wireless.footer.base.BaseRecommendFooterFragment;
import com.milavan.wireless.footer.utils.FeedsFooterUtils;
import com.milavan.wireless.recommend.datasource.CNRecommendDataSource;
import com.milavan.wireless.recommend.datasource.RecommendDataCallback;
import com.milavan.wireless.recommend.entity.CNAdxFeedbackUrlContent;
import com.milavan.wireless.recommend.entity.CNAdxRecommendFlyVideoItem;
import com.milavan.wireless.recommend.entity.CNAdxRecommendGoodItem;
import com.milavan.wireless.recommend.entity.CNAdxRecommendKeywordItem;
import com.milavan.wireless.recommend.entity.CNAdxRecommendPicItem;
import com.milavan.wireless.recommend.entity.CNAdxRecommendPictureAndTextItem;
import com.milavan.wireless.recommend.entity.CNRecommendTab;
import com.milavan.wireless.recommend.entity.RecommendContent;
import com.milavan.wireless.recommend.entity.sdk.CNAdxRecommendSDKRenderItem;
import com.milavan.wireless.recommend.utils.ExposureUtils;
import com.milavan.wireless.recommend.view.GuoGuoRecommendGuessLikeView;
import com.milavan.wireless.utils.LottieSwitchHelper;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.debug.ADFileLogWrapper;
import com.milavan.wireless.widget.view.EmptyResultView;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import unnamed.AdxFeedsVideoWidgetNode;
import unnamed.CommerceAppMonitor;
import unnamed.ExpandSceneEvent;
import unnamed.FeedbackShownEvent;
import unnamed.RequestSource;
import unnamed.StatisticsTracker;

/**
 * Fragment for one recommendation tab of the feed. Create it through newInstance, because onCreate
 * reads the tab from its arguments and dereferences it. Host setters are read at different times.
 * setupDataSource pushes mPageSource and mSimilarItemId into the data source during onCreate, and
 * their setters forward them again later. The recycled view pool is applied only inside
 * initRecyclerView, so setRecyclerViewPool must be called before the view is built.
 */
@TryCatchMonitor(moduleName = "AdsBusiness")
public class RecommendInnerFragment  extends BaseRecommendFooterFragment {
    /**
     * Tag for every log line this fragment writes.
     */
    private static final String TAG = "HomePageFooterFragment";
    /**
     * Argument keys written by newInstance and read back in onCreate; the tab travels as a
     * Serializable and the position as an int.
     */
    private static final String BUNDLE_KEY_RECOMMEND_CODE = "BUNDLE_KEY_RECOMMEND_CODE";
    private static final String BUNDLE_KEY_POSITION = "BUNDLE_KEY_POSITION";
    // 点击事件
    public static final String CLICK_EVENT_TYPE = "cpcClk";
    // 曝光事件
    public static final String EXPOSE_EVENT_TYPE = "cpcExp";
    // 找相似点击事件
    public static final String SIMILAR_EVENT_TYPE = "similarClk";

    /**
     * Created in onCreate with the column mode known at that time and bound to the data source.
     * Every list change reaches it through setDataChange, and the exposure code reads items back
     * from it as JSON with getItemContent.
     */
    private RecommendAdapter mAdapter;
    private int mCurrentPosition; // 当前 Fragment 的位置
    /**
     * Built once by setupDataSource from the tab's pit id. Most public methods treat a null value
     * as nothing to do. It supplies the red packet token that goes into the goods, picture,
     * picture-and-text, fly video and SDK tracking maps.
     */
    private CNRecommendDataSource dataSource;

    /**
     * Elder mode as read once in onCreate. initView uses it to decide on background colours, while
     * setRecyclerViewItemOffset asks ElderOpenUtil again on every call instead of reading this
     * value.
     */
    private boolean isElder;
    /**
     * Main-thread handler, created on first need by setRvDataChange to clear isForceRefresh after
     * a delay. onDestroy removes its pending callbacks, so the delayed reset cannot run after
     * destruction.
     */
    private Handler mHandler;

    /**
     * Shared pool handed in by the host. It is applied only in initRecyclerView, so it has to be
     * set before the RecyclerView is initialised.
     */
    private RecyclerView.RecycledViewPool mRecyclerViewPool;
    /**
     * Told that this fragment is the current inner fragment when it becomes visible and the feeds
     * footer is enabled.
     */
    private RecommendFooterFragmentChangeListener mFooterChangeListener;

    /**
     * Host callback that receives every tracking map built here. Several exposure overloads return
     * before marking an item exposed when this is null, so those items are tried again on the next
     * scan.
     */
    CNRecommendView.RecommendItemTrackListener recommendItemTrackListener;

    /**
     * Tab whose pid and pit id go into tracking; set by setupDataSource and setIsSingleColumFeeds.
     * The picture, picture-and-text, keyword and fly video exposure overloads dereference it.
     */
    CNRecommendTab recommendTab;

    /**
     * 是不是父容器滑动
     */
    boolean parentScroll = true;

    /**
     * Scratch rectangle reused by handlerParentScrollItemExposeTrack for getGlobalVisibleRect, so
     * the per-item check does not allocate.
     */
    private Rect rect = new Rect();

    int currentPosition = -1;

    /**
     * Item view holding the fly video that an exposure scan last found. Non-forced stops target it
     * after every parent-scroll scan. It is cleared only when stopAndRelease reports success, and
     * setUserVisibleHint exposes a fly video again only while it is null.
     */
    private View flyVideoView;

    /**
     * 相似推荐使用
     */
    private String mSimilarItemId = "";

    /**
     * 页面来源
     */
    CNRecommendView.PageSource mPageSource;

    /**
     * Item views of the third-party video types, registered during exposure so they can be stopped
     * later. A view leaves the list only when stopPlayback on its video returns true. Callers loop
     * over a copy because stopping removes entries.
     */
    private List<View> thirdPartyVideoViewList = new ArrayList<>();

    /**
     * Packs the tab and its position into the fragment arguments, which are kept across fragment
     * recreation and are what onCreate expects to find.
     */
    public static RecommendInnerFragment newInstance(CNRecommendTab code, int position) {
        RecommendInnerFragment fragment = new RecommendInnerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_KEY_RECOMMEND_CODE, code);
        bundle.putInt(BUNDLE_KEY_POSITION, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Tab taken from the arguments or from setIsSingleColumFeeds; it sets the column mode and is
     * what getCurrentRecommendTab returns.
     */
    private CNRecommendTab mCurrentItemBean;

    /**
     * Switches the list to the column mode of the given tab. It needs onCreate and the view to
     * have run already, since it uses dataSource, recyclerView, mAdapter and the root views
     * without null checks. A new layout manager is built for the mode and the adapter gets the
     * same flag. Single column paints both the root and the load-fail view white; two columns
     * paint only the root, in the light colour.
     */
    public void setIsSingleColumFeeds(CNRecommendTab mCurrentItemBean) {
        this.mCurrentItemBean = mCurrentItemBean;
        dataSource.setCurrentRecommendTab(mCurrentItemBean);
        recommendTab = this.mCurrentItemBean;
        this.mIsShowSingleColumn = mCurrentItemBean.getShowSingleColumn();
        recyclerView.setLayoutManager(generateRenderLayoutManager(this.mIsShowSingleColumn));
        mAdapter.setIsSingleColumn(this.mIsShowSingleColumn);
        if (this.mIsShowSingleColumn) {
            mRootView.setBackgroundColor(getResources().getColor(R.color.cn_background_color_white));
            mLlRecommendLoadFail.setBackgroundColor(getResources().getColor(R.color.cn_background_color_white));
        } else {
            mRootView.setBackgroundColor(getResources().getColor(R.color.cn_background_color_light));
        }
    }

    /**
     * How close to the end an exposed item must be before more items load, used only when there is
     * no data source. onCreate replaces the default 4 with the feeds_load_more_index config value.
     */
    private int startLoadMoreIndex = 4;

    public boolean isSingleColumFeeds() {
        return mIsShowSingleColumn;
    }

    /**
     * Registers for events, restores the tab and position, builds the data source and the adapter,
     * and wires the item events. recommendTab is set only inside setupDataSource, so the arguments
     * written by newInstance must be present for the last step.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, hence the check. Once
        // registered, the two onEvent methods receive FeedbackShownEvent and RequestSource posts.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCurrentPosition = bundle.getInt(BUNDLE_KEY_POSITION, 0);
            mCurrentItemBean = (CNRecommendTab) bundle.getSerializable(BUNDLE_KEY_RECOMMEND_CODE);
            this.mIsShowSingleColumn = mCurrentItemBean.getShowSingleColumn();
            setupDataSource(mCurrentItemBean);
        }

        // Read after the data source already exists, yet preloadMoreByIndex uses this value only
        // while dataSource is null.
        startLoadMoreIndex = ServiceLocator.INSTANCE.getConfig3().getInt("advertise", "feeds_load_more_index", 4);

        isElder = ElderOpenUtil.getInstance().isElderMode();

        // The adapter takes the column mode from the arguments; a later setIsSingleColumFeeds
        // updates it through setIsSingleColumn.
        mAdapter = new RecommendAdapter(this.getContext(), this.mIsShowSingleColumn);
        mAdapter.setDateSource(dataSource);
        recommendViewActionEvent = new RecommendViewActionEvent(this.getContext(), recommendTab.getPitIdLong());
        mAdapter.setOnRecommendViewEvent(recommendViewActionEvent);
    }

    public void scrollerToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public int getRecycleViewFirstVisibleItemPosition() {
        return super.getRecycleViewFirstVisibleItemPosition();
    }

    @Override
    public int getRecycleViewLastVisibleItemPosition() {
        return super.getRecycleViewLastVisibleItemPosition();
    }

    /**
     * The list sits inside a scrolling page, so laid-out items may be off screen: these give the
     * first and last laid-out positions whose view has on-screen area, or NO_POSITION.
     */
    public int getRealFirstVisibleItemPosition() {
        int first = getRecycleViewFirstVisibleItemPosition();
        int last = getRecycleViewLastVisibleItemPosition();
        // When nothing is laid out, the first position is NO_POSITION (-1), and the i >= 0 bound
        // ends the loop before any lookup.
        for (int i = first; i >= 0 && i <= last; i++) {
            if (isOnScreen(i)) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    public int getRealLastVisibleItemPosition() {
        int first = getRecycleViewFirstVisibleItemPosition();
        int last = getRecycleViewLastVisibleItemPosition();
        // Walks down from the last laid-out position, so it returns the highest-numbered item that
        // has visible area. A last position of -1 skips the loop.
        for (int i = last; i >= 0 && i >= first; i--) {
            if (isOnScreen(i)) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * A position counts as on screen only when its view is laid out, visible along its whole
     * parent chain, and keeps some area after clipping by its parents and the window. A new Rect
     * is used so the shared rect field is left alone.
     */
    private boolean isOnScreen(int position) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return false;
        }
        View view = recyclerView.getLayoutManager().findViewByPosition(position);
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    public RecommendViewActionEvent recommendViewActionEvent;

    /**
     * The item views' events of this list: a long-press delete removes the item from the data
     * source, and each bound item goes to the exposure report.
     */
    public class RecommendViewActionEvent extends DefaultRecommendViewEvent {

        public RecommendViewActionEvent(Context context, long pitId) {
            super(context, pitId);
        }

        /**
         * Removal goes to the data source rather than to the adapter; with no data source the
         * request is dropped.
         */
        @Override
        public void removeItem(int index) {
            if (dataSource != null) {
                dataSource.removeItem(index);
            }
        }

        @Override
        public void onContentBound(int position, RecommendContent item) {
            reportItemExposure(position, item);
        }
    }

    /**
     * Opens an ad target and reports each launch step. An empty deeplink goes straight to the web
     * link. Otherwise routeDeeplink is tried: its callback reports TRY_DEEP_LINK before the
     * launch, then LAUNCH_BY_URL_SCHEME or LAUNCH_FAIL with the result. A false return from
     * routeDeeplink itself reports LAUNCH_FAIL and falls back to the web link. Every report
     * carries the item index as __INDEX__.
     */
    final void flyAdRouter(String deeplink, String linkUrl, List<CNAdxFeedbackUrlContent> feedbackUrls,
                           boolean allowRepeatReport, String source, long pitId,
                           int index, String taobaoWindVaneUrl) {

        // With no deeplink there is no launch attempt, so none of the launch feedback URLs and no
        // call_to_end event are sent.
        if (TextUtils.isEmpty(deeplink)) {
            AdsRouterManager.INSTANCE.routeToUrl(linkUrl, false, this.getContext(), false, 421);
            return;
        }
        // routeDeeplink gets the application context from ServiceLocator, while both web fallbacks
        // use this fragment's context.
        boolean success = AdsRouterManager.INSTANCE.routeDeeplink(deeplink, linkUrl, ServiceLocator.INSTANCE.getEnv2().getApplication(), false, false, taobaoWindVaneUrl, new AdsRouterManager.IDeeplinkResult() {
            @Override
            public void onPreLaunch() {
                HashMap<String, String> feedbackUrlParamsMap3 = new HashMap<>();
                feedbackUrlParamsMap3.put("__INDEX__", String.valueOf(index));
                AdsFeedsReportUtils.Companion.reportFeedbackUrls("TRY_DEEP_LINK", feedbackUrls,false, mPageSource, allowRepeatReport, feedbackUrlParamsMap3);
            }

            @Override
            public void onResult(boolean result) {
                // Success records the deeplink with result true. Failure records linkUrl with
                // result false, the same as the synchronous failure path below.
                if (result) {
                    HashMap<String, String> feedbackUrlParamsMap3 = new HashMap<>();
                    feedbackUrlParamsMap3.put("__INDEX__", String.valueOf(index));
                    AdsFeedsReportUtils.Companion.reportFeedbackUrls("LAUNCH_BY_URL_SCHEME", feedbackUrls, false, mPageSource, allowRepeatReport, feedbackUrlParamsMap3);

                    uploadCallAppResult(source, deeplink, String.valueOf(pitId), true);

                } else {
                    HashMap<String, String> feedbackUrlParamsMap3 = new HashMap<>();
                    feedbackUrlParamsMap3.put("__INDEX__", String.valueOf(index));
                    AdsFeedsReportUtils.Companion.reportFeedbackUrls("LAUNCH_FAIL", feedbackUrls, false, mPageSource, allowRepeatReport, feedbackUrlParamsMap3);

                    uploadCallAppResult(source, linkUrl, String.valueOf(pitId), false);
                }

            }
        });

        // A false return means the deeplink could not be routed at all. The same LAUNCH_FAIL
        // report and call_to_end record are sent, and the web link is opened instead.
        if(!success) {
            HashMap<String, String> feedbackUrlParamsMap2 = new HashMap<>();
            feedbackUrlParamsMap2.put("__INDEX__", String.valueOf(index));
            AdsFeedsReportUtils.Companion.reportFeedbackUrls("LAUNCH_FAIL", feedbackUrls, false, mPageSource, allowRepeatReport, feedbackUrlParamsMap2);

            uploadCallAppResult(source, linkUrl, String.valueOf(pitId), false);

            AdsRouterManager.INSTANCE.routeToUrl(linkUrl, false, this.getContext(), false, 421);
        }
    }



    //调用应用返回结果埋点
    private void uploadCallAppResult(String source, String uri, String pitId, boolean express) {
        // Sends one call_to_end event under Page_CNHome, whatever page this fragment sits on;
        // express becomes the string "true" or "false" under the result key.
        HashMap<String, String> map = new HashMap<>();
        map.put("source", source);
        map.put("linkUrl", uri);
        map.put("result", express ? "true" : "false");
        map.put("pitId", pitId);
        StatisticsTracker.ctrlClick("Page_CNHome", "call_to_end", map);
    }

    private int calculateTargetPosition(StaggeredGridLayoutManager layoutManager, int spanCount, int currentBottomPosition) {
        int targetPosition = currentBottomPosition + 1;

        int generatePosition = generatePosition(layoutManager, targetPosition, spanCount);

        if(generatePosition != spanCount) {
            targetPosition ++;
        }

        return targetPosition;
    }

    private int generatePosition(StaggeredGridLayoutManager layoutManager, int position, int spanCount) {
        int generatePosition = spanCount;

        View view = layoutManager.findViewByPosition(position);

        if(view != null) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams();

            int spanIndex = layoutParams.getSpanIndex();

            generatePosition = spanIndex;
        }

        return generatePosition;
    }

    CNAdxRecommendGoodItem currentGoodsItem;

    /**
     * Exposure for goods items. The first call marks the item, tells the adapter, may trigger
     * loadMore, sends the EXPOSURE feedback URLs, records whether the find-similar entry is
     * visible, calls reportGoodItemClick, and then hands the expose map to the listener. For
     * fly_ad_goods items with utLdArgs, the new-style Feed_Recommendation map is sent on every
     * call, whether the item is already exposed or not.
     */
    private void onAdxItemExposeTrack(final int index, CNAdxRecommendGoodItem data) {

        // An already exposed item only repeats the new-style track; everything else in this method
        // runs only on the first exposure.
        if (data.exposed) {
            if(recommendItemTrackListener != null) {
                if (TextUtils.equals("fly_ad_goods", data.templateCode)
                        && !TextUtils.isEmpty(data.utLdArgs)) {
                    recommendItemTrackListener.onTrackItemShow(index, buildNewTrackMap(index, data, "Feed_Recommendation"));
                }
            }

            return;
        }
        // The flag is set on the object converted from the adapter's JSON, and
        // updateItemData(index) tells the adapter about it. The scans decide from the JSON whether
        // an item is already exposed.
        data.exposed = true;
        mAdapter.updateItemData(index);

        preloadMoreByIndex(index);

        // 透出日志
        HashMap<String, String> feedbackUrlParamsMap = new HashMap<>();
        feedbackUrlParamsMap.put("__INDEX__", String.valueOf(index));
        // __ACTIVE__ is 1 or 0 from isSplashPreloadEnabled, and __HB_LOG__ carries the current pit
        // id from AdsInfoUtils. The other ad overloads send the same keys together with __INDEX__.
        feedbackUrlParamsMap.put("__ACTIVE__", AdsInfoUtils.INSTANCE.isSplashPreloadEnabled() ? "1" : "0");
        feedbackUrlParamsMap.put("__HB_LOG__", AdsInfoUtils.INSTANCE.getCurrentPitId());

        //有蒙层数据
        if (data.adItemDetail != null
                && data.adItemDetail.guideMask != null
                && !TextUtils.isEmpty(data.adItemDetail.guideMask.base64FileUrl)
                && data.adItemDetail.showGuideMask) {
            // The guide mask key is added only when the item has a mask file and asks for it to be
            // shown. Its value follows the Lottie switch: 1 when open, 0 otherwise.
            if (LottieSwitchHelper.isLottieOpen()) {
                feedbackUrlParamsMap.put("__IS_PLAY_GUIDE_MASK__", "1");
            } else {
                feedbackUrlParamsMap.put("__IS_PLAY_GUIDE_MASK__", "0");
            }
        }

        // Goods items pass true for both boolean arguments of reportFeedbackUrls, and their
        // feedback list is not checked for null or empty here, unlike the other overloads.
        AdsFeedsReportUtils.Companion.reportFeedbackUrls("EXPOSURE", data.feedbackUrls, true, mPageSource, true, feedbackUrlParamsMap);

        // 记录“找相似”入口是否展示
        resetFindSimilarEnterData(index, data);
        AdsFeedsReportUtils.Companion.reportGoodItemClick(data, recommendTab, index);

        //回调到 Home 页面进行埋点处理。
        if (recommendItemTrackListener != null) {
            String pid = "";
            String pitId = "";
            if (recommendTab != null) {
                pid = recommendTab.getPid();
                pitId = recommendTab.getPitId();
            }

            HashMap<String, String> paramsMap = new HashMap<>();
            String column = "1";
            // column is "1" for single column and "0" for the two-column grid; the same
            // singleColumn and redPacketToken keys go into each ad map that takes params.
            if (!this.mIsShowSingleColumn) {
                column = "0";
            }
            paramsMap.put("singleColumn", column);
            paramsMap.put("redPacketToken", dataSource.getRecommendSecretQueueStr());

            HashMap<String, String> map = AdsFeedsReportUtils.Companion.buildGoodItemTrackMap(this.trackMap, index, EXPOSE_EVENT_TYPE, data, pid, pitId, paramsMap);
            recommendItemTrackListener.onTrackItemShow(index, map);

            if(TextUtils.equals("fly_ad_goods", data.templateCode)
                    && !TextUtils.isEmpty(data.utLdArgs)){
                recommendItemTrackListener.onTrackItemShow(index,
                        buildNewTrackMap(index, data, "Feed_Recommendation"));
            }
        }
    }

    /**
     * Copies the visibility of the find_similar_enter widget in the item's widget tree into
     * adItemDetail.isShowFindSimilar. The holder must be a RecommendContentVH whose view is a
     * GuoGuoRecommendGuessLikeView with an expand node. Any missing step ends the method without a
     * change, and exceptions are logged rather than thrown.
     */
    private void resetFindSimilarEnterData(int position, CNAdxRecommendGoodItem data) {
        try {
            if (recyclerView == null) {
                return;
            }
            // instanceof is false for a null holder, so an item that is not laid out is skipped
            // here.
            if (!(recyclerView.findViewHolderForAdapterPosition(position) instanceof RecommendAdapter.RecommendContentVH)) {
                return;
            }

            RecommendAdapter.RecommendContentVH viewHolder = (RecommendAdapter.RecommendContentVH) recyclerView.findViewHolderForAdapterPosition(position);
            if (viewHolder == null || !(viewHolder.recommendView instanceof GuoGuoRecommendGuessLikeView)) {
                return;
            }
            GuoGuoRecommendGuessLikeView guoguoRecommendView = (GuoGuoRecommendGuessLikeView) viewHolder.recommendView;
            DXRootView itemView = guoguoRecommendView.getDxRootView();
            if (itemView == null) {
                return;
            }
            DXWidgetNode dxWidgetNode = itemView.getExpandWidgetNode();
            if (dxWidgetNode == null) {
                return;
            }
            DXWidgetNode dwFindSimilar = dxWidgetNode.LK("find_similar_enter");
            if (dwFindSimilar == null) {
                return;
            }
            if (data == null) {
                return;
            }
            if (data.adItemDetail != null) {
                data.adItemDetail.isShowFindSimilar = dwFindSimilar.getVisibility() == View.VISIBLE;
            }
        } catch (Exception e) {
            MilavanLog.e(TAG, "resetFindSimilarEnterData error,error msg = " + e.getMessage());
        }
    }

    /**
     * Exposure for picture items. The new-style Feed_Banner map for fly_ad_picture items with
     * utLdArgs goes out on every call. The rest runs only for an unexposed item: marking, the
     * preload check, the EXPOSURE feedback URLs with allowRepeatReport, the expose map, and the
     * MzReportUtils EXPOSURE_AND_DISPLAY_IMP report with the item's current view. Any failure is
     * logged and swallowed.
     */
    private void onAdxItemExposeTrack(final int index, CNAdxRecommendPicItem data) {
        try {
            if (recommendItemTrackListener == null || data == null || data.adItemDetail == null) {
                return;
            }

            if (TextUtils.equals("fly_ad_picture", data.templateCode)
                    && !TextUtils.isEmpty(data.utLdArgs)) {
                recommendItemTrackListener.onTrackItemShow(index,
                        buildNewTrackMap(index, data, "Feed_Banner"));
            }

            if (data.exposed) {
                return;
            }

            data.exposed = true;
            mAdapter.updateItemData(index);

            preloadMoreByIndex(index);

            List<CNAdxFeedbackUrlContent> feedbackUrls = data.feedbackUrls;
            if (feedbackUrls != null && !feedbackUrls.isEmpty()) {

                HashMap<String, String> feedbackUrlParamsMap2 = new HashMap<>();
                feedbackUrlParamsMap2.put("__ACTIVE__", AdsInfoUtils.INSTANCE.isSplashPreloadEnabled() ? "1" : "0");
                feedbackUrlParamsMap2.put("__INDEX__", String.valueOf(index));
                feedbackUrlParamsMap2.put("__HB_LOG__", AdsInfoUtils.INSTANCE.getCurrentPitId());
                AdsFeedsReportUtils.Companion.reportFeedbackUrls("EXPOSURE", feedbackUrls, false, mPageSource, data.adItemDetail.allowRepeatReport, feedbackUrlParamsMap2);
            }

            HashMap<String, String> paramsMap = new HashMap<>();
            String column = "1";
            if (!this.mIsShowSingleColumn) {
                column = "0";
            }
            paramsMap.put("singleColumn", column);
            paramsMap.put("redPacketToken", dataSource.getRecommendSecretQueueStr());

            HashMap<String, String> map = AdsFeedsReportUtils.Companion.buildPicTrackMap(this.trackMap, index, 0, EXPOSE_EVENT_TYPE, data, this.recommendTab.getPid(), paramsMap);

            recommendItemTrackListener.onTrackItemShow(index, map);

            // The view is null when the position is not laid out; it is passed to MzReportUtils as
            // is.
            View view = recyclerView.getLayoutManager().findViewByPosition(index);

            HashMap<String, String> feedbackUrlParamsMap = new HashMap<>();
            feedbackUrlParamsMap.put("__INDEX__", String.valueOf(index));
            MzReportUtils.reportPicItem(data, "EXPOSURE_AND_DISPLAY_IMP", view, mPageSource, feedbackUrlParamsMap);
        } catch (Throwable th) {
            MilavanLog.e(TAG, "onItemExposeTrack error", th);
        }
    }

    /**
     * Exposure for picture-and-text items. Without a listener or ad detail nothing happens, not
     * even marking, and an exposed item gets no repeat event. Otherwise it follows the picture
     * path, without the new-style map and without the MzReportUtils report.
     */
    private void onAdxItemExposeTrack(final int index, CNAdxRecommendPictureAndTextItem data) {

        if (recommendItemTrackListener == null ||
                data == null ||
                data.adItemDetail == null || data.exposed) {
            return;
        }

        data.exposed = true;
        mAdapter.updateItemData(index);

        preloadMoreByIndex(index);

        List<CNAdxFeedbackUrlContent> feedbackUrls = data.feedbackUrls;
        if (feedbackUrls != null && !feedbackUrls.isEmpty()) {

            // 透出日志
            HashMap<String, String> feedbackUrlParamsMap2 = new HashMap<>();
            feedbackUrlParamsMap2.put("__ACTIVE__", AdsInfoUtils.INSTANCE.isSplashPreloadEnabled() ? "1" : "0");
            feedbackUrlParamsMap2.put("__INDEX__", String.valueOf(index));
            feedbackUrlParamsMap2.put("__HB_LOG__", AdsInfoUtils.INSTANCE.getCurrentPitId());
            AdsFeedsReportUtils.Companion.reportFeedbackUrls("EXPOSURE", feedbackUrls,false, mPageSource,data.adItemDetail.allowRepeatReport, feedbackUrlParamsMap2);
        }

        HashMap<String, String> paramsMap = new HashMap<>();
        String column = "1";
        if (!this.mIsShowSingleColumn) {
            column = "0";
        }
        paramsMap.put("singleColumn", column);
        paramsMap.put("redPacketToken", dataSource.getRecommendSecretQueueStr());

        HashMap<String, String> map = AdsFeedsReportUtils.Companion.buildPictureAndTextTrackMap(this.trackMap, index, 0, EXPOSE_EVENT_TYPE, data, this.recommendTab.getPid(), paramsMap);

        recommendItemTrackListener.onTrackItemShow(index, map);
    }

    /**
     * Exposure for keyword items. data is used without a null check; the scans check it before
     * calling. Feedback URLs are sent with allowRepeatReport fixed to true, and the keyword map is
     * built without the column and red packet params.
     */
    private void onAdxItemExposeTrack(final int index, CNAdxRecommendKeywordItem data) {
        if (recommendItemTrackListener == null) {
            return;
        }
        if (data.exposed) {
            return;
        }
        data.exposed = true;
        mAdapter.updateItemData(index);

        preloadMoreByIndex(index);

        List<CNAdxFeedbackUrlContent> feedbackUrls = data.feedbackUrls;
        if (feedbackUrls != null && !feedbackUrls.isEmpty()) {
            HashMap<String, String> feedbackUrlParamsMap2 = new HashMap<>();
            feedbackUrlParamsMap2.put("__ACTIVE__", AdsInfoUtils.INSTANCE.isSplashPreloadEnabled() ? "1" : "0");
            feedbackUrlParamsMap2.put("__INDEX__", String.valueOf(index));
            feedbackUrlParamsMap2.put("__HB_LOG__", AdsInfoUtils.INSTANCE.getCurrentPitId());
            AdsFeedsReportUtils.Companion.reportFeedbackUrls("EXPOSURE", feedbackUrls, false, mPageSource, true, feedbackUrlParamsMap2);
        }

        HashMap<String, String> map = AdsFeedsReportUtils.Companion.buildKeywordTrackMap(this.trackMap, index, 0, EXPOSE_EVENT_TYPE, data, this.recommendTab.getPid());

        recommendItemTrackListener.onTrackItemShow(index, map);
    }


    /**
     * Exposure for fly video items, which also drives playback. An exposed item goes straight to
     * startPlayback. The first exposure sends the feedback URLs, the expose map and a
     * VIDEO_EXPOSURE report, and then hands the data to the video view through
     * setFlyGoodsVideoData.
     */
    private void onAdxItemExposeTrack(final int index, CNAdxRecommendFlyVideoItem data, View view) {
        if (recommendItemTrackListener == null) {
            return;
        }

        if (data == null || data.adItemDetail == null) {
            return;
        }

        if (data.exposed) {
            //每次可见曝光都要播放
            setFlyVideoPlayOrStop(data, view, false, false, false);
            return;
        }

        mAdapter.updateItemData(index);

        data.exposed = true;

        preloadMoreByIndex(index);

        List<CNAdxFeedbackUrlContent> feedbackUrls = data.feedbackUrls;
        if (feedbackUrls != null && !feedbackUrls.isEmpty()) {
            HashMap<String, String> feedbackUrlParamsMap2 = new HashMap<>();
            feedbackUrlParamsMap2.put("__ACTIVE__", AdsInfoUtils.INSTANCE.isSplashPreloadEnabled() ? "1" : "0");
            feedbackUrlParamsMap2.put("__INDEX__", String.valueOf(index));
            feedbackUrlParamsMap2.put("__HB_LOG__", AdsInfoUtils.INSTANCE.getCurrentPitId());
            AdsFeedsReportUtils.Companion.reportFeedbackUrls("EXPOSURE", feedbackUrls,false, mPageSource, data.adItemDetail.allowRepeatReport, feedbackUrlParamsMap2);
        }

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("singleColumn", mIsShowSingleColumn ? "1" : "0");
        paramsMap.put("redPacketToken", dataSource.getRecommendSecretQueueStr());

        HashMap<String, String> map = AdsFeedsReportUtils.Companion.buildFlyVideoTrackMap(this.trackMap, index, 0, EXPOSE_EVENT_TYPE, data, this.recommendTab.getPid(), paramsMap);

        recommendItemTrackListener.onTrackItemShow(index, map);

        HashMap<String, String> feedbackUrlParamsMap = new HashMap<>();
        feedbackUrlParamsMap.put("__INDEX__", String.valueOf(index));
        MzReportUtils.reportVideoItem(data, "VIDEO_EXPOSURE", view, mPageSource, feedbackUrlParamsMap);

        setFlyVideoPlayOrStop(data, view, true, false, false);
    }

    /**
     * Exposure for SDK-rendered items. Nothing is reported until canReportExpose is set on the
     * item, and after the first exposure only the two third-party video types resume playback. The
     * first exposure builds the SDK map with page id 800 on LD_NEW and 600 elsewhere. Its EXPOSURE
     * feedback URLs carry the template name and, for adSource 22 or 21, extra fields from
     * sdkViewModel.
     */
    private void onAdxItemExposeTrack(final int index, CNAdxRecommendSDKRenderItem data, View view) {
        if (!data.canReportExpose) {
            MilavanLog.w(TAG, "三方信息流还未渲染出来，不上报曝光");
            return;
        }

        if (data.exposed) {
            if(TextUtils.equals(data.type, "fly_ad_third_party_video")) {
                setThirdPartyVideoPlayOrStop(data, view, false, false, false);
            }

            if(TextUtils.equals(data.type, "fly_ad_third_party_ylh_video")) {
                setThirdPartyVideoPlayOrStop(data, view, false, false, false);
            }
            return;
        }

        data.exposed = true;
        mAdapter.updateItemData(index);

        preloadMoreByIndex(index);

        boolean allowRepeatReport = false;
        if (data.adItemDetail != null) {
            allowRepeatReport = data.adItemDetail.allowRepeatReport;
        }

        String pageId = "600";
        //如果是LD页面
        if (mPageSource == CNRecommendView.PageSource.LD_NEW) {
            pageId = "800";
        }

        HashMap<String, String> paramsMap2 = new HashMap<>();
        paramsMap2.put("singleColumn", mIsShowSingleColumn ? "1" : "0");
        paramsMap2.put("redPacketToken", dataSource.getRecommendSecretQueueStr());

        HashMap<String, String> map = AdsFeedsReportUtils.Companion.buildSdkRenderTrackMap(trackMap, index, EXPOSE_EVENT_TYPE, data, pageId, paramsMap2);
        if (recommendItemTrackListener != null) {
            recommendItemTrackListener.onTrackItemShow(index, map);
        }

        // 透出日志
        HashMap<String, String> feedbackUrlParamsMap2 = new HashMap<>();
        feedbackUrlParamsMap2.put("__TEMPLATE_NAME__", data.type);
        String adSource = data.adSource;
        // Only adSource 22 and 21 add fields; other sources go on with the common keys. For 22,
        // the advertiser source is encoded with StringUtil.getEncodeStr before it is added.
        switch (adSource) {
            case "22":
                feedbackUrlParamsMap2.put("__INTERACTION_TYPE__", data.sdkViewModel.interactionType);
                feedbackUrlParamsMap2.put("__PRO_TYPE__", data.sdkViewModel.proType);
                feedbackUrlParamsMap2.put("__IMAGE_MODE__", data.sdkViewModel.imageMode);
                feedbackUrlParamsMap2.put("__ADVERTISER_SOURCE__", StringUtil.getEncodeStr(data.sdkViewModel.advertiserSource));

                break;

            case "21":
                feedbackUrlParamsMap2.put("__AD_PATTERN_TYPE__", data.sdkViewModel.adPatternType);
                feedbackUrlParamsMap2.put("__IS_APP_AD__", data.sdkViewModel.isAppAd);
                break;
        }


        feedbackUrlParamsMap2.put("__ACTIVE__", AdsInfoUtils.INSTANCE.isSplashPreloadEnabled() ? "1" : "0");
        feedbackUrlParamsMap2.put("__INDEX__", String.valueOf(index));
        feedbackUrlParamsMap2.put("__HB_LOG__", AdsInfoUtils.INSTANCE.getCurrentPitId());

        AdsFeedsReportUtils.Companion.reportFeedbackUrls("EXPOSURE", data.feedbackUrls, false, mPageSource, allowRepeatReport, feedbackUrlParamsMap2);

        // On first exposure, both third-party video types hand their data to the video through
        // setThirdPartyGoodsVideoData; later exposures call playVideo instead.
        if(TextUtils.equals(data.type, "fly_ad_third_party_video")) {
            setThirdPartyVideoPlayOrStop(data, view, true, false, false);
        }

        if(TextUtils.equals(data.type, "fly_ad_third_party_ylh_video")) {
            setThirdPartyVideoPlayOrStop(data, view, true, false, false);
        }
    }

    /**
     * Hidden: force-stops the fly video and every registered third-party video, skipping the
     * on-screen check, then reports how long each laid-out item stayed. Shown: reruns exposure
     * with the scan that matches parentScroll.
     */
    public void homepageFragmentHiddenChange(boolean hidden) {
        if (hidden) {
            if(flyVideoView != null) {
                setFlyVideoPlayOrStop(null, flyVideoView, false, true, true);
            }

            if(thirdPartyVideoViewList != null && !thirdPartyVideoViewList.isEmpty()) {
                // A copy is iterated because a successful stop removes the view from
                // thirdPartyVideoViewList, and changing the live list inside its own loop would
                // throw ConcurrentModificationException.
                List<View> list = new ArrayList<>(thirdPartyVideoViewList);
                for(View view : list) {
                    setThirdPartyVideoPlayOrStop(null, view, false, true, true);
                }
            }

            reportItemStayShowTime();
        } else {
            // parentScroll true selects the fixed first-positions scan; false scans the laid-out
            // range of this list.
            if (!parentScroll) {
                feedsScrollItemExpose();
            } else {
                handlerParentScrollItemExposeTrack();
            }
        }
    }

    /**
     * Only the tab the user sees reruns exposure on resume; tabs whose hint is false are left
     * untouched.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(this.getUserVisibleHint() == true) {
            homepageFragmentHiddenChange(false);
        }
    }

    /**
     * Pausing the visible tab stops its videos and flushes its stay times; other tabs are left
     * alone.
     */
    @Override
    public void onPause() {
        super.onPause();

        if(this.getUserVisibleHint() == true) {
            homepageFragmentHiddenChange(true);
        }
    }

    /**
     * Starts, resumes or stops the fly video inside an item view. The video is reached through the
     * item's widget tree: the node returned by LK for feeds_adx_video_view, then the view at
     * bvo().bpb(), which must be a FeedsAdxFlyVideoView. stop takes priority over play. play true
     * hands over the data with setFlyGoodsVideoData, and false calls startPlayback. A null data
     * with stop false does nothing.
     */
    public void setFlyVideoPlayOrStop(CNAdxRecommendFlyVideoItem data, View view, Boolean play, boolean stop, boolean isForce) {
        if(view == null) {
            return;
        }
        if(!(view instanceof GuoGuoRecommendGuessLikeView)) {
            return;
        }

        // A non-forced stop is skipped while the view still passes canReportExposure, so scans
        // halt only videos that have left view; isForce bypasses this when the whole page hides.
        if(stop == true && isForce == false && ExposureUtils.canReportExposure(this.getContext(), view, mPageSource)) {
            return;
        }

        GuoGuoRecommendGuessLikeView guoguoRecommendView = (GuoGuoRecommendGuessLikeView)view;

        DXRootView itemView = guoguoRecommendView.getDxRootView();
        if (itemView == null) {
            return;
        }
        DXWidgetNode dxWidgetNode = itemView.getExpandWidgetNode();
        if (dxWidgetNode == null) {
            return;
        }

        DXWidgetNode dxVideoWidgetNode = dxWidgetNode.LK("feeds_adx_video_view");
        if (dxVideoWidgetNode == null || dxVideoWidgetNode.bvo() == null || dxVideoWidgetNode.bvo().bpb() == null) {
            return;
        }

        View videoView = dxVideoWidgetNode.bvo().bpb();
        if(!(videoView instanceof FeedsAdxFlyVideoView)) {
            return;
        }
        FeedsAdxFlyVideoView feedsAdxVideoView = (FeedsAdxFlyVideoView)videoView;

        // flyVideoView is forgotten only when stopAndRelease returns true, so after a failed stop
        // the field still points at the view and the next scan tries again.
        if(stop == true) {
            if(feedsAdxVideoView.stopAndRelease()) {
                this.flyVideoView = null;
            }
            return;
        }

        if(data == null) {
            return;
        }

        if(play == true) {
            feedsAdxVideoView.setFlyGoodsVideoData(data);
        } else {
            feedsAdxVideoView.startPlayback(data);
        }
    }

    /**
     * Third-party counterpart of setFlyVideoPlayOrStop. It accepts both
     * GuoGuoRecommendGuessLikeView and GuoGuoYLHSDKFeedsView and finds the
     * FeedsAdxThirdPartyVideoView the same way. A successful stopPlayback drops the view from
     * thirdPartyVideoViewList. play true calls setThirdPartyGoodsVideoData, and false calls
     * playVideo.
     */
    public void setThirdPartyVideoPlayOrStop(CNAdxRecommendSDKRenderItem data, View view, boolean play, boolean stop, boolean isForce) {
        if(view == null) {
            return;
        }
        if(!(view instanceof GuoGuoRecommendGuessLikeView) && !(view instanceof GuoGuoYLHSDKFeedsView)) {
            return;
        }

        if(stop == true && isForce == false && ExposureUtils.canReportExposure(this.getContext(), view, mPageSource)) {
            return;
        }

        DXRootView itemView = null;
        if(view instanceof GuoGuoYLHSDKFeedsView) {
            GuoGuoYLHSDKFeedsView guoguoRecommendView = (GuoGuoYLHSDKFeedsView)view;
            itemView = guoguoRecommendView.getDxRootView();

        } else {
            GuoGuoRecommendGuessLikeView guoguoRecommendView = (GuoGuoRecommendGuessLikeView)view;
            itemView = guoguoRecommendView.getDxRootView();
        }
        if (itemView == null) {
            return;
        }
        DXWidgetNode dxWidgetNode = itemView.getExpandWidgetNode();
        if (dxWidgetNode == null) {
            return;
        }

        DXWidgetNode dxVideoWidgetNode = dxWidgetNode.LK("feeds_adx_video_view");
        if (dxVideoWidgetNode == null || dxVideoWidgetNode.bvo() == null || dxVideoWidgetNode.bvo().bpb() == null) {
            return;
        }

        View videoView = dxVideoWidgetNode.bvo().bpb();
        if(!(videoView instanceof FeedsAdxThirdPartyVideoView)) {
            return;
        }
        FeedsAdxThirdPartyVideoView thirdPartyVideo = (FeedsAdxThirdPartyVideoView)videoView;

        if(stop == true) {
            if(thirdPartyVideo.stopPlayback()) {
                if(thirdPartyVideoViewList.contains(view)) {
                    thirdPartyVideoViewList.remove(view);
                }
            }
            return;
        }

        if(data == null) {
            return;
        }

        if(play == true) {
            thirdPartyVideo.setThirdPartyGoodsVideoData(data);
        } else {
            thirdPartyVideo.playVideo(data);
        }
    }

    /* 页面item曝光上报 */
    private void onItemExposeTrack(final int index, RecommendContent data) {
        // Exposure for plain recommendation content, done only when a listener is set. The first
        // time, it sends adFeedbackUrls, logs them, hands the expose map to the listener, tells
        // the adapter, requests feedbackURL if there is one, and reports the ad show for
        // non-tile_like items with utLdArgs. Every call then sends a new-style map:
        // Feed_Recommendation for tile_like items with utLdArgs, Feed_Banner for the rest.
        try {
            if (recommendItemTrackListener != null) {
                if (!data.exposed) {
                    data.exposed = true;
                    AdFeedbackReporter.report("EXPOSURE", data.adFeedbackUrls);

                    ADFileLogWrapper.writeRtbLog("EXPOSURE", data.adFeedbackUrls);
                    // 这里消费后，通知到Home页面进行处理
                    recommendItemTrackListener.onTrackItemShow(index,
                            buildTrackMap(index, EXPOSE_EVENT_TYPE, data));
                    mAdapter.updateItemData(index);
                    //feedbackURL不为空时进行上报
                    if (!TextUtils.isEmpty(data.feedbackURL)) {
                        SimpleOkHttpHelper.getInstance().request(data.feedbackURL);
                        CommerceAppMonitor.commitAdsEvent(1,
                                (recommendTab != null ? recommendTab.getPid() : "") + "_" + data.nid);

                        ADFileLogWrapper.writeRtbLog("EXPOSURE", data.feedbackURL);
                    }
                    if (!TextUtils.equals("tile_like", data.type)
                            && !TextUtils.isEmpty(data.utLdArgs)) {
                        MilavanLog.i(TAG, "expose position：" + index + " ++ expose pid:" + data.pitId);
                        MilavanLog.i(TAG, "expose material-content-mapper: " + data.materialContentMapper);
                        AdEngine.getInstance().reportAdsShowWithExtra(data.utLdArgs, data.materialContentMapper);
                    }
                }

                if (TextUtils.equals("tile_like", data.type)
                        && !TextUtils.isEmpty(data.utLdArgs)) {
                    recommendItemTrackListener.onTrackItemShow(index, buildNewTrackMap(index, data, "Feed_Recommendation"));
                } else {
                    recommendItemTrackListener.onTrackItemShow(index, buildNewTrackMap(index, data, "Feed_Banner"));
                }
            }
        } catch (Throwable th) {
            MilavanLog.e(TAG, "onItemExposeTrack error", th);
        }
    }

    /**
     * Shared maps reused by buildTrackMap and buildNewTrackMap. Each build clears and refills the
     * same instance, so a returned map must be used before the next build. trackMap is also passed
     * to the AdsFeedsReportUtils builders.
     */
    public HashMap<String, String> trackMap = new HashMap<>();
    public HashMap<String, String> newTrackMap = new HashMap<>();

    /**
     * Fills trackMap for a RecommendContent item. Request ids are added for two pids only, each
     * reading its own key of the request id map and its own preload flag for isUserScroll. A null
     * bean returns the cleared map, and an exception during filling is printed while the partly
     * filled map is returned.
     */
    private HashMap<String, String> buildTrackMap(int position, String eventType, RecommendContent bean) {
        trackMap.clear();
        if (bean != null) {
            try {
                trackMap.put("eventType", eventType);
                if (recommendTab != null) {
                    String pid = recommendTab.getPid();
                    trackMap.put("pid", pid);

                    if (TextUtils.equals(pid, "431046_1007")) {
                        trackMap.put("requestId", AdsHttpReportUtils.INSTANCE.getRequestIdMap().get("600"));
                        trackMap.put("clientRequestId", AdsHttpReportUtils.INSTANCE.getRequestIdMap().get("600"));
                        if(AdsInfoUtils.INSTANCE.isSplashPreloadEnabled()) {
                            trackMap.put("isUserScroll", "1");
                        } else {
                            trackMap.put("isUserScroll", "0");
                        }
                    } else if (TextUtils.equals(pid, "430904_1007")) {
                        trackMap.put("requestId", AdsHttpReportUtils.INSTANCE.getRequestIdMap().get("800"));
                        trackMap.put("clientRequestId", AdsHttpReportUtils.INSTANCE.getRequestIdMap().get("800"));
                        if(AdsInfoUtils.INSTANCE.isPreloadReady()) {
                            trackMap.put("isUserScroll", "1");
                        } else {
                            trackMap.put("isUserScroll", "0");
                        }
                    }
                }
                trackMap.put("itemId", bean.nid);
                trackMap.put("adGroupId", bean.adGroupId);
                trackMap.put("sid", bean.sid);
                trackMap.put("index", String.valueOf(position));
                // 补充cat_id字段
                trackMap.put("catid", bean.catid);
                // catid is written under both spellings of the key.
                trackMap.put("catId", bean.catid);
                trackMap.put("algoCode", bean.algoCode);
                // isDynamicInsert is a string read with Boolean.parseBoolean, so "true" in any
                // letter case gives 1 and anything else, null included, gives 0.
                trackMap.put("isDynamicInsert", String.valueOf(Boolean.parseBoolean(bean.isDynamicInsert) ? 1 : 0));
                // 添加实时推荐参数isEnableRtRecommend
                trackMap.put("isEnableRtRecommend", bean.isEnableRtRecommend);
                // 添加广告场的投放类型
                trackMap.put("adSource", bean.adSource);
                trackMap.put("itemName", bean.title);
                trackMap.put("price", bean.goodPrice);
                trackMap.put("promotionPrice", bean.zkFinalPrice);
                // discountInfoList 以 JSON 字符串上报
                trackMap.put("discountInfoList", JSON.toJSONString(bean.disCountInfoList));
                if (!TextUtils.isEmpty(bean.utLogEdge)) {
                    trackMap.put("utLogEdge", bean.utLogEdge);
                }
                if (!TextUtils.isEmpty(bean.utLogMapEdge)) {
                    trackMap.put("utLogMapEdge", bean.utLogMapEdge);
                }
                // A missing uniqueKey is sent as an empty string so the key is always present,
                // while utLogEdge and utLogMapEdge are left out when empty.
                if (TextUtils.isEmpty(bean.uniqueKey)) {
                    trackMap.put("uniqueKey", "");
                } else {
                    trackMap.put("uniqueKey", bean.uniqueKey);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return trackMap;
    }

    /**
     * Fills newTrackMap with the new-style fields. tagPoint becomes customer_ut_name, and
     * isNewTrack is always "true". adSource is added only for RecommendContent, picture and goods
     * items; other bean types get no adSource key.
     */
    private HashMap<String, String> buildNewTrackMap(int position, BaseAdsBean bean, String tagPoint) {
        newTrackMap.clear();
        if (bean != null) {
            try {
                newTrackMap.put("position", String.valueOf(position));
                newTrackMap.put("utLdArgs", bean.utLdArgs);
                newTrackMap.put("adUtArgs", bean.adUtArgs);
                newTrackMap.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
                newTrackMap.put("customer_ut_name", tagPoint);
                newTrackMap.put("isNewTrack", String.valueOf(true));

                if(bean instanceof RecommendContent) {
                    RecommendContent data = (RecommendContent)bean;
                    newTrackMap.put("adSource", data.adSource);
                } else if(bean instanceof CNAdxRecommendPicItem){
                    CNAdxRecommendPicItem data = (CNAdxRecommendPicItem)bean;
                    newTrackMap.put("adSource", data.adSource);
                } else if(bean instanceof CNAdxRecommendGoodItem) {
                    CNAdxRecommendGoodItem data = (CNAdxRecommendGoodItem)bean;
                    newTrackMap.put("adSource", data.adSource);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return newTrackMap;
    }

    public int getPosition() {
        return mCurrentPosition;
    }

    /**
     * -1 before the data source exists; otherwise the tab pid the data source holds.
     */
    public long getPid() {
        if (dataSource == null) {
            return -1;
        }
        return dataSource.getTabPid();
    }

    /**
     * Empty string before the data source exists.
     */
    public String getFeedsSessionId() {
        if (dataSource == null) {
            return "";
        }
        return dataSource.getFeedsSessionId();
    }

    /**
     * Builds the data source once and keeps it in step with the fragment; a null tab changes
     * nothing. The callback sends list changes to setRvDataChange and sends SDK render deletes and
     * updates straight to the adapter. Page source and similar item id are pushed on every call,
     * and the tab is replaced only when a different instance is passed, compared by reference.
     */
    public void setupDataSource(final CNRecommendTab recommendTab) {
        if (recommendTab == null) {
            return;
        }
        if (dataSource == null) {
            dataSource = new CNRecommendDataSource(recommendTab.getPitIdLong(), this.getContext());
            dataSource.setDataCallback(new RecommendDataCallback() {
                @Override
                public void onDataChange(int type, List<JSONObject> mData, int start, int insertCount, int notifyCount) {
                    setRvDataChange(type, mData, start, insertCount, notifyCount);
                }

                @Override
                public void onDeleteItemData(Collection<JSONObject> mData) {
                    mAdapter.deleteSDKRenderData(mData);
                }

                @Override
                public void onUpdateItemData(String nid, HashMap<Integer, JSONObject> mData) {
                    mAdapter.updateSDKRenderData(nid, mData);
                }

                @Override
                public void onUpdateItemDataChange(int notifyType, int index, JSONObject mData) {
                    if (mAdapter == null) {
                        return;
                    }
                    // Notify type 10 puts the index in the sixth argument of setDataChange and
                    // type 11 in the fifth; other types are ignored.
                    if (notifyType == 10) {
                        mAdapter.setDataChange(notifyType, null, -1, -1, -1, index, mData);
                    } else if (notifyType == 11) {
                        mAdapter.setDataChange(notifyType, null, -1, -1, index, -1, mData);
                    }
                }
            });
        }
        dataSource.setPageSource(mPageSource);
        dataSource.updateSimilarItemId(mSimilarItemId);
        // Reference comparison: an equal but separate tab object still replaces the current one.
        if (recommendTab != dataSource.getCurrentRecommendTab()) {
            dataSource.setCurrentRecommendTab(recommendTab);
        }
        this.recommendTab = recommendTab;
    }

    /**
     * Background colours are set here only on the home page outside elder mode; other pages keep
     * what the base initView set. The colour choice matches setIsSingleColumFeeds.
     */
    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        if (!isElder && mPageSource == CNRecommendView.PageSource.Home) {
            if (mIsShowSingleColumn) {
                mRootView.setBackgroundColor(getResources().getColor(R.color.cn_background_color_white));
                mLlRecommendLoadFail.setBackgroundColor(getResources().getColor(R.color.cn_background_color_white));
            } else {
                mRootView.setBackgroundColor(getResources().getColor(R.color.cn_background_color_light));
            }
        }
    }

    // RecyclerView初始化时调用
    @Override
    public void initRecyclerView() {
        // Without a data source the list gets no layout manager or adapter, so this depends on
        // onCreate having built it. The shared pool, if any, is attached here and nowhere else.
        if (dataSource == null) {
            return;
        }

        if (mRecyclerViewPool != null) {
            recyclerView.setRecycledViewPool(mRecyclerViewPool);
        }
        recyclerView.setLayoutManager(generateRenderLayoutManager(this.mIsShowSingleColumn));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(mAdapter);

        // Caching is enabled only when feeds_cache_view_holder_switch reads "true", which is also
        // its default. The cache size comes from feeds_cache_view_holder_num, default 12, and
        // parseInt throws NumberFormatException if that value is not an integer.
        if(TextUtils.equals("true",OrangeConfigManager.getInstance().getConfig("advertise",
                "feeds_cache_view_holder_switch", "true"))) {
            String cacheSize = OrangeConfigManager.getInstance().getConfig("advertise",
                    "feeds_cache_view_holder_num", "12");

            recyclerView.setItemViewCacheSize(Integer.parseInt(cacheSize));
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        }

        // Offsets are recomputed for each child on every layout through setRecyclerViewItemOffset.
        recyclerView
                .addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        setRecyclerViewItemOffset(outRect, view, parent);
                    }
                });

        // The host listener field is read on every scroll, so setRecyclerScrollListener still
        // takes effect when called after this.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (onScrollListener != null) {
                    onScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
        // Lets items draw into the list's padding instead of being clipped at it.
        recyclerView.setClipToPadding(false);
    }

    /**
     * Spacing per item. In linear mode the first item gets an 18 dp top, and the footer gets 5 dp
     * above it plus 18 dp below except on the home page. In the staggered grid, even spans get 8
     * dp left and 4 dp right, odd spans the reverse, with 4 dp above and below. With two columns
     * that gives 8 dp at both outer edges and 4 + 4 = 8 dp between the columns.
     */
    private void setRecyclerViewItemOffset(Rect outRect, View child, RecyclerView parent) {
        if(child == null || parent == null) {
            return;
        }

        if (!(child.getLayoutParams() instanceof RecyclerView.LayoutParams)) return;
        final int itemPosition = parent.getChildAdapterPosition(child);

        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            if (itemPosition == 0) {
                outRect.top = ServiceLocator.INSTANCE.getDevice2().dp2px(18.0F);
            }

            // footer
            if (mAdapter.getItemViewType(itemPosition) == 10000) {
                if (mPageSource == CNRecommendView.PageSource.Home) {
                    outRect.set(0, ServiceLocator.INSTANCE.getDevice2().dp2px(5.0F), 0, 0);
                } else {
                    outRect.set(0, ServiceLocator.INSTANCE.getDevice2().dp2px(5.0F), 0, ServiceLocator.INSTANCE.getDevice2().dp2px(18.0F));
                }
            }
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            // 每个item的左(右)padding设置
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) child.getLayoutParams();
            if (params.getSpanIndex() % 2 == 0) {
                outRect.set(ServiceLocator.INSTANCE.getDevice2().dp2px(8.0F), ServiceLocator.INSTANCE.getDevice2().dp2px(4.0F),
                        ServiceLocator.INSTANCE.getDevice2().dp2px(4.0F), ServiceLocator.INSTANCE.getDevice2().dp2px(4.0F));
            } else {
                outRect.set(ServiceLocator.INSTANCE.getDevice2().dp2px(4.0F), ServiceLocator.INSTANCE.getDevice2().dp2px(4.0F),
                        ServiceLocator.INSTANCE.getDevice2().dp2px(8.0F), ServiceLocator.INSTANCE.getDevice2().dp2px(4.0F));
            }

            // The first two positions form the top row of the grid. They get a 29 dp top on the
            // similar page or in elder mode and 4 dp otherwise, replacing the top set above.
            if (itemPosition == 0 || itemPosition == 1) {
                if (mPageSource == CNRecommendView.PageSource.SIMILAR) {
                    outRect.top = ServiceLocator.INSTANCE.getDevice2().dp2px(29.0F);
                } else {
                    if (ElderOpenUtil.getInstance().isElderMode()) {
                        outRect.top = ServiceLocator.INSTANCE.getDevice2().dp2px(29.0F);
                    } else {
                        outRect.top = ServiceLocator.INSTANCE.getDevice2().dp2px(4.0F);
                    }
                }
            }

            // footer 不设置左右间隔
            if (mAdapter.getItemViewType(itemPosition) == 10000) {
                // The footer drops all side spacing: zero on the home page, only an 18 dp bottom
                // elsewhere.
                if (mPageSource == CNRecommendView.PageSource.Home) {
                    outRect.set(0, 0, 0, 0);
                } else {
                    outRect.set(0, 0, 0, ServiceLocator.INSTANCE.getDevice2().dp2px(18.0F));
                }
            }
        }
    }

    /**
     * Host scroll listener, given each onScrolled call from the RecyclerView; null means no
     * forwarding.
     */
    RecyclerView.OnScrollListener onScrollListener;

    public void setRecyclerScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.onScrollListener = scrollListener;
    }

    /**
     * False while the view does not exist yet, so an unbuilt list reports that it cannot scroll.
     */
    public boolean canScrollY(int direction) {
        if (recyclerView != null) {
            return recyclerView.canScrollVertically(direction);
        }
        return false;
    }

    /**
     * Set by setRefresh and cleared by onLazyLoad; here it appears only in the load log.
     */
    private boolean refresh = false;

    /**
     * Prepares the tab for a new load by clearing the request source and the inherited
     * isLazyLoaded flag. A tab the user cannot see drops its items and sends adapter change type 6
     * with no data, leaving the load for later. A visible tab calls lazyLoad at once.
     */
    public void setRefresh() {
        refresh = true;
        isLazyLoaded = false;
        if(dataSource != null) {
            dataSource.setSource("");
        }
        if (!this.getUserVisibleHint()) {

            if (dataSource != null) {
                dataSource.clearItemData();
            }
            if (mAdapter != null) {
                mAdapter.setDataChange(6
                        , null,
                        -1, -1, -1, -1, null);
            }
        } else {
            lazyLoad();
        }
    }

    /**
     * Package-private; in this class, preloadMoreByIndex is its caller. Without a data source it
     * does nothing.
     */
    final void loadMore() {
        if(dataSource == null){
            return;
        }
        MilavanLog.i(TAG, "try to load more");
        dataSource.loadMore();
    }

    /**
     * Loads with refresh(true, false), while forceRefresh and the reload button use refresh(true,
     * true). The refresh flag is only logged and then cleared.
     */
    @Override
    public void onLazyLoad() {
        if (dataSource != null) {
            MilavanLog.i(TAG, "load data: " + refresh);
            dataSource.refresh(true, false);
            refresh = false;
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerViewPool(RecyclerView.RecycledViewPool mRecyclerViewPool) {
        this.mRecyclerViewPool = mRecyclerViewPool;
    }

    /**
     * Stored for tracking and pushed into an existing data source; setupDataSource pushes it again
     * if the source is built later.
     */
    public void setPageSource(CNRecommendView.PageSource mPageSource) {
        this.mPageSource = mPageSource;
        if (dataSource != null) {
            dataSource.setPageSource(mPageSource);
        }
    }

    /**
     * Ignored unless the page source is SIMILAR, so setPageSource must be called first for the id
     * to be kept.
     */
    public void updateSimilarItemId(String mItemId) {
        if (mPageSource == CNRecommendView.PageSource.SIMILAR) {
            this.mSimilarItemId = mItemId;
            if (dataSource != null) {
                dataSource.updateSimilarItemId(mItemId);
            }
        }
    }

    public void setRecommendItemTrackListener(CNRecommendView.RecommendItemTrackListener mListener) {
        recommendItemTrackListener = mListener;
    }

    /**
     * Called while the parent page scrolls. It sets parentScroll so that a later show uses the
     * same scan, and any error in the scan is logged instead of reaching the caller.
     */
    @Override
    public void onParentScroll() {
        parentScroll = true;
        try {
            handlerParentScrollItemExposeTrack();
        } catch (Throwable th) {
            MilavanLog.e(TAG, "handlerParentScrollItemExposeTrack error!", th);
        }
    }

    public boolean getParentScroll() {
        return parentScroll;
    }

    /**
     * Exposure scan for when the parent page scrolls; it checks adapter positions 0 to 6 only,
     * seven items, through the layout manager. Each laid-out, shown and attached view with visible
     * area hides the feedback panel, is converted by view type, goes to its exposure overload, and
     * gets a start show time. A laid-out view with no visible area has its stay time reported
     * instead. Afterwards a non-forced stop goes to the fly video and to each registered
     * third-party video.
     */
    final void handlerParentScrollItemExposeTrack() {
        if(mAdapter == null  || recyclerView == null || recyclerView.isAttachedToWindow() == false) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        for (int i = 0; i <= 6; i++) {
            View view = layoutManager.findViewByPosition(i);
            if (view != null) {
                if(view.isShown() == false || view.isAttachedToWindow() == false) {
                    continue;
                }
                if (view.getGlobalVisibleRect(rect)) {
                    AdFeedbackManager.getInstance().hideFeedbackPanel();

                    //首先判断是什么样的现实Item
                    final JSONObject item = mAdapter.getItemContent(i);
                    if (null == item) {
                        continue;
                    }

                    int adapterPosition = i;
                    final int viewType = mAdapter.getItemViewType(adapterPosition);
                    // The footer has nothing to expose.
                    if (viewType == 10000) {
                        continue;
                    } else if (viewType == 10001
                            || viewType == 10003) {
                        CNAdxRecommendGoodItem data = item.toJavaObject(CNAdxRecommendGoodItem.class);
                        if (data != null && !data.exposed) {
                            RecommendInnerFragment.this.onAdxItemExposeTrack(adapterPosition, data);
                        }

                    } else if (viewType == 10002) {
                        CNAdxRecommendPicItem dxEntity = item.toJavaObject(CNAdxRecommendPicItem.class);
                        if (dxEntity != null && !dxEntity.exposed) {
                            RecommendInnerFragment.this.onAdxItemExposeTrack(adapterPosition, dxEntity);
                        }
                    } else if(viewType == 10012){
                        CNAdxRecommendPictureAndTextItem data = item.toJavaObject(CNAdxRecommendPictureAndTextItem.class);
                        if (data != null && !data.exposed) {
                            RecommendInnerFragment.this.onAdxItemExposeTrack(adapterPosition, data);
                        }
                    }  else if (viewType == 10005) {
                        CNAdxRecommendKeywordItem data = item.toJavaObject(CNAdxRecommendKeywordItem.class);
                        if (data != null && !data.exposed) {
                            RecommendInnerFragment.this.onAdxItemExposeTrack(adapterPosition, data);
                        }
                    } else if (viewType == 10006) {
                        // Fly video items are passed on even when already exposed, because that
                        // overload restarts playback for them. flyVideoView is set first so that
                        // the stop after the loop targets this view.
                        CNAdxRecommendFlyVideoItem data = item.toJavaObject(CNAdxRecommendFlyVideoItem.class);
                        flyVideoView = view;
                        RecommendInnerFragment.this.onAdxItemExposeTrack(adapterPosition, data, view);
                    } else if (viewType == 10007 ||
                            viewType == 10008 ||
                            viewType == 10009 ||
                            viewType == 10010 ||
                            viewType == 10011) {
                        CNAdxRecommendSDKRenderItem dxEntity = item.toJavaObject(CNAdxRecommendSDKRenderItem.class);
                        // SDK items skip the exposed check as well, because their overload resumes
                        // third-party video; view types 10008 and 10011 register the view for
                        // later stops.
                        if (dxEntity != null) {
                            //处理三方视频播放
                            if(viewType == 10008  && thirdPartyVideoViewList.contains(view) == false) {
                                thirdPartyVideoViewList.add(view);
                            }

                            if(viewType == 10011 && thirdPartyVideoViewList.contains(view) == false) {
                                thirdPartyVideoViewList.add(view);
                            }
                            RecommendInnerFragment.this.onAdxItemExposeTrack(adapterPosition, dxEntity, view);
                        }
                    } else {
                        RecommendContent dxEntity = item.toJavaObject(RecommendContent.class);
                        if (dxEntity != null && !dxEntity.exposed) {
                            RecommendInnerFragment.this.onItemExposeTrack(adapterPosition, dxEntity);
                        }
                    }
                    // The start time is rewritten for every visible item, exposed or not, so a
                    // later stay time is measured from the last scan that saw the item.
                    mAdapter.updateItemStartShowTime(adapterPosition, System.currentTimeMillis());
                } else {
                    reportOnlyItemStayShowTime(i);
                }
            }
        }
        // Non-forced: the video keeps playing while its view still passes canReportExposure.
        setFlyVideoPlayOrStop(null, flyVideoView, false, true, false);


        if(thirdPartyVideoViewList != null && !thirdPartyVideoViewList.isEmpty()) {
            List<View> list = new ArrayList<>(thirdPartyVideoViewList);
            for(View view : list) {
                setThirdPartyVideoPlayOrStop(null, view, false, true, false);
            }
        }
    }

    /**
     * Removes an item after ad feedback. Type 1 events belong to the home page and type 2 to
     * LD_NEW; any other type is handled on every page source. Only the visible tab acts, and only
     * when AdFeedbackManager holds a value other than -1.
     */
    public void onEvent(FeedbackShownEvent event) {
        if (event.getPageType() == 1 && mPageSource != CNRecommendView.PageSource.Home) {
            return;
        } else if (event.getPageType() == 2 && mPageSource != CNRecommendView.PageSource.LD_NEW) {
            return;
        }
        // 瀑布流广告因为广告反馈下掉的话，dataSource 移除对应数据源
        if (dataSource != null && AdFeedbackManager.getInstance().getContextType() != -1 && this.getUserVisibleHint()) {
            // The value of getContextType() serves as the item index. It is then reset to -1, so a
            // repeated event or another fragment does not remove a second item.
            dataSource.removeItem(AdFeedbackManager.getInstance().getContextType());
            AdFeedbackManager.getInstance().setContextType(-1);
        }
    }

    /**
     * Unregisters from EventBus and drops the pending delayed reset of isForceRefresh.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if(mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public boolean isElder() {
        return isElder;
    }

    /**
     * Applies a data change from the data source. Type 3 shows the load-fail view with a reload
     * button, only while that view is hidden, and logs the error display per page source. During a
     * forced refresh, the next type-2 change becomes adapter type 8 and the method stops there.
     * Every other change reaches the adapter with its own type.
     */
    @Override
    public void setRvDataChange(int type, List<JSONObject> mData, int start, int insertCount, int notifyCount) {
        super.setRvDataChange(type, mData, start, insertCount, notifyCount);

        if (type == 3) {
            if (mLlRecommendLoadFail != null && mLlRecommendLoadFail.getVisibility() == View.GONE) {
                mLlRecommendLoadFail.setVisibility(View.VISIBLE);
                mLlRecommendLoadFail.showTitleAnnotationReload(getResources().getString(R.string.recommend_list_load_fail_title)
                        , getResources().getString(R.string.recommend_list_load_fail_desc), new EmptyResultView.ReloadListener() {
                            @Override
                            public void reload() {
                                // Reload refreshes with the same arguments as forceRefresh but
                                // does not set isForceRefresh.
                                dataSource.refresh(true, true);
                                if (mPageSource == CNRecommendView.PageSource.LD_NEW) {
                                    StatisticsTracker.ctrlClickOn("Page_CNMailDetail", "recommend_refresh_click");
                                    MilavanLog.i(TAG, "LD_page_click_force_fresh");
                                } else if (mPageSource == CNRecommendView.PageSource.Home) {
                                    StatisticsTracker.ctrlClickOn("Page_CNHome", "recommend_refresh_click");
                                    MilavanLog.i(TAG, "HomePage_page_click_force_fresh");
                                } else if (mPageSource == CNRecommendView.PageSource.SIMILAR) {
                                    StatisticsTracker.ctrlClickOn("Page_CNFindSimilar", "recommend_refresh_click");
                                    MilavanLog.i(TAG, "Similar_page_click_force_fresh");
                                }
                                // Posts ExpandSceneEvent with 800 for LD_NEW and 600 otherwise;
                                // the page is read from the data source here, not from
                                // mPageSource.
                                String expandSceneCode = "600";
                                if (dataSource.getPageSource() == CNRecommendView.PageSource.LD_NEW) {
                                    expandSceneCode = "800";
                                }
                                EventBus.getDefault().post(new ExpandSceneEvent(expandSceneCode));
                            }
                        }
                );
                if (mPageSource == CNRecommendView.PageSource.LD_NEW) {
                    StatisticsTracker.ctrlClickEventPlain("Page_CNMailDetail", "recommend_error_display");
                    MilavanLog.i(TAG, "LD_page_load_data_error");
                } else if (mPageSource == CNRecommendView.PageSource.Home) {
                    StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "recommend_error_display");
                    MilavanLog.i(TAG, "HomePage_page_load_data_error");
                } else if (mPageSource == CNRecommendView.PageSource.SIMILAR) {
                    StatisticsTracker.ctrlClickEventPlain("Page_CNFindSimilar", "recommend_error_display");
                    MilavanLog.i(TAG, "Similar_page_load_data_error");
                }
            }
        }

        if (mAdapter == null) {
            return;
        }
        // isForceRefresh is set by forceRefresh. A type-1 change is still passed on below, but it
        // schedules the flag to clear after 3000 ms, so the forced state ends even if no type-2
        // change follows. Each type-1 change posts another reset.
        if (isForceRefresh) {
            if (type == 2) {
                mAdapter.setDataChange(8, mData, start, insertCount, notifyCount, -1, null);
                isForceRefresh = false;
                return;
            }
            if (type == 1) {
                if(mHandler == null) {
                    mHandler = new Handler(Looper.getMainLooper());
                }

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isForceRefresh = false;
                    }
                }, 3000);
            }
        }
        mAdapter.setDataChange(type, mData, start, insertCount, notifyCount, -1, null);
    }

    /**
     * Exposure scan over the laid-out range of this list; homepageFragmentHiddenChange calls it on
     * showing when parentScroll is false. Only RecommendContentVH holders are checked, each item
     * must pass ExposureUtils.canReportExposure, and a start show time is recorded for each
     * reported item. Items whose JSON already says exposed are skipped, except fly video and SDK
     * items, which are passed on so their overloads can restart playback.
     */
    final void feedsScrollItemExpose() {
        int firstVisibleItemPosition = getRecycleViewFirstVisibleItemPosition();
        int lastVisibleItem = getRecycleViewLastVisibleItemPosition();
        for (int i = firstVisibleItemPosition; i <= lastVisibleItem; i++) {
            if (recyclerView != null && recyclerView.findViewHolderForAdapterPosition(i) != null && recyclerView.findViewHolderForAdapterPosition(i) instanceof RecommendAdapter.RecommendContentVH) {
                if (mAdapter == null) {
                    continue;
                }
                final RecommendAdapter.RecommendContentVH contentViewHolder = (RecommendAdapter.RecommendContentVH) recyclerView.findViewHolderForAdapterPosition(i);
                if (contentViewHolder == null) {
                    continue;
                }
                int viewType = contentViewHolder.getItemViewType();
                if (viewType == 10000) {
                    continue;
                } else if (contentViewHolder.getItemViewType() == 10001
                            || contentViewHolder.getItemViewType() == 10003) {
                    // Goods items are handled only when the holder's view is a
                    // GuoGuoRecommendGuessLikeView.
                    if (contentViewHolder.recommendView instanceof GuoGuoRecommendGuessLikeView) {
                        JSONObject item = mAdapter.getItemContent(i);
                        if (item == null) {
                            continue;
                        }
                        // The double negation means: skip when the JSON has an exposed key that is
                        // true. A missing key counts as not exposed.
                        if (!((!item.containsKey("exposed") || !item.getBoolean("exposed")))) {
                            continue;
                        }
                        CNAdxRecommendGoodItem data = item.toJavaObject(CNAdxRecommendGoodItem.class);
                        if (data == null) {
                            continue;
                        }
                        if (ExposureUtils.canReportExposure(getContext(), contentViewHolder.recommendView, mPageSource)) {
                            onAdxItemExposeTrack(i, data);
                            mAdapter.updateItemStartShowTime(i, System.currentTimeMillis());
                        }
                    }
                } else if (contentViewHolder.getItemViewType() == 10002) {
                    JSONObject item = mAdapter.getItemContent(i);
                    if (item == null) {
                        continue;
                    }
                    if (!((!item.containsKey("exposed") || !item.getBoolean("exposed")))) {
                        continue;
                    }
                    CNAdxRecommendPicItem dxEntity2 = item.toJavaObject(CNAdxRecommendPicItem.class);
                    if (dxEntity2 == null) {
                        continue;
                    }
                    if (ExposureUtils.canReportExposure(getContext(), contentViewHolder.recommendView, mPageSource)) {
                        onAdxItemExposeTrack(i, dxEntity2);
                        mAdapter.updateItemStartShowTime(i, System.currentTimeMillis());
                    }
                } else if (contentViewHolder.getItemViewType() == 10012) {
                    JSONObject item = mAdapter.getItemContent(i);
                    if (item == null) {
                        continue;
                    }
                    if (!((!item.containsKey("exposed") || !item.getBoolean("exposed")))) {
                        continue;
                    }
                    CNAdxRecommendPictureAndTextItem dxEntity2 = item.toJavaObject(CNAdxRecommendPictureAndTextItem.class);
                    if (dxEntity2 == null) {
                        continue;
                    }
                    if (ExposureUtils.canReportExposure(getContext(), contentViewHolder.recommendView, mPageSource)) {
                        onAdxItemExposeTrack(i, dxEntity2);
                        mAdapter.updateItemStartShowTime(i, System.currentTimeMillis());
                    }
                } else if (viewType == 10005) {
                    JSONObject item = mAdapter.getItemContent(i);
                    if (item == null) {
                        continue;
                    }
                    if (!((!item.containsKey("exposed") || !item.getBoolean("exposed")))) {
                        continue;
                    }
                    CNAdxRecommendKeywordItem dxEntity3 = item.toJavaObject(CNAdxRecommendKeywordItem.class);
                    if (dxEntity3 == null) {
                        continue;
                    }
                    if (ExposureUtils.canReportExposure(getContext(), contentViewHolder.recommendView, mPageSource)) {
                        onAdxItemExposeTrack(i, dxEntity3);
                        mAdapter.updateItemStartShowTime(i, System.currentTimeMillis());
                    }
                } else if (contentViewHolder.getItemViewType() == 10006) {
                    JSONObject item = mAdapter.getItemContent(i);
                    if (item == null) {
                        continue;
                    }
                    CNAdxRecommendFlyVideoItem dxEntity2 = item.toJavaObject(CNAdxRecommendFlyVideoItem.class);
                    if (dxEntity2 == null) {
                        continue;
                    }
                    if (ExposureUtils.canReportExposure(getContext(), contentViewHolder.recommendView, mPageSource)) {
                        // flyVideoView changes only when the view passes the exposure check, so
                        // the stop calls keep targeting the last video that was actually seen.
                        flyVideoView = contentViewHolder.recommendView;
                        onAdxItemExposeTrack(i, dxEntity2, contentViewHolder.recommendView);
                        mAdapter.updateItemStartShowTime(i, System.currentTimeMillis());
                    }
                } else if(viewType == 10007 ||
                        viewType == 10008 ||
                        viewType == 10009 ||
                        viewType == 10010 ||
                        viewType == 10011) {
                    JSONObject item = mAdapter.getItemContent(i);
                    if (item == null) {
                        continue;
                    }
                    CNAdxRecommendSDKRenderItem dxEntity2 = item.toJavaObject(CNAdxRecommendSDKRenderItem.class);
                    if (dxEntity2 == null) {
                        continue;
                    }
                    if (ExposureUtils.canReportExposure(getContext(), contentViewHolder.recommendView, mPageSource)) {
                        View targetView = contentViewHolder.recommendView;

                        //处理三方视频播放
                        if(viewType == 10008  && thirdPartyVideoViewList.contains(targetView) == false) {
                            thirdPartyVideoViewList.add(targetView);
                        }
                        if(viewType == 10011 && thirdPartyVideoViewList.contains(targetView) == false) {
                            thirdPartyVideoViewList.add(targetView);
                        }
                        onAdxItemExposeTrack(i, dxEntity2, contentViewHolder.recommendView);
                        mAdapter.updateItemStartShowTime(i, System.currentTimeMillis());
                    }
                } else {
                    JSONObject item = mAdapter.getItemContent(i);
                    if (item == null) {
                        continue;
                    }
                    RecommendContent dxEntity = item.toJavaObject(RecommendContent.class);
                    if (dxEntity == null) {
                        continue;
                    }
                    if (ExposureUtils.canReportExposure(getContext(), contentViewHolder.recommendView, mPageSource)) {
                        onItemExposeTrack(i, dxEntity);
                        mAdapter.updateItemStartShowTime(i, System.currentTimeMillis());
                    }
                }

            }
        }
    }

    /**
     * 根据当前位置计算预加载的目标位置
     */
    private int setTargetIndex() {
        if (dataSource == null) {
            return 0;
        }
        if (dataSource.getItemJsonList().isEmpty()) {
            return 0;
        }

        int lastPosition = dataSource.getItemJsonList().size() - 1;
        JSONObject lastObject = dataSource.getItemJsonList().get(lastPosition);
        if (lastObject != null
                && lastObject.containsKey("templateCode")
                && TextUtils.equals("fly_ad_load_more_footer_view", lastObject.getString("templateCode"))) {
            if (currentPosition == dataSource.getItemJsonList().size() - 1) {
                return currentPosition;

            } else if (currentPosition == dataSource.getItemJsonList().size() - 2) {
                return currentPosition + 1;
            } else {
                return currentPosition + 2;
            }
        }

        if (currentPosition == dataSource.getItemJsonList().size() - 1) {
            return currentPosition + 1;
        } else {
            return currentPosition + 2;
        }
    }

    /**
     * Calls loadMore when an exposed index is near the end of the adapter. The margin comes from
     * the data source, or from startLoadMoreIndex when there is none. With 20 items and a margin
     * of 4 the threshold is 20 - 4 - 1 = 15, so exposing index 15 or later loads more. Negative
     * indices are ignored.
     */
    private void preloadMoreByIndex(int startIndex) {
        if (startIndex < 0) {
            return;
        }
        if(dataSource == null) {
            if(startIndex >= mAdapter.getItemCount() - startLoadMoreIndex - 1) {
                loadMore();
            }
        } else {
            if(startIndex >= mAdapter.getItemCount() - dataSource.getLoadMorePagePreloadIndex() - 1) {
                loadMore();
            }
        }
    }

    /**
     * Reports stay time for every laid-out position; called when the fragment hides.
     */
    private void reportItemStayShowTime() {
        int firstVisibleItemPos = getRecycleViewFirstVisibleItemPosition();
        int lastVisibleItemPos = getRecycleViewLastVisibleItemPosition();

        for (int i = firstVisibleItemPos; i <= lastVisibleItemPos; i++) {
            reportOnlyItemStayShowTime(i);
        }
    }

    /**
     * Reports how long an item stayed visible, from its startShowTime to now, then sets the start
     * to -1 so each showing is reported once. Short stays are dropped but still cleared: under 500
     * ms for adSource 4, under 200 ms for any other source. A start of 1000 and a now of 1350 give
     * 350 ms, which is reported for other sources and dropped for source 4.
     */
    private void reportOnlyItemStayShowTime(int position) {
        if (null != recyclerView) {
            //首先判断是什么样的现实Item
            if (null != mAdapter) {
                int index = position;
                final JSONObject item = mAdapter.getItemContent(index);
                if (null != item && item.containsKey("startShowTime") && item.getLong("startShowTime") > 0) {
                    String adSource = "";
                    if (item.containsKey("adSource") && !TextUtils.isEmpty(item.getString("adSource"))) {
                        adSource = item.getString("adSource");
                    }
                    long startTime = item.getLong("startShowTime");
                    long endTime = System.currentTimeMillis();
                    long duration = endTime - startTime;
                    if(TextUtils.equals("4", adSource)) {
                        if(duration < 500) {
                            mAdapter.updateItemStartShowTime(position, -1);
                            return;
                        }
                    } else {
                        if(duration < 200) {
                            mAdapter.updateItemStartShowTime(position, -1);
                            return;
                        }
                    }
                    HashMap<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("index", String.valueOf(position));
                    paramsMap.put("duration", String.valueOf(duration));
                    paramsMap.put("adSource", adSource);
                    if (item.containsKey("templateId") && !TextUtils.isEmpty(item.getString("templateId"))) {
                        paramsMap.put("templateId", item.getString("templateId"));
                    }
                    String utName ;
                    // The event name and request id follow the page: SIMILAR uses
                    // Page_CNFindSimilar with map key 1430, LD_NEW uses Page_CNMailDetail with
                    // 800, and any other page uses Page_CNHome with 600. requestId is left out
                    // when the map lacks the key.
                    if (mPageSource == CNRecommendView.PageSource.SIMILAR) {
                        utName = "Page_CNFindSimilar";
                        if(AdsHttpReportUtils.INSTANCE.getRequestIdMap().containsKey("1430")) {
                            paramsMap.put("requestId", AdsHttpReportUtils.INSTANCE.getRequestIdMap().get("1430"));
                        }
                        StatisticsTracker.ctrlClickEventWithMap(utName, "recommend_item_display_duration", paramsMap);
                    } else if (mPageSource == CNRecommendView.PageSource.LD_NEW) {
                        utName = "Page_CNMailDetail";
                        if(AdsHttpReportUtils.INSTANCE.getRequestIdMap().containsKey("800")) {
                            paramsMap.put("requestId", AdsHttpReportUtils.INSTANCE.getRequestIdMap().get("800"));
                        }
                        StatisticsTracker.ctrlClickEventWithMap(utName, "recommend_item_display_duration", paramsMap);
                    } else {
                        utName = "Page_CNHome";
                        if(AdsHttpReportUtils.INSTANCE.getRequestIdMap().containsKey("600")) {
                            paramsMap.put("requestId", AdsHttpReportUtils.INSTANCE.getRequestIdMap().get("600"));
                        }
                        StatisticsTracker.ctrlClickEventWithMap(utName, "recommend_item_display_duration", paramsMap);
                    }
                    mAdapter.updateItemStartShowTime(position, -1);
                }
            }
        }
    }

    /**
     * Runs when the pager changes which tab is visible, and tells the footer listener before the
     * base class sees the change. Unless the recommend_list_user_hint_play_video switch is on, it
     * walks the laid-out range. Hiding stops all videos and reports stay times, and the feedback
     * panel is hidden over goods items. Showing exposes fly and third-party videos again, and
     * goods videos of view type 10003 resume or pause in both directions.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if(FeedsFooterUtils.INSTANCE.isFooterEnabled() && isVisibleToUser) {
            if(this.mFooterChangeListener != null) {
                this.mFooterChangeListener.innerFragmentChanged(this);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);

        // When this switch is true, all the video handling below is skipped, including the stop on
        // hiding.
        if(ServiceLocator.INSTANCE.getConfig3().isTrue("advertise", "recommend_list_user_hint_play_video", false)) {
            return;
        }
        int firstVisibleItemPos = getRecycleViewFirstVisibleItemPosition();
        int lastVisibleItemPos = getRecycleViewLastVisibleItemPosition();

        // Needs at least one visible item, since the last position must not be below the first.
        if(firstVisibleItemPos >= 0 && lastVisibleItemPos >= 0 && lastVisibleItemPos >= firstVisibleItemPos && mAdapter != null && recyclerView != null) {
            if(isVisibleToUser == false) {
                homepageFragmentHiddenChange(true);
            }

            for (int i = firstVisibleItemPos; i < lastVisibleItemPos + 1; i++) {
                if (mAdapter.getItemViewType(i) == 10003
                        || mAdapter.getItemViewType(i) == 10001) {
                    AdFeedbackManager.getInstance().hideFeedbackPanel();
                }
                // A fly video is exposed again only when none is held, so a video that is already
                // tracked is not restarted along this path.
                if (isVisibleToUser == true && mAdapter.getItemViewType(i) == 10006 && flyVideoView == null) {
                    RecommendAdapter.RecommendContentVH contentViewHolder = (RecommendAdapter.RecommendContentVH) recyclerView.findViewHolderForAdapterPosition(i);
                    if (contentViewHolder == null) {
                        continue;
                    }

                    final JSONObject item = mAdapter.getItemContent(i);
                    if (item == null) {
                        continue;
                    }
                    CNAdxRecommendFlyVideoItem data = item.toJavaObject(CNAdxRecommendFlyVideoItem.class);
                    if (data != null && ExposureUtils.canReportExposure(getContext(), contentViewHolder.recommendView, mPageSource)) {
                        flyVideoView = contentViewHolder.recommendView;
                        onAdxItemExposeTrack(i, data, contentViewHolder.recommendView);
                    }
                } else if(isVisibleToUser == true && (mAdapter.getItemViewType(i) == 10008 ||
                        mAdapter.getItemViewType(i) == 10011)) {
                    RecommendAdapter.RecommendContentVH contentViewHolder = (RecommendAdapter.RecommendContentVH) recyclerView.findViewHolderForAdapterPosition(i);
                    if (contentViewHolder == null) {
                        continue;
                    }

                    final JSONObject item = mAdapter.getItemContent(i);
                    if (item == null) {
                        continue;
                    }
                    CNAdxRecommendSDKRenderItem data = item.toJavaObject(CNAdxRecommendSDKRenderItem.class);
                    if (data != null && ExposureUtils.canReportExposure(getContext(), contentViewHolder.recommendView, mPageSource)) {
                        View targetView = contentViewHolder.recommendView;
                        if(thirdPartyVideoViewList.contains(targetView) == false) {
                            thirdPartyVideoViewList.add(targetView);
                        }
                        onAdxItemExposeTrack(i, data, contentViewHolder.recommendView);
                    }
                } else if(mAdapter.getItemViewType(i) == 10003) {

                    // Goods videos are resumed or paused in place rather than restarted. The node
                    // must be an AdxFeedsVideoWidgetNode whose view at bvo().bpb() is a
                    // FeedsAdxGoodsVideoView.
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                    if(viewHolder instanceof RecommendAdapter.RecommendContentVH) {
                        RecommendAdapter.RecommendContentVH contentViewHolder = (RecommendAdapter.RecommendContentVH)viewHolder;
                        if(contentViewHolder.recommendView instanceof GuoGuoRecommendGuessLikeView) {
                            GuoGuoRecommendGuessLikeView guoguoRecommendView = (GuoGuoRecommendGuessLikeView)contentViewHolder.recommendView;
                            if (guoguoRecommendView.getDxRootView() != null
                                    && guoguoRecommendView.getDxRootView().getExpandWidgetNode() != null
                                    && guoguoRecommendView.getDxRootView().getExpandWidgetNode().LK("feeds_adx_video_view") != null) {
                                DXWidgetNode dxWidgetNode = guoguoRecommendView.getDxRootView().getExpandWidgetNode().LK("feeds_adx_video_view");
                                if(dxWidgetNode instanceof AdxFeedsVideoWidgetNode) {
                                    AdxFeedsVideoWidgetNode videoWidgetNode = (AdxFeedsVideoWidgetNode)dxWidgetNode;
                                    if (videoWidgetNode.bvo() != null && videoWidgetNode.bvo().bpb() instanceof FeedsAdxGoodsVideoView) {
                                        FeedsAdxGoodsVideoView videoView = (FeedsAdxGoodsVideoView) videoWidgetNode.bvo().bpb();
                                        if (isVisibleToUser == true) {
                                            videoView.resumeVideo();
                                        } else {
                                            videoView.pauseVideo();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Forces a reload of a visible tab that has a data source; the flag makes setRvDataChange
     * treat the next type-2 change as adapter type 8. Hidden tabs and tabs without a data source
     * ignore the call.
     */
    public void forceRefresh() {
        if(!(dataSource == null || !this.getUserVisibleHint())) {

            isForceRefresh = true;
            dataSource.refresh(true, true);
        }
    }

    /**
     * Set by forceRefresh; cleared by a type-2 change or by the delayed reset in setRvDataChange.
     */
    private boolean isForceRefresh = false;

    public void setInnerFragmentChangeListener(RecommendFooterFragmentChangeListener mFooterChangeListener) {
        this.mFooterChangeListener = mFooterChangeListener;
    }

    public CNRecommendTab getCurrentRecommendTab() {
        return mCurrentItemBean;
    }

    /**
     * Copies the request source from the event into the data source. A null or empty source is
     * stored as an empty string, and a null event or a missing data source is ignored.
     */
    public void onEvent(RequestSource mCurrentSource) {
        if(mCurrentSource == null){
            return ;
        }
        if(dataSource == null){
            return ;
        }
        if(TextUtils.isEmpty(mCurrentSource.getSource())){
            dataSource.setSource("");
            return ;
        }
        dataSource.setSource(mCurrentSource.getSource());
    }

    // 更新列表中各条目的红包展示状态
    public void updateRecommendRedPacketShow(boolean showRedPacket) {
        if(mAdapter == null) {
            return;
        }
        // The reward flag is written as the string "true" or "false" into each item's ad detail,
        // and the whole list rebinds once after the loop rather than per item.
        for(int i = 0; i < mAdapter.getItemCount(); i ++) {
            if(showRedPacket) {
                mAdapter.updateAdItemDetailData(i, "hasReward", "true");
            } else {
                mAdapter.updateAdItemDetailData(i, "hasReward", "false");
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /* 查看当前缓存的数据集合数目是否存在 */
    public boolean hasRecommendData() {
        if (mAdapter.getItemCount() <= 0) {
            return false;
        } else {
            return true;
        }

    }

    /* 第一个item是否还没有展示出来 */
    public boolean hasRecommendDataButNotShow() {
        // Returns true whenever position 0 has no laid-out view, which includes an empty list;
        // with no layout manager it returns false.
        if(recyclerView.getLayoutManager() == null) {
            return false;
        }
        View itemView = recyclerView.getLayoutManager().findViewByPosition(0);
        if(itemView != null) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Rebinds every item from the adapter's current data without touching the data source.
     */
    public void refreshCurrentData() {
        if(mAdapter == null) {
            return;
        }

        mAdapter.notifyDataSetChanged();
    }

}
