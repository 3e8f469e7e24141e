/*
 * Hosts the home page's package list as a RecyclerView whose adapter holds a shared header view,
 * the package items, a guide-ads block and, once attached, the recommend feed as its footer.
 * initPackageList builds the list and adapter once, and reInitNewPackageList later swaps in a
 * freshly wired adapter. Presenter data passes through swapData, which prepends a divider item,
 * and then through swapListContainerData, which re-applies recent highlights, binds the items and
 * schedules a delayed exposure report. A scroll listener keeps offset totals that drive the
 * floating manager, guide-ads scroll queries, anchor hiding and feeds-position reports, and a
 * touch listener records upward drags that stall between the two nested lists. Guide-ads items
 * arrive from a JS manager created in initGuideView and are written into the adapter's guide-ads
 * list and its header and footer indices; the floating anchor group is built lazily on first use.
 */
package com.milavan.wireless.homepage.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisement.ui.recommend.RecommendFeedBackView;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.CurrentActivityTracker;
import com.milavan.wireless.LaunchPerformanceMonitor;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.R;
import com.milavan.wireless.ads.utils.AdsInfoUtils;
import com.milavan.wireless.ads.view.guide_ads.data.GuideAdsRefreshData;
import com.milavan.wireless.ads.view.guide_ads.manager.GuideAdsJSManager;
import com.milavan.wireless.ads.view.guide_ads.presenter.IGuideAdsPresenter;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.cubex.js.CubeXJSEngines;
import com.milavan.wireless.data.dynamic.DynamicCellInfo;
import com.milavan.wireless.feedback.entity.FeedbackData;
import com.milavan.wireless.footer.utils.FeedsFooterUtils;
import com.milavan.wireless.homepage.view.activity.HomePageActivity;
import com.milavan.wireless.homepage.view.widget.list.HomePageLinearLayoutManager;
import com.milavan.wireless.homepage.view.widget.list.PackageRecycleAdapter;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.mvp.model.ImportInfoItem;
import com.milavan.wireless.newpackagelist.entity.PackageDividerDTO;
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.newpackagelist.entity.RefreshPackageListModel;
import com.milavan.wireless.packagelist.view.adapter.ItemHighlightView;
import com.milavan.wireless.packagelist.view.adapter.PackageInfoItemView;
import com.milavan.wireless.packagelist.view.adapter.anchor.PackageAnchorGroupOldBetterView;
import com.milavan.wireless.packagelist.view.adapter.anchor.base.PackageAnchorBaseView;
import com.milavan.wireless.recommend.RecommendInnerFragment;
import com.milavan.wireless.recommend.intf.RecommedInnerFragmentChangeListener;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.performance.ab.PerformaceABUtil;
import com.milavan.wireless.utils.toast.PageMonitorHelper;
import com.milavan.wireless.widget.view.scroll.CNNestedScrollParent2Layout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

import org.jetbrains.annotations.Nullable;

import unnamed.CubeXDxManager;
import unnamed.StatisticsTracker;

public class HomePageRecycleViewFragment extends HomePageFragment {
    /**
     * Most methods start by reading this field. When it holds an IpChange, the call goes to
     * ipc$dispatch with a fixed key and an argument array: the instance first, then the boxed
     * parameters. The method then returns that result instead of running its own body. Each
     * anonymous class below declares its own such field and repeats the same check.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Log tag used for the stuck-drag message written by judgeAndRecordPushStuck.
     */
    static final String TAG = "HomePageRecycleViewFragment";

    /**
     * Found in initPackageList and handed to the action bar float as its anchor.
     * initAnchorGroupNewView later inserts the floating anchor group into it at index 0.
     */
    private LinearLayout mAnchorContainer;

    /**
     * Receives the shared header view at index 0 during initPackageList. The same header view is
     * also given to each adapter built here through setHeaderView.
     */
    private ViewGroup mHeaderFakeContainer;

    /**
     * Floating anchor group; stays null until initAnchorGroupNewView succeeds.
     * getAnchorGroupViewHeight returns a fixed height while it is null, and
     * getPackageListRealFirstVisibleIndex reads its bottom-anchor state to pick the threshold.
     */
    PackageAnchorGroupOldBetterView mAnchorGroupNewView;

    /**
     * Created in initPackageList and replaced in reInitNewPackageList. Several getters below
     * dereference it with no null check, so they need initPackageList to have built it while an
     * activity was attached.
     */
    PackageRecycleAdapter mPackageListAdapter;

    HomePageLinearLayoutManager mPackageRecycleLayoutManager;
    /**
     * Inner list of the recommend fragment now shown. The inner-fragment listener in
     * handleNestedScroll updates it, packageListSmoothScrollTo resets it to the top for position
     * 0, and it is bound to the floating manager.
     */
    public RecyclerView mCurrentRecommendRecycleView;

    RecyclerView mPackageListView;
    String actionBarStatus;
    int fixActionbarHeight;
    /**
     * Latest getScrollY estimate, refreshed on every onScrolled call.
     */
    int mScrollY = 0;
    /**
     * Running sum of every vertical delta from onScrolled; within this class only onScrolled
     * changes it. parentScrollAndTrackFeedsPosition passes it to the feeds position report.
     */
    int mTotalScrollY = 0;
    /**
     * Accumulated exactly like mTotalScrollY but exposed separately through getGuideAdsScrollY.
     */
    int mTotalScrollYOffset = 0;
    /**
     * Starts true. onScrollStateChanged sets it to whether the new state is 0, and reportRunnable
     * does nothing while it is false.
     */
    boolean isPackageListIDLE = true;

    /**
     * Maps an item's tempIdV2 to the wall-clock millisecond it was highlighted. highlightItemList
     * clears and refills it, and the highlight-done listeners remove single entries.
     * swapListContainerData re-flags entries younger than 60 s and drops older ones.
     */
    private Map<String, Long> highlightItemTempId = new HashMap<>();
    // Reports exposure once the idle list shows at least one package item
    private final Runnable reportRunnable = new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("5c510192", new Object[]{this});
                return;
            }
            // Runs 3000 ms after the latest swapListContainerData call. If the list is gone or
            // still scrolling at that moment it does nothing, and it is not scheduled again until
            // the next swap.
            if (HomePageRecycleViewFragment.this.mPackageListView != null && HomePageRecycleViewFragment.this.isPackageListIDLE) {
                boolean z = false;
                // The loop condition assigns z on each pass, so the scan stops at the first child
                // that is a PackageInfoItemView with z left true. A list with no children, or with
                // none of that type, leaves z false and nothing is reported.
                for (int i = 0; i < HomePageRecycleViewFragment.this.mPackageListView.getChildCount() && !(z = HomePageRecycleViewFragment.this.mPackageListView.getChildAt(i) instanceof PackageInfoItemView); i++) {
                }
                if (z) {
                    HomePageRecycleViewFragment.this.executeReportTask();
                }
            }
        }
    };

    private GuideAdsJSManager mJsManager = null;

    @Override
    public int getLayoutRes() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? R.layout.fragment_recycle_view_home_page : ((Number) ipChange.ipc$dispatch("cb842da", new Object[]{this})).intValue();
    }

    @Override
    public void initNestScrollView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Only looks the nested-scrolling parent up. handleNestedScroll finds it again by the
            // same id instead of reading this field.
            this.mCNNestedScrollParent2Layout = (CNNestedScrollParent2Layout) this.rootView.findViewById(R.id.nested_scrolling_parent2_layout);
        } else {
            ipChange.ipc$dispatch("e7556c41", new Object[]{this});
        }
    }

    /**
     * Stores both values in the arguments Bundle under the keys shown, so the framework keeps them
     * if it re-creates the fragment. This class does not read them back itself.
     */
    public static HomePageRecycleViewFragment newInstance(boolean z, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            HomePageRecycleViewFragment homePageRecycleViewFragment = new HomePageRecycleViewFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_need_fill_action_bar", z);
            bundle.putInt("status_bar_height", i);
            homePageRecycleViewFragment.setArguments(bundle);
            return homePageRecycleViewFragment;
        }
        return (HomePageRecycleViewFragment) ipChange.ipc$dispatch("b5465210", new Object[]{Boolean.valueOf(z), Integer.valueOf(i)});
    }

    @Override
    public void setCNRecommendViewLayoutParams() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The listener keeps firing on every layout pass until the list reports a positive
            // content height. It then removes itself, so the recommend view is resized only once.
            this.mPackageListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onGlobalLayout() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        final int listContentHeight = HomePageRecycleViewFragment.this.getListContentHeight();
                        if (listContentHeight > 0) {
                            // The resize is posted to the recommend view's queue rather than
                            // applied inside the layout callback, so it lands after the current
                            // layout pass.
                            HomePageRecycleViewFragment.this.mCNRecommendView.post(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange ipChange3 = $ipChange;
                                    if (ipChange3 == null || !(ipChange3 instanceof IpChange)) {
                                        ViewGroup.LayoutParams layoutParams = HomePageRecycleViewFragment.this.mCNRecommendView.getLayoutParams();
                                        if (layoutParams == null) {
                                            layoutParams = new RecyclerView.LayoutParams(-1, -2);
                                        }
                                        // The recommend view is sized to the list's content height
                                        // minus the status bar. For example, a 2000 px list with 0
                                        // bottom padding and a 60 px status bar gives 1940 px.
                                        layoutParams.height = listContentHeight - HomePageRecycleViewFragment.this.mStatusBarHeight;
                                        HomePageRecycleViewFragment.this.mCNRecommendView.setLayoutParams(layoutParams);
                                        return;
                                    }
                                    ipChange3.ipc$dispatch("5c510192", new Object[]{this});
                                }
                            });
                            HomePageRecycleViewFragment.this.mPackageListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    } else {
                        ipChange2.ipc$dispatch("df7e7eb3", new Object[]{this});
                    }
                }
            });
        } else {
            ipChange.ipc$dispatch("3ee7342b", new Object[]{this});
        }
    }

    @Override
    public void initPackageList() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            PtrFrameLayout ptrFrameLayout = this.mPtrFrame;
            // Sets the pull-to-refresh frame's horizontal-move offset to 2 dp converted to pixels;
            // skipped when the frame is absent.
            if (ptrFrameLayout != null) {
                ptrFrameLayout.setHorizontalMoveOffsetY(DensityUtil.dp2px(getActivity(), 2.0f));
            }
            PackageRecycleAdapter packageRecycleAdapter = this.mPackageListAdapter;
            // All setup below runs only while no adapter exists. Once the adapter has been
            // created, later calls skip everything.
            if (packageRecycleAdapter == null) {
                this.mPackageListView = (RecyclerView) this.rootView.findViewById(R.id.home_package_list_view);
                RecyclerView recyclerView = this.mPackageListView;
                recyclerView.setTag("page_monitor_home_package_list");
                // The list tag and the PageMonitorHelper key use one shared string. The touch
                // listener below stops this monitor on any touch.
                this.mPageMonitorHelper = new PageMonitorHelper("HomePageRecycleViewFragment", this.mPackageListView, "page_monitor_home_package_list");
                this.mAnchorContainer = (LinearLayout) this.rootView.findViewById(R.id.anchor_container_layout);
                // The action bar float receives its mask view and this anchor container before any
                // anchor group exists; initAnchorGroupNewView fills the container later.
                this.mHomeActionBarFloat.setMaskViewAndAnchor(this.mHomeActionBarFloatMaskView, this.mAnchorContainer);
                this.mHeaderFakeContainer = (ViewGroup) this.rootView.findViewById(R.id.header_faker_container);
                this.mPackageRecycleLayoutManager = new HomePageLinearLayoutManager(getActivity(), 1, false);
                this.mPackageListView.setLayoutManager(this.mPackageRecycleLayoutManager);
                this.mPackageListView.setOverScrollMode(2);
                this.mPackageListView.setDescendantFocusability(393216);
                // Item animations are switched off before any data is bound, so first inserts and
                // highlight changes redraw without animating.
                closeDefaultAnimator(this.mPackageListView);
                // If setting the cache size fails, the failure is recorded to the monitor and
                // setup continues with the list's existing cache size.
                try {
                    this.mPackageListView.setItemViewCacheSize(8);
                } catch (Exception e) {
                    MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "setItemViewCacheSize exception", e, null);
                }
                // The header is added to the fake container first.
                // setHeadViewHeightAfterInflateListView then waits for the first layout to size it
                // to the list's content height.
                this.mHeaderFakeContainer.addView(this.mNewHomePageHeaderView, 0, new LinearLayout.LayoutParams(-1, -2));
                setHeadViewHeightAfterInflateListView();
                // These presenter calls happen before the adapter below is created.
                // swapListContainerData, dataIsNull and notifyDateChange all check for a null
                // adapter, so data that arrives this early is skipped rather than crashing.
                this.mPresenter.resetPackageList();
                this.mPresenter.requestPackageExtras();
                this.mPresenter.initHomeSections();
                this.mPackageListView.setNestedScrollingEnabled(true);
                this.mPackageListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onScrolled(RecyclerView recyclerView2, int i, int i2) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            super.onScrolled(recyclerView2, i, i2);
                            // Order: the scroll estimate is refreshed first, then both totals grow
                            // by dy, then the floating-ball update runs, then the recommend tip.
                            // dy is positive while content moves toward the end; scrolling 120
                            // down and 40 back raises both totals by 80.
                            HomePageRecycleViewFragment.this.mScrollY = HomePageRecycleViewFragment.this.getScrollY();
                            HomePageRecycleViewFragment.this.mTotalScrollY += i2;
                            HomePageRecycleViewFragment.this.mTotalScrollYOffset += i2;
                            HomePageRecycleViewFragment.this.setFloatBallScrollEvent();
                            HomePageRecycleViewFragment.this.setCNRecommedTipVisible(recyclerView2);
                        } else {
                            ipChange2.ipc$dispatch("85e35b94", new Object[]{this, recyclerView2, new Integer(i), new Integer(i2)});
                        }
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView2, int i) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            super.onScrollStateChanged(recyclerView2, i);
                            // State 0 marks the list idle for reportRunnable; any other state
                            // marks it busy.
                            HomePageRecycleViewFragment.this.isPackageListIDLE = i == 0;
                            if (i == 0) {
                                int firstVisibleItemPosition = HomePageRecycleViewFragment.this.mPackageRecycleLayoutManager.findFirstVisibleItemPosition();
                                // Both anchor rows are hidden whenever the threshold-based index
                                // from getPackageListRealFirstVisibleIndex lies beyond the layout
                                // manager's first visible position.
                                if (HomePageRecycleViewFragment.this.getPackageListRealFirstVisibleIndex() > firstVisibleItemPosition) {
                                    HomePageRecycleViewFragment.this.hideHomeAnchorView();
                                }
                                // The feeds position is reported on every stop, using the running
                                // mTotalScrollY.
                                HomePageRecycleViewFragment.this.parentScrollAndTrackFeedsPosition();
                            }
                        } else {
                            ipChange2.ipc$dispatch("25fa24b2", new Object[]{this, recyclerView2, new Integer(i)});
                        }
                    }
                });
                this.mPackageListView.setOnTouchListener(new View.OnTouchListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            // Each touch stops the page monitor, closes any open recommend
                            // feedback popup and feeds the velocity tracker, all before the
                            // stuck-drag check.
                            if (HomePageRecycleViewFragment.this.mPageMonitorHelper != null) {
                                HomePageRecycleViewFragment.this.mPageMonitorHelper.stopMonitor();
                            }
                            if (RecommendFeedBackView.getShowingView() != null) {
                                RecommendFeedBackView.getShowingView().hide();
                            }
                            if (HomePageRecycleViewFragment.this.viewVelocityTracker != null) {
                                HomePageRecycleViewFragment.this.viewVelocityTracker.onTouchEvent(motionEvent);
                            }
                            HomePageRecycleViewFragment.this.judgeAndRecordPushStuck(view, motionEvent);
                            // Returns false so the RecyclerView still receives and handles every
                            // touch; this listener only observes.
                            return false;
                        }
                        return ((Boolean) ipChange2.ipc$dispatch("d4aa3aa4", new Object[]{this, view, motionEvent})).booleanValue();
                    }
                });
                if (getActivity() != null) {
                    this.mPackageListAdapter = new PackageRecycleAdapter(getActivity(), true, new IAdapterCallback() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onLoadNewPage() {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                                // A new page loads only when a session and token exist. Otherwise
                                // reaching the list end does nothing.
                                if (HomePageRecycleViewFragment.this.getPackageListIfExistsSessionAndToken()) {
                                    HomePageRecycleViewFragment.this.mPresenter.loadMorePackageList();
                                    HomePageRecycleViewFragment.this.mPresenter.requestPackageExtras();
                                    return;
                                }
                                return;
                            }
                            ipChange2.ipc$dispatch("c526bcb1", new Object[]{this});
                        }
                    }, this.mPackageListView);
                    // Tab listeners are passed child first and parent second.
                    // initAnchorGroupNewView passes the same two listeners in the opposite order.
                    this.mPackageListAdapter.setOnTabClickListener(this.mOnTabClickListener, this.mOnTabParentClickListener);
                    this.mPackageListAdapter.setPresenter(this.mPresenter);
                    this.mPackageListAdapter.setHeaderView(this.mNewHomePageHeaderView);
                    this.mPackageListAdapter.setOnHighlightDone(new ItemHighlightView.OnCompletedListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onDone(PackageNativeDataItem packageNativeDataItem) {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                                // When an item's highlight finishes, the item is un-flagged and
                                // its id is dropped, so later swaps stop re-applying the
                                // highlight.
                                packageNativeDataItem.isChange = false;
                                HomePageRecycleViewFragment.this.highlightItemTempId.remove(packageNativeDataItem.tempIdV2);
                                return;
                            }
                            ipChange2.ipc$dispatch("67c8a6f8", new Object[]{this, packageNativeDataItem});
                        }
                    });
                    this.mPackageListView.setAdapter(this.mPackageListAdapter);
                    // onPackageListReady is called only after the adapter is attached, and only on
                    // this first build; reInitNewPackageList does not call it.
                    this.mPresenter.onPackageListReady();
                    return;
                }
                return;
            }
        } else {
            ipChange.ipc$dispatch("c20d395b", new Object[]{this});
        }
    }

    final void parentScrollAndTrackFeedsPosition() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Runs only when feeds reporting is on and splash preload is enabled.
            // addReportFeedsPosition returns early in exactly that preload case, so only one of
            // the two paths can report.
            if (FeedsFooterUtils.INSTANCE.isFeedsReportClosed() || !AdsInfoUtils.INSTANCE.isSplashPreloadEnabled()) {
                return;
            }
            PackageRecycleAdapter packageRecycleAdapter = this.mPackageListAdapter;
            if (packageRecycleAdapter == null || this.mPackageRecycleLayoutManager == null) {
                return;
            }
            // Adapters holding one item or fewer are skipped.
            if (packageRecycleAdapter.getItemCount() <= 1) {
                return;
            }
            // Measures the last adapter position. findViewByPosition returns null while that item
            // is not laid out, which skips the report.
            View findViewByPosition = this.mPackageRecycleLayoutManager.findViewByPosition(this.mPackageListAdapter.getItemCount() - 1);
            if (findViewByPosition == null) {
                return;
            }
            // The scroll distance here is mTotalScrollY, whereas the layout-time report in
            // addReportFeedsPosition passes 0.
            FeedsFooterUtils.INSTANCE.reportFeedsPosition(getContext(), findViewByPosition, this.mTotalScrollY, true, "1.0");
            return;
        }
        ipChange.ipc$dispatch("1ea238ba", new Object[]{this});
    }

    final void hideHomeAnchorView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Hides both anchor rows in one call; this does nothing until the anchor group has
            // been built.
            PackageAnchorGroupOldBetterView packageAnchorGroupOldBetterView = this.mAnchorGroupNewView;
            if (packageAnchorGroupOldBetterView != null) {
                packageAnchorGroupOldBetterView.setTopAndBottomVisibility(8);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("bb756222", new Object[]{this});
    }

    @Override
    public void swapData(List<PackageNativeDataItem> list, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Prepend a divider item above the package list
            if (list != null && list.size() > 0) {
                // The divider is a synthetic item of type "10" with an empty package mark, and its
                // style (height 6, color #F2F4F6) is serialized as JSON into packageData. It is
                // inserted at index 0 of the caller's own list, so that list must be mutable and
                // the caller sees the extra item. Null or empty lists reach super.swapData
                // unchanged.
                PackageNativeDataItem packageNativeDataItem = new PackageNativeDataItem();
                packageNativeDataItem.type = "10";
                packageNativeDataItem.packageMark = "";
                PackageDividerDTO packageDividerDTO = new PackageDividerDTO();
                packageDividerDTO.color = "#F2F4F6";
                packageDividerDTO.height = 6;
                packageNativeDataItem.packageData = JSON.toJSONString(packageDividerDTO);
                list.add(0, packageNativeDataItem);
            }
            super.swapData(list, z);
            return;
        }
        ipChange.ipc$dispatch("585f869f", new Object[]{this, list, Boolean.valueOf(z)});
    }

    private void setHeadViewHeightAfterInflateListView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ViewTreeObserver viewTreeObserver = this.mPackageListView.getViewTreeObserver();
            // Adding a listener to a dead ViewTreeObserver throws IllegalStateException, so the
            // add is guarded. If the observer is dead, the header is not sized here at all.
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onGlobalLayout() {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            HomePageRecycleViewFragment homePageRecycleViewFragment = HomePageRecycleViewFragment.this;
                            // Runs on the first layout only: it sizes the header to the list
                            // content height and then removes itself. Unlike
                            // setCNRecommendViewLayoutParams it does not wait for a positive
                            // height, so a 0 measured on that pass is used as is.
                            homePageRecycleViewFragment.setHeadViewHeight(homePageRecycleViewFragment.getListContentHeight());
                            HomePageRecycleViewFragment.this.mPackageListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            return;
                        }
                        ipChange2.ipc$dispatch("df7e7eb3", new Object[]{this});
                    }
                });
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a2dd94e3", new Object[]{this});
    }

    final void setFloatBallScrollEvent() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            int scrollY = getScrollY();
            // Skips when the estimate is 0 or below (list at the top, empty or missing) or
            // unchanged since the last handled value in mPackageListScrollY. For example,
            // estimates 300, 300, 450 act only on the first and third.
            if (scrollY <= 0 || this.mPackageListScrollY == scrollY) {
                return;
            }
            if (this.mNewFloatingManager == null) {
                return;
            }
            // The value is recorded only after a rebind. If the floating manager is absent,
            // nothing is recorded and the next scroll tries again.
            this.mNewFloatingManager.bindRecommendRecyclerView(this.mCurrentRecommendRecycleView, true);
            this.mPackageListScrollY = scrollY;
            return;
        }
        ipChange.ipc$dispatch("b710885b", new Object[]{this});
    }

    @Override
    public void setCNRecommedTipVisible(RecyclerView recyclerView) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.mCNRecommendView == null) {
                return;
            }
            this.mCNRecommendView.setTipViewVisibleByScrollVertically(recyclerView);
            return;
        }
        ipChange.ipc$dispatch("22c99577", new Object[]{this, recyclerView});
    }

    @Override
    public int getListContentHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            RecyclerView recyclerView = this.mPackageListView;
            if (recyclerView != null) {
                // Example: an 1800 px list with 100 px bottom padding reports 1700. Both the
                // header height and the recommend view height are derived from this value.
                return recyclerView.getHeight() - this.mPackageListView.getPaddingBottom();
            }
            return 0;
        }
        return ((Number) ipChange.ipc$dispatch("61f0a8c6", new Object[]{this})).intValue();
    }

    @Override
    public int getPackageListItemCount() {
        IpChange ipChange = $ipChange;
        // Reads the adapter with no null check, so initPackageList must already have built it.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.mPackageListAdapter.getListCount() : ((Number) ipChange.ipc$dispatch("1f390208", new Object[]{this})).intValue();
    }

    @Override
    public void packageListSmoothScrollToGuessLike(final int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Negative positions are ignored. stopScroll cancels any fling in progress before the
            // smooth scroll starts.
            if (i < 0) {
                return;
            }
            this.mPackageListView.stopScroll();
            this.mPackageRecycleLayoutManager.smoothScrollToPositionWithOffset(i, 0);
            // When the recommend list is missing, has no layout manager or holds no items yet, the
            // same smooth scroll is posted again to the recommend view's queue and runs after the
            // work already queued there. The position is captured as final for that purpose.
            if (this.mCNRecommendView != null && (this.mCNRecommendView.getCurrentRecyclerView() == null || this.mCNRecommendView.getCurrentRecyclerView().getLayoutManager() == null || this.mCNRecommendView.getCurrentRecyclerView().getLayoutManager().getItemCount() == 0)) {
                this.mCNRecommendView.post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            HomePageRecycleViewFragment.this.mPackageRecycleLayoutManager.smoothScrollToPositionWithOffset(i, 0);
                        } else {
                            ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                        }
                    }
                });
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a5afd9c8", new Object[]{this, Integer.valueOf(i)});
    }

    @Override
    public void packageListSmoothScrollToGuideAds(int i, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Same as the guess-like scroll but with a caller-given pixel offset and no posted
            // retry.
            if (i < 0) {
                return;
            }
            this.mPackageListView.stopScroll();
            this.mPackageRecycleLayoutManager.smoothScrollToPositionWithOffset(i, i2);
            return;
        }
        ipChange.ipc$dispatch("91c6e3f5", new Object[]{this, Integer.valueOf(i), Integer.valueOf(i2)});
    }

    @Override
    public void packageListSmoothScrollTo(final int i, final int i2, final int i3, final Boolean bool) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3712b1ab", new Object[]{this, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), bool});
        } else if (i < 0) {
        } else {
            // Position 0 also resets the current recommend list to its first item, so going back
            // to the page start does not leave the nested feed scrolled down.
            if (i == 0 && this.mCurrentRecommendRecycleView != null) {
                this.mCurrentRecommendRecycleView.scrollToPosition(0);
            }
            final int listPositionOffset = getListPositionOffset(i);
            this.mPackageListView.stopScroll();
            // bool must be non-null, because unboxing a null Boolean throws NullPointerException.
            // True chooses a smooth scroll and false an immediate jump.
            if (bool.booleanValue()) {
                this.mPackageRecycleLayoutManager.smoothScrollToPositionWithOffset(i, listPositionOffset);
                if (i == 0) {
                    // For position 0 the same scroll is repeated after i3 ms. For example, (0, 0,
                    // 300, true) scrolls now and again 300 ms later; other positions scroll only
                    // once.
                    this.mPackageListView.postDelayed(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void run() {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                                HomePageRecycleViewFragment.this.mPackageRecycleLayoutManager.smoothScrollToPositionWithOffset(i, listPositionOffset);
                            } else {
                                ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                            }
                        }
                    }, i3);
                    return;
                }
                return;
            }
            // Immediate-jump path; position 0 gets the same delayed repeat as the smooth path.
            this.mPackageRecycleLayoutManager.scrollToPositionWithOffset(i, listPositionOffset);
            if (i == 0) {
                this.mPackageListView.postDelayed(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            HomePageRecycleViewFragment.this.mPackageRecycleLayoutManager.scrollToPositionWithOffset(i, listPositionOffset);
                        } else {
                            ipChange2.ipc$dispatch("5c510192", new Object[]{this});
                        }
                    }
                }, i3);
            }
        }
    }

    @Override
    public PackageAnchorGroupOldBetterView getTopAreaInAnchorGroup() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.mPackageListAdapter.getTopAreaInAnchorGroup() : (PackageAnchorGroupOldBetterView) ipChange.ipc$dispatch("2cf7e050", new Object[]{this});
    }

    @Override
    public void attachRecommendViewToListFooter() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Both inits run on every call, even when the footer is already attached;
            // initGuideView creates its manager only on the first call.
            initGuideView();
            initRecommendView();
            // isAttached makes sure the footer is added at most once per recommend view. The flag
            // is set before the adapter call, and reInitNewPackageList reads it to carry the
            // footer over.
            if (this.mCNRecommendView == null || this.mPackageListView == null || this.mCNRecommendView.isAttached()) {
                return;
            }
            this.mCNRecommendView.setAttached(true);
            this.mPackageListAdapter.setFooterView(this.mCNRecommendView);
            // Registers the layout-time feeds report for the newly attached footer.
            addReportFeedsPosition();
            return;
        }
        ipChange.ipc$dispatch("3b93e297", new Object[]{this});
    }

    private void addReportFeedsPosition() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mPackageListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onGlobalLayout() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // While feeds reporting is closed or splash preload is enabled, this
                        // returns before removing itself, so it stays registered and re-checks on
                        // every layout pass. On the first pass where both checks allow it, the
                        // listener removes itself whether or not a report is then sent.
                        if (FeedsFooterUtils.INSTANCE.isFeedsReportClosed() || AdsInfoUtils.INSTANCE.isSplashPreloadEnabled()) {
                            return;
                        }
                        HomePageRecycleViewFragment.this.mPackageListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (HomePageRecycleViewFragment.this.mPackageListAdapter != null && HomePageRecycleViewFragment.this.mPackageRecycleLayoutManager != null) {
                            if (HomePageRecycleViewFragment.this.mPackageListAdapter.getItemCount() <= 1) {
                                return;
                            }
                            View findViewByPosition = HomePageRecycleViewFragment.this.mPackageRecycleLayoutManager.findViewByPosition(HomePageRecycleViewFragment.this.mPackageListAdapter.getItemCount() - 1);
                            if (findViewByPosition == null) {
                                return;
                            }
                            // The layout-time report passes 0 as the scroll distance, unlike the
                            // idle-scroll report.
                            FeedsFooterUtils.INSTANCE.reportFeedsPosition(HomePageRecycleViewFragment.this.getContext(), findViewByPosition, 0, true, "1.0");
                            return;
                        }
                        return;
                    }
                    ipChange2.ipc$dispatch("df7e7eb3", new Object[]{this});
                }
            });
        } else {
            ipChange.ipc$dispatch("2358ffb0", new Object[]{this});
        }
    }

    @Override
    public void handleNestedScroll() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The parent's setup runs first. The nested-scrolling parent is then looked up again,
            // and nothing below runs if it is absent.
            super.handleNestedScroll();
            final CNNestedScrollParent2Layout cNNestedScrollParent2Layout = (CNNestedScrollParent2Layout) this.rootView.findViewById(R.id.nested_scrolling_parent2_layout);
            if (cNNestedScrollParent2Layout == null) {
                return;
            }
            // The judge distance is the status bar height, the same value judgeAndRecordPushStuck
            // compares the recommend view's top against.
            cNNestedScrollParent2Layout.setJudgeDistance(this.mStatusBarHeight);
            // This listener is never removed. On every layout it hands the current adapter's
            // footer to the parent, which keeps the parent up to date after reInitNewPackageList
            // replaces the adapter. It reads mPackageListAdapter each time without a null check.
            cNNestedScrollParent2Layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onGlobalLayout() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        cNNestedScrollParent2Layout.setNestedItemView(HomePageRecycleViewFragment.this.mPackageListAdapter.getFooterView());
                    } else {
                        ipChange2.ipc$dispatch("df7e7eb3", new Object[]{this});
                    }
                }
            });
            // mCNRecommendView is used here without a null check, so it must exist by the time
            // handleNestedScroll runs.
            this.mCNRecommendView.setInnerRecycleViewNestedScrollingEnabled(true);
            this.mCNRecommendView.setNeedHandleActionMoveEvent(true);
            this.mCNRecommendView.setInnerFragmentChangeListener(new RecommedInnerFragmentChangeListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void innerFragmentChanged(RecommendInnerFragment recommendInnerFragment) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // Null fragments are ignored, and so are switches that keep the same inner
                        // list, so repeated events for one tab cause no rebinding.
                        if (recommendInnerFragment == null) {
                            return;
                        }
                        if (HomePageRecycleViewFragment.this.mCurrentRecommendRecycleView == recommendInnerFragment.getInnerRecycleView()) {
                            return;
                        }
                        // The new inner list becomes both the field read by the scroll code and
                        // the nested parent's child. The floating manager binding uses the
                        // fragment's own parent-scroll flag, not the fixed true used by
                        // setFloatBallScrollEvent.
                        HomePageRecycleViewFragment.this.mCurrentRecommendRecycleView = recommendInnerFragment.getInnerRecycleView();
                        cNNestedScrollParent2Layout.setChildRecyclerView(recommendInnerFragment.getInnerRecycleView());
                        if (HomePageRecycleViewFragment.this.mNewFloatingManager == null) {
                            return;
                        }
                        HomePageRecycleViewFragment.this.mNewFloatingManager.bindRecommendRecyclerView(HomePageRecycleViewFragment.this.mCurrentRecommendRecycleView, recommendInnerFragment.getParentScroll());
                        return;
                    }
                    ipChange2.ipc$dispatch("19c8dc07", new Object[]{this, recommendInnerFragment});
                }
            });
            return;
        }
        ipChange.ipc$dispatch("70135373", new Object[]{this});
    }

    @Override
    public boolean isListContainerInit() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            RecyclerView recyclerView = this.mPackageListView;
            return recyclerView == null ? false : true;
        }
        return ((Boolean) ipChange.ipc$dispatch("ed56a134", new Object[]{this})).booleanValue();
    }

    @Override
    public void scrollToImportPackage(List<ImportInfoItem> list) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Each key is cpCode and mailNo joined by an underscore, so cpCode "A" with mailNo
            // "123" gives "A_123". Entries missing either part are skipped, and duplicates
            // collapse in the set.
            HashSet hashSet = new HashSet();
            // A null list returns before any scrolling, whereas a list with no usable keys scrolls
            // the package list to the top.
            if (list == null) {
                return;
            }
            for (ImportInfoItem importInfoItem : list) {
                if (!TextUtils.isEmpty(importInfoItem.cpCode) && !TextUtils.isEmpty(importInfoItem.mailNo)) {
                    hashSet.add(importInfoItem.cpCode + "_" + importInfoItem.mailNo);
                }
            }
            if (hashSet.size() == 0) {
                this.mPackageListView.scrollToPosition(0);
                return;
            }
            // highlightItemList matches these keys against each item's tempIdV2.
            highlightItemList(hashSet);
            return;
        }
        ipChange.ipc$dispatch("413ac091", new Object[]{this, list});
    }

    public void highlightItemList(Set<String> set) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Earlier highlights are forgotten before matching, even when the adapter or its data
            // turns out to be missing.
            this.highlightItemTempId.clear();
            PackageRecycleAdapter packageRecycleAdapter = this.mPackageListAdapter;
            if (packageRecycleAdapter == null) {
                return;
            }
            List<PackageNativeDataItem> data = packageRecycleAdapter.getData();
            if (data == null || data.isEmpty()) {
                return;
            }
            boolean z = false;
            // Every match is flagged, but only the first one scrolls: data index i is passed as
            // list position i + 1, as an immediate jump with no delay. For example, matches at
            // indices 4 and 9 jump to position 5 and flag both items.
            for (int i = 0; i < data.size(); i++) {
                PackageNativeDataItem packageNativeDataItem = data.get(i);
                String str = packageNativeDataItem.tempIdV2;
                if (!TextUtils.isEmpty(str) && set.contains(str)) {
                    if (!z) {
                        packageListSmoothScrollTo(i + 1, 0, 0, false);
                        z = true;
                    }
                    packageNativeDataItem.isChange = true;
                    // The timestamps let swapListContainerData keep re-flagging these items for 60
                    // seconds.
                    this.highlightItemTempId.put(str, Long.valueOf(System.currentTimeMillis()));
                }
            }
            // One full rebind redraws every flagged item.
            this.mPackageListAdapter.notifyDataSetChanged();
            return;
        }
        ipChange.ipc$dispatch("68d15c13", new Object[]{this, set});
    }

    @Override
    public View getListContainer() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.mPackageListView : (View) ipChange.ipc$dispatch("caf9eb16", new Object[]{this});
    }

    @Override
    public int getScrollY() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            RecyclerView recyclerView = this.mPackageListView;
            if (recyclerView == null) {
                // -1 means there is no list; 0 means the list has no children yet.
                return -1;
            }
            View childAt = recyclerView.getChildAt(0);
            if (childAt == null) {
                return 0;
            }
            // Estimates the offset as the first visible position times the first child's height,
            // plus how far that child sits above the top. For example, position 3, height 200 and
            // top -50 give 650. The result is exact only when every row above has that same
            // height.
            return (this.mPackageRecycleLayoutManager.findFirstVisibleItemPosition() * childAt.getHeight()) + Math.abs(childAt.getTop());
        }
        return ((Number) ipChange.ipc$dispatch("547d4870", new Object[]{this})).intValue();
    }

    public int getTopScrollY() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.mNewHomePageHeaderView == null) {
                return 0;
            }
            // Header's top within its parent, or 0 when there is no header.
            return this.mNewHomePageHeaderView.getTop();
        }
        return ((Number) ipChange.ipc$dispatch("edaffe07", new Object[]{this})).intValue();
    }

    @Override
    public int getFirstVisiblePosition() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("d9d3335b", new Object[]{this})).intValue();
        }
        if (this.mPackageListView == null) {
            // Returns 0 when the list is missing, without touching the layout manager.
            return 0;
        }
        return this.mPackageRecycleLayoutManager.findFirstVisibleItemPosition();
    }

    final int getPackageListRealFirstVisibleIndex() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Looks for the first laid-out child whose top reaches a threshold. The threshold is
            // fixActionbarHeight plus the action-bar anchor layout's translation, plus the anchor
            // group height when that group exists and getBottomAnchorVisible() returns 0.
            int i = this.fixActionbarHeight;
            int translationY = (int) this.actionbarAnchorLayout.getTranslationY();
            int anchorGroupViewHeight = getAnchorGroupViewHeight();
            int findFirstVisibleItemPosition = this.mPackageRecycleLayoutManager.findFirstVisibleItemPosition();
            int i2 = 0;
            for (; i2 < this.mPackageListView.getChildCount(); i2++) {
                View childAt = this.mPackageListView.getChildAt(i2);
                if (childAt != null) {
                    int i4 = (this.mAnchorGroupNewView == null || this.mAnchorGroupNewView.getBottomAnchorVisible() != 0) ? i + translationY : i + anchorGroupViewHeight + translationY;
                    // A child exactly at the threshold counts itself; the first child past it
                    // counts the child before it. For example, with threshold 80 and first visible
                    // 5, tops -40, 30, 80 give 2 + 5 = 7, while tops -40, 30, 120 give 2 + 5 - 1 =
                    // 6.
                    if (childAt.getTop() == i4) {
                        i2 += findFirstVisibleItemPosition;
                        break;
                    } else if (childAt.getTop() > i4) {
                        i2 += findFirstVisibleItemPosition - 1;
                        break;
                    }
                }
            }
            // Never lower than the layout manager's first visible position. If no child reaches
            // the threshold, the loop ends at the child count, which is compared the same way.
            return findFirstVisibleItemPosition > i2 ? findFirstVisibleItemPosition : i2;
        }
        return ((Number) ipChange.ipc$dispatch("78b9b69e", new Object[]{this})).intValue();
    }

    @Override
    public void listContainerRest() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            PackageRecycleAdapter packageRecycleAdapter = this.mPackageListAdapter;
            if (packageRecycleAdapter != null) {
                packageRecycleAdapter.reset(true);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("7fed94fe", new Object[]{this});
    }

    @Override
    public void swapListContainerData(List<PackageNativeDataItem> list, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The time is read once, so every item is judged against the same instant. Nothing at
            // all happens when the adapter or the list is null.
            long currentTimeMillis = System.currentTimeMillis();
            if (this.mPackageListAdapter != null && list != null) {
                // Keep highlighting items marked within the last minute
                if (!this.highlightItemTempId.isEmpty()) {
                    // Entries older than 60000 ms are dropped and the item is left as delivered;
                    // younger entries re-flag the item. For example, an item marked at t=0 is
                    // flagged again by a swap at t=45000, but a swap at t=61000 removes its entry.
                    for (PackageNativeDataItem packageNativeDataItem : list) {
                        Long l = this.highlightItemTempId.get(packageNativeDataItem.tempIdV2);
                        if (l != null) {
                            if (currentTimeMillis - l.longValue() > 60000) {
                                this.highlightItemTempId.remove(packageNativeDataItem.tempIdV2);
                            } else {
                                packageNativeDataItem.isChange = true;
                            }
                        }
                    }
                }
                this.mPackageListAdapter.bindPackageListData(list);
                // Removing the runnable before posting it restarts the 3000 ms delay, so a burst
                // of swaps leads to one reportRunnable run, 3 s after the last swap.
                this.mPackageListView.removeCallbacks(this.reportRunnable);
                this.mPackageListView.postDelayed(this.reportRunnable, 3000L);
            }
        } else {
            ipChange.ipc$dispatch("67051022", new Object[]{this, list, Boolean.valueOf(z)});
        }
    }

    @Override
    public boolean dataIsNull() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            PackageRecycleAdapter packageRecycleAdapter = this.mPackageListAdapter;
            // A missing adapter counts as empty.
            return packageRecycleAdapter == null || packageRecycleAdapter.getListCount() == 0;
        }
        return ((Boolean) ipChange.ipc$dispatch("57459526", new Object[]{this})).booleanValue();
    }

    @Override
    public void reInitNewPackageList() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Skipped unless the tracked current activity is HomePageActivity, so nothing is
            // rebuilt while another screen is in front.
            if (!(CurrentActivityTracker.getInstance().getCurrentActivity() instanceof HomePageActivity)) {
                return;
            }
            // The presenter's list is reset before the new adapter replaces the old one;
            // highlightItemTempId is kept.
            this.mPresenter.resetPackageList();
            if (getActivity() != null) {
                // Builds a fresh adapter wired like the one in initPackageList, with the same
                // session-and-token rule for loading more.
                this.mPackageListAdapter = new PackageRecycleAdapter(getActivity(), true, new IAdapterCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onLoadNewPage() {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            if (HomePageRecycleViewFragment.this.getPackageListIfExistsSessionAndToken()) {
                                HomePageRecycleViewFragment.this.mPresenter.loadMorePackageList();
                                HomePageRecycleViewFragment.this.mPresenter.requestPackageExtras();
                                return;
                            }
                            return;
                        }
                        ipChange2.ipc$dispatch("c526bcb1", new Object[]{this});
                    }
                }, this.mPackageListView);
                this.mPackageListAdapter.setOnTabClickListener(this.mOnTabClickListener, this.mOnTabParentClickListener);
                this.mPackageListAdapter.setPresenter(this.mPresenter);
                this.mPackageListAdapter.setHeaderView(this.mNewHomePageHeaderView);
                this.mPackageListAdapter.setOnHighlightDone(new ItemHighlightView.OnCompletedListener() {
                    @Override
                    public void onDone(PackageNativeDataItem packageNativeDataItem) {
                        packageNativeDataItem.isChange = false;
                        HomePageRecycleViewFragment.this.highlightItemTempId.remove(packageNativeDataItem.tempIdV2);
                    }
                });
                // Guide ads and the recommend footer are carried over only if they were set up
                // earlier. Otherwise a later initGuideView or attachRecommendViewToListFooter call
                // attaches them to this new adapter.
                if (this.mJsManager != null) {
                    this.mPackageListAdapter.setDxManager(getDxManager());
                    this.mPackageListAdapter.setGuideAdsJSManager(this.mJsManager);
                }
                if (this.mCNRecommendView != null && this.mCNRecommendView.isAttached()) {
                    this.mPackageListAdapter.setFooterView(this.mCNRecommendView);
                }
                // The adapter is set only after all wiring is done; unlike initPackageList, this
                // path does not call onPackageListReady.
                this.mPackageListView.setAdapter(this.mPackageListAdapter);
            }
        } else {
            ipChange.ipc$dispatch("adb1020e", new Object[]{this});
        }
    }

    @Override
    public void notifyDateChange() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            PackageRecycleAdapter packageRecycleAdapter = this.mPackageListAdapter;
            if (packageRecycleAdapter != null) {
                packageRecycleAdapter.notifyDataSetChanged();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("c5fa3a2e", new Object[]{this});
    }

    @Override
    public boolean checkContentCanBePulledDown(PtrFrameLayout ptrFrameLayout, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Pull-down is allowed when the list has no items, or when position 0 is the first
            // visible item and its top is not above the list's top edge. For example, a top of 0
            // allows it and a top of -10 blocks it.
            return this.mPackageRecycleLayoutManager.getItemCount() <= 0 || (this.mPackageRecycleLayoutManager.findFirstVisibleItemPosition() <= 0 && this.mPackageRecycleLayoutManager.getChildAt(0).getTop() >= 0);
        }
        return ((Boolean) ipChange.ipc$dispatch("5315d30e", new Object[]{this, ptrFrameLayout, view})).booleanValue();
    }

    @Override
    public List<PackageNativeDataItem> getPackageDataItemArray() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            PackageRecycleAdapter packageRecycleAdapter = this.mPackageListAdapter;
            if (packageRecycleAdapter == null) {
                // Returns null, not an empty list, when no adapter exists, so callers must check.
                return null;
            }
            return packageRecycleAdapter.getData();
        }
        return (List) ipChange.ipc$dispatch("893b6f14", new Object[]{this});
    }

    public void closeDefaultAnimator(RecyclerView recyclerView) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (recyclerView == null) {
                return;
            }
            // Each duration is set to 0 and change animations are turned off. Any Throwable, for
            // instance from a null animator or one that is not a SimpleItemAnimator, is caught and
            // printed so list setup can continue.
            try {
                recyclerView.getItemAnimator().setAddDuration(0L);
                recyclerView.getItemAnimator().setChangeDuration(0L);
                recyclerView.getItemAnimator().setMoveDuration(0L);
                recyclerView.getItemAnimator().setRemoveDuration(0L);
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            ipChange.ipc$dispatch("149169e5", new Object[]{this, recyclerView});
        }
    }

    // Records when an upward drag gets stuck between the package list and the recommend list
    private void judgeAndRecordPushStuck(View view, MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Action 1 clears the per-gesture counter, action 2 compares Y with the previous
            // move's Y, and any other action just returns.
            int action = motionEvent.getAction();
            if (action != 1) {
                if (action == 2) {
                    float y = motionEvent.getY();
                    // Falling Y means the finger moves up. A move counts as stuck only when fewer
                    // than two have been recorded, the recommend view is attached with its top at
                    // the status bar height, the package list cannot scroll further toward its
                    // end, and the recommend list cannot scroll back toward its start.
                    if (y - this.judgeStuckLastTouchY < 0.0f) {
                        if (this.currentMoveHaveRecord <= 1 && this.mCNRecommendView != null && this.mCNRecommendView.isAttachedToWindow() && this.mCNRecommendView.getTop() == this.mStatusBarHeight && this.mCNRecommendView.getCurrentRecyclerView() != null && !view.canScrollVertically(1) && !this.mCNRecommendView.getCurrentRecyclerView().canScrollVertically(-1)) {
                            String str = TAG;
                            Log.i(str, "出现上推卡顿" + this.currentMoveHaveRecord);
                            // Every qualifying move is logged, but only the one seen with the
                            // counter at 1 sends the tracking event. Traced: counter 0 logs and
                            // becomes 1; the next move logs, tracks and becomes 2; after that,
                            // moves fail the check.
                            if (this.currentMoveHaveRecord == 1) {
                                StatisticsTracker.trackEvent("Page_CNHome", "new_nest_scroll_up_stuck");
                            }
                            this.currentMoveHaveRecord++;
                        }
                    } else if (y - this.judgeStuckLastTouchY > 0.0f) {
                        this.currentMoveHaveRecord = 0;
                    }
                    // The last Y is updated on every move, whether or not it qualified.
                    this.judgeStuckLastTouchY = motionEvent.getY();
                    return;
                }
                return;
            }
            this.currentMoveHaveRecord = 0;
            return;
        }
        ipChange.ipc$dispatch("21f7296f", new Object[]{this, view, motionEvent});
    }

    @Override
    public void onHiddenChanged(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The parent handles the change first; then both lists stop any fling, on hide and on
            // show alike.
            super.onHiddenChanged(z);
            if (this.mPackageListView != null) {
                this.mPackageListView.stopScroll();
            }
            if (this.mCurrentRecommendRecycleView != null) {
                this.mCurrentRecommendRecycleView.stopScroll();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("19e46002", new Object[]{this, Boolean.valueOf(z)});
    }

    public boolean initAnchorGroupNewView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Needs a context. Without one it returns false and the field stays null, so the lazy
            // callers try again later.
            if (getContext() != null) {
                this.mAnchorGroupNewView = new PackageAnchorGroupOldBetterView(getContext());
                this.mAnchorGroupNewView.setIsFromActionBar(true);
                this.mAnchorGroupNewView.setRadiusBackground(false);
                this.mAnchorContainer.addView(this.mAnchorGroupNewView, 0, new LinearLayout.LayoutParams(-1, -2));
                // The top area, the bottom area and the combined pair are all set to visibility 8
                // before the view is used.
                this.mAnchorGroupNewView.setTopAreaVisibility(8);
                this.mAnchorGroupNewView.setBottomAreaVisibility(8);
                this.mAnchorGroupNewView.setPresenter(this.mPresenter);
                // Listeners are passed parent first and child second, the reverse of the adapter's
                // setOnTabClickListener.
                this.mAnchorGroupNewView.setOnAnchorClickListener(this.mOnTabParentClickListener, this.mOnTabClickListener);
                this.mAnchorGroupNewView.setFloatTab(true);
                this.mAnchorGroupNewView.setTopAndBottomVisibility(8);
                return true;
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("3ad83076", new Object[]{this})).booleanValue();
    }

    public boolean isAnchorGroupViewInit8750() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // True when the flag is off, or when the anchor group already exists.
            return !PerformaceABUtil.IS_ANCHOR_OPT_OPEN_8750 || isAnchorGroupViewInit();
        }
        return ((Boolean) ipChange.ipc$dispatch("9bb5731a", new Object[]{this})).booleanValue();
    }

    @Override
    public boolean isAnchorGroupViewInit() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.mAnchorGroupNewView != null;
        }
        return ((Boolean) ipChange.ipc$dispatch("233ec8c0", new Object[]{this})).booleanValue();
    }

    @Override
    public int getAnchorGroupViewHeight(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Until the anchor group exists, returns a fixed 78 dp converted to pixels without
            // building the group.
            if (this.mAnchorGroupNewView == null) {
                return DensityUtil.dip2px(getContext(), 78.0f);
            }
            checkAnchorGroupNewViewInitAndDraw();
            return this.mAnchorGroupNewView.getContentHeight(z);
        }
        return ((Number) ipChange.ipc$dispatch("a8973c40", new Object[]{this, Boolean.valueOf(z)})).intValue();
    }

    @Override
    public PackageAnchorBaseView getAnchorGroupViewInit() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Builds the group on first access, so this returns null only when no context was
            // available.
            checkAnchorGroupNewViewInitAndDraw();
            return this.mAnchorGroupNewView;
        }
        return (PackageAnchorBaseView) ipChange.ipc$dispatch("61ad742b", new Object[]{this});
    }

    public void checkAnchorGroupNewViewInitAndDraw() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (AppUtils.isDebugMode && !LaunchPerformanceMonitor.bootJobsStarted) {
                boolean anchorOptOpen = PerformaceABUtil.IS_ANCHOR_OPT_OPEN_8750;
            }
            // Lazy build: creates and inserts the group, refreshes it with the current home data,
            // applies the presenter's condition-filter visibility, then logs the elapsed
            // milliseconds. A failed build returns early, so the next caller tries again.
            if (this.mAnchorGroupNewView == null) {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (!initAnchorGroupNewView()) {
                    return;
                }
                this.mAnchorGroupNewView.refreshAfterHomePageSwapdata();
                this.mAnchorGroupNewView.setConditionFilterVisibility(this.mPresenter.conditionFilterVisibility);
                MilavanLog.i("INIT_SCHEDULER", "悬浮锚点进行了初始化和渲染，耗时：" + (SystemClock.elapsedRealtime() - elapsedRealtime));
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("fb5b59af", new Object[]{this});
    }

    @Override
    public View getHomeIconsAreaView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.mNewHomePageHeaderView == null) {
                return null;
            }
            return this.mNewHomePageHeaderView.getHomeIconsAreaView();
        }
        return (View) ipChange.ipc$dispatch("5e940880", new Object[]{this});
    }

    @Override
    public int getActionBarHeight() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.mActionBarHeight : ((Number) ipChange.ipc$dispatch("e4e99cc8", new Object[]{this})).intValue();
    }

    private void initGuideView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Runs once, because later calls find mJsManager already set, and only when the
            // context is an Activity. It dereferences mPackageListAdapter, so the adapter must
            // already exist.
            if (this.mJsManager == null && (getContext() instanceof Activity)) {
                this.mJsManager = new GuideAdsJSManager((Activity) getContext(), "pegasus_3768164", new IGuideAdsPresenter() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void renderProtocolPage(@Nullable GuideAdsRefreshData guideAdsRefreshData) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            // Null render data is ignored. Data without a module id rebuilds every
                            // guide-ads item, and data with one updates only that module.
                            if (guideAdsRefreshData == null) {
                                return;
                            }
                            if (TextUtils.isEmpty(guideAdsRefreshData.getModuleId())) {
                                HomePageRecycleViewFragment.this.refreshAllGuideAdsData(guideAdsRefreshData);
                            } else {
                                HomePageRecycleViewFragment.this.refreshGuideAdsItemContent(guideAdsRefreshData);
                            }
                        } else {
                            ipChange2.ipc$dispatch("8e553522", new Object[]{this, guideAdsRefreshData});
                        }
                    }
                }, new GuideAdsJSManager.BifrostStatusListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void initComplete(boolean z) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            // The initialization status is received but not acted on.
                            return;
                        }
                        ipChange2.ipc$dispatch("6da7ee64", new Object[]{this, Boolean.valueOf(z)});
                    }
                }, new HashMap());
                // The adapter receives the shared dx manager and this JS manager, and the JS
                // manager is registered with CubeXJSEngines under the dx engine's id.
                this.mPackageListAdapter.setDxManager(getDxManager());
                this.mPackageListAdapter.setGuideAdsJSManager(this.mJsManager);
                CubeXJSEngines.registerJsManager(getDxManager().getEngine().getEngineConfig().getEngineId(), this.mJsManager);
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("28eb4c98", new Object[]{this});
    }

    private void refreshAllGuideAdsData(GuideAdsRefreshData guideAdsRefreshData) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.mPackageListAdapter == null) {
                return;
            }
            // Order matters: the indices are reset and the list cleared before the header is set,
            // so setHeaderDataList takes its insert-at-0 branch. Exposure tracking is cleared
            // next, then content and footer are appended behind the header.
            resetIndexData();
            this.mPackageListAdapter.clearExposeList();
            setHeaderDataList(guideAdsRefreshData);
            setContentDataList(guideAdsRefreshData);
            setFooterDataList(guideAdsRefreshData);
            // One range notification covers the rebuilt block, starting at guideAdsStartIndex for
            // the new item count. For example, start 12 with a header, three contents and a footer
            // notifies positions 12 through 16.
            this.mPackageListAdapter.notifyItemRangeChanged(this.mPackageListAdapter.guideAdsStartIndex, this.mPackageListAdapter.getGuideAdsListCount());
            return;
        }
        ipChange.ipc$dispatch("647a73a9", new Object[]{this, guideAdsRefreshData});
    }

    private void resetIndexData() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // -1 marks both header and footer as absent, which the set methods treat as "append"
            // rather than "replace".
            this.mPackageListAdapter.getGuideAdsList().clear();
            this.mPackageListAdapter.guideAdsHeadStartIndex = -1;
            this.mPackageListAdapter.guideAdsFooterStartIndex = -1;
            return;
        }
        ipChange.ipc$dispatch("47129514", new Object[]{this});
    }

    private void refreshGuideAdsItemContent(GuideAdsRefreshData guideAdsRefreshData) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (guideAdsRefreshData == null) {
                return;
            }
            String moduleId = guideAdsRefreshData.getModuleId();
            // Null is checked before the switch because switching on a null String throws
            // NullPointerException. Content goes to updateContentDataList, which can rebuild or
            // patch; header and footer replace or add their single item; unknown ids are ignored.
            if (moduleId == null || TextUtils.isEmpty(moduleId)) {
                return;
            }
            switch (moduleId) {
                case "header":
                    setHeaderDataList(guideAdsRefreshData);
                    break;
                case "content":
                    updateContentDataList(guideAdsRefreshData);
                    break;
                case "footer":
                    setFooterDataList(guideAdsRefreshData);
                    break;
                default:
                    break;
            }
            return;
        }
        ipChange.ipc$dispatch("439199fc", new Object[]{this, guideAdsRefreshData});
    }

    private void setHeaderDataList(GuideAdsRefreshData guideAdsRefreshData) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Needs a non-empty header element list; otherwise the guide-ads list is left
            // untouched.
            if (guideAdsRefreshData == null || guideAdsRefreshData.getViewModel() == null || guideAdsRefreshData.getViewModel().getHeader() == null || guideAdsRefreshData.getViewModel().getHeader().getElements() == null || guideAdsRefreshData.getViewModel().getHeader().getElements().isEmpty()) {
                return;
            }
            PackageRecycleAdapter packageRecycleAdapter = this.mPackageListAdapter;
            if (packageRecycleAdapter == null) {
                return;
            }
            List<DynamicCellInfo> elements = guideAdsRefreshData.getViewModel().getHeader().getElements();
            // All header elements stay together as one item with key -999994. Without a header
            // index the item is inserted at 0 with no notification here. With one, it is replaced
            // and that row notified; for example, start 12 and header index 0 notify position 12.
            if (packageRecycleAdapter.guideAdsHeadStartIndex < 0) {
                this.mPackageListAdapter.addGuideAdsItemDataByIndex(0, new Pair<>(-999994, elements));
                return;
            }
            this.mPackageListAdapter.setGuideAdsItemDataByIndex(packageRecycleAdapter.guideAdsHeadStartIndex, new Pair<>(-999994, elements));
            this.mPackageListAdapter.notifyItemChanged(this.mPackageListAdapter.guideAdsStartIndex + packageRecycleAdapter.guideAdsHeadStartIndex);
            return;
        }
        ipChange.ipc$dispatch("602af9bc", new Object[]{this, guideAdsRefreshData});
    }

    private void setContentDataList(GuideAdsRefreshData guideAdsRefreshData) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (guideAdsRefreshData == null || guideAdsRefreshData.getViewModel() == null || guideAdsRefreshData.getViewModel().getContent() == null || guideAdsRefreshData.getViewModel().getContent().getElements() == null || guideAdsRefreshData.getViewModel().getContent().getElements().isEmpty()) {
                return;
            }
            // Each content element becomes its own single-element item with key -999995, appended
            // in order after whatever the guide-ads list already holds. No notification is sent
            // here; the caller does that.
            for (DynamicCellInfo dynamicCellInfo : guideAdsRefreshData.getViewModel().getContent().getElements()) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(dynamicCellInfo);
                this.mPackageListAdapter.addGuideAdsItemData(new Pair<>(-999995, arrayList));
            }
            return;
        }
        ipChange.ipc$dispatch("72abd7e4", new Object[]{this, guideAdsRefreshData});
    }

    private void setFooterDataList(GuideAdsRefreshData guideAdsRefreshData) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (guideAdsRefreshData == null || guideAdsRefreshData.getViewModel() == null || guideAdsRefreshData.getViewModel().getFooter() == null || guideAdsRefreshData.getViewModel().getFooter().getElements() == null || guideAdsRefreshData.getViewModel().getFooter().getElements().isEmpty()) {
                return;
            }
            PackageRecycleAdapter packageRecycleAdapter = this.mPackageListAdapter;
            if (packageRecycleAdapter == null) {
                return;
            }
            List<DynamicCellInfo> elements = guideAdsRefreshData.getViewModel().getFooter().getElements();
            // Footer elements form one item with key -999996. It is appended when no footer index
            // is known; otherwise it is replaced in place and its row at guideAdsStartIndex plus
            // the footer index is notified.
            if (this.mPackageListAdapter.guideAdsFooterStartIndex < 0) {
                this.mPackageListAdapter.addGuideAdsItemData(new Pair<>(-999996, elements));
                return;
            }
            this.mPackageListAdapter.setGuideAdsItemDataByIndex(packageRecycleAdapter.guideAdsFooterStartIndex, new Pair<>(-999996, elements));
            this.mPackageListAdapter.notifyItemChanged(this.mPackageListAdapter.guideAdsStartIndex + packageRecycleAdapter.guideAdsFooterStartIndex);
            return;
        }
        ipChange.ipc$dispatch("f04bec4a", new Object[]{this, guideAdsRefreshData});
    }

    private void updateFooterDataList(GuideAdsRefreshData guideAdsRefreshData) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (guideAdsRefreshData == null || guideAdsRefreshData.getViewModel() == null || guideAdsRefreshData.getViewModel().getFooter() == null || guideAdsRefreshData.getViewModel().getFooter().getElements() == null || guideAdsRefreshData.getViewModel().getFooter().getElements().isEmpty()) {
                return;
            }
            PackageRecycleAdapter packageRecycleAdapter = this.mPackageListAdapter;
            if (packageRecycleAdapter == null) {
                return;
            }
            List<DynamicCellInfo> elements = guideAdsRefreshData.getViewModel().getFooter().getElements();
            // Always appends and ignores guideAdsFooterStartIndex. updateContentDataList relies on
            // this after clearing the list and sets the index itself.
            packageRecycleAdapter.addGuideAdsItemData(new Pair<>(-999996, elements));
            return;
        }
        ipChange.ipc$dispatch("68747731", new Object[]{this, guideAdsRefreshData});
    }

    private void updateContentDataList(GuideAdsRefreshData guideAdsRefreshData) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (guideAdsRefreshData == null || guideAdsRefreshData.getViewModel() == null || guideAdsRefreshData.getViewModel().getContent() == null || guideAdsRefreshData.getViewModel().getContent().getElements() == null || guideAdsRefreshData.getViewModel().getContent().getElements().isEmpty()) {
                return;
            }
            PackageRecycleAdapter packageRecycleAdapter = this.mPackageListAdapter;
            if (packageRecycleAdapter == null) {
                return;
            }
            Integer itemIndex = guideAdsRefreshData.getItemIndex();
            // A missing or negative itemIndex means a full rebuild; any other value patches one
            // content item.
            if (itemIndex == null || itemIndex.intValue() < 0) {
                // Rebuild the whole list, keeping the header item if there is one
                boolean z = false;
                // The header is kept only if its index lies inside the list, and it is taken from
                // list position 0, so a valid header index must refer to position 0 here.
                if (this.mPackageListAdapter.guideAdsHeadStartIndex >= 0 && this.mPackageListAdapter.guideAdsHeadStartIndex < this.mPackageListAdapter.getGuideAdsListCount()) {
                    z = true;
                }
                if (z) {
                    Pair<Integer, List<DynamicCellInfo>> pair = (Pair) this.mPackageListAdapter.getGuideAdsList().get(0);
                    this.mPackageListAdapter.getGuideAdsList().clear();
                    this.mPackageListAdapter.addGuideAdsItemData(pair);
                } else {
                    this.mPackageListAdapter.getGuideAdsList().clear();
                }
                setContentDataList(guideAdsRefreshData);
                // The count is read before and after the footer is added. For example, a header
                // plus three contents gives 4 and the footer makes 5, so the footer index becomes
                // 4; with no footer data the count stays 4 and the index becomes -1.
                int footerIndex = this.mPackageListAdapter.getGuideAdsListCount();
                updateFooterDataList(guideAdsRefreshData);
                packageRecycleAdapter.guideAdsFooterStartIndex = footerIndex < this.mPackageListAdapter.getGuideAdsListCount() ? footerIndex : -1;
                // A full notification is used because the list size may have changed in either
                // direction.
                this.mPackageListAdapter.notifyDataSetChanged();
                return;
            } else if (itemIndex.intValue() + (this.mPackageListAdapter.guideAdsHeadStartIndex >= 0 ? 1 : 0) >= this.mPackageListAdapter.getGuideAdsListCount()) {
                return;
            } else {
                int position = itemIndex.intValue();
                // The header shifts positions by one: itemIndex 2 with a header writes position 3
                // and notifies guideAdsStartIndex + 3. The element is read from the refresh data's
                // content list at itemIndex, so that list must hold more than itemIndex elements.
                if (this.mPackageListAdapter.guideAdsHeadStartIndex >= 0) {
                    position++;
                }
                DynamicCellInfo dynamicCellInfo = (DynamicCellInfo) guideAdsRefreshData.getViewModel().getContent().getElements().get(itemIndex.intValue());
                ArrayList arrayList = new ArrayList();
                arrayList.add(dynamicCellInfo);
                this.mPackageListAdapter.setGuideAdsItemDataByIndex(position, new Pair<>(-999995, arrayList));
                packageRecycleAdapter.notifyItemChanged(position + packageRecycleAdapter.guideAdsStartIndex);
                return;
            }
        }
        ipChange.ipc$dispatch("ff94a9dd", new Object[]{this, guideAdsRefreshData});
    }

    @Override
    public View getGuideAdsView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("2d5adf18", new Object[]{this});
        }
        PackageRecycleAdapter packageRecycleAdapter = this.mPackageListAdapter;
        // Returns null when the adapter, list or layout manager is missing, when no guide-ads
        // start index is set, or when that row is not laid out.
        if (packageRecycleAdapter == null || this.mPackageListView == null || this.mPackageListView.getLayoutManager() == null || packageRecycleAdapter.guideAdsStartIndex < 0) {
            return null;
        }
        return this.mPackageListView.getLayoutManager().findViewByPosition(packageRecycleAdapter.guideAdsStartIndex);
    }

    @Override
    public void refreshGuideAdsData() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Asks the JS side to reload; new data comes back through renderProtocolPage in
            // initGuideView. Does nothing before initGuideView has run.
            if (this.mJsManager == null) {
                return;
            }
            this.mJsManager.fireJsReloadGuideEvent();
            return;
        }
        ipChange.ipc$dispatch("3b827460", new Object[]{this});
    }

    private CNDxManager getDxManager() {
        IpChange ipChange = $ipChange;
        // Shared dx manager from CubeXDxManager's companion, used for the adapter and for the
        // engine id that the JS manager is registered under.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? CubeXDxManager.Companion.getDxManager() : (CNDxManager) ipChange.ipc$dispatch("4c90123e", new Object[]{this});
    }

    @Override
    public int getGuideAdsScrollY() {
        IpChange ipChange = $ipChange;
        // Accumulated dy from onScrolled, not the getScrollY estimate.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.mTotalScrollYOffset : ((Number) ipChange.ipc$dispatch("6bfdddbc", new Object[]{this})).intValue();
    }

    @Override
    public int getGuideAdsItemCount() {
        IpChange ipChange = $ipChange;
        // This getter and getGuideAdsStartPosition read the adapter directly and need it to be
        // built.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.mPackageListAdapter.getGuideAdsListCount() : ((Number) ipChange.ipc$dispatch("d0be4ecc", new Object[]{this})).intValue();
    }

    @Override
    public int getGuideAdsStartPosition() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.mPackageListAdapter.guideAdsStartIndex : ((Number) ipChange.ipc$dispatch("b1f8ea3b", new Object[]{this})).intValue();
    }

    @Override
    public void notifyListView() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Unlike notifyDateChange, this has no null check on the adapter.
            this.mPackageListAdapter.notifyDataSetChanged();
        } else {
            ipChange.ipc$dispatch("cd53c153", new Object[]{this});
        }
    }

    @Override
    public View getVirtualStatusBar() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // No virtual status bar view exists here, so callers get null.
            return null;
        }
        return (View) ipChange.ipc$dispatch("b45a0b75", new Object[]{this});
    }

    @Override
    public int getRVItemCount() {
        IpChange ipChange = $ipChange;
        // Always 0 unless the call is forwarded through $ipChange.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? 0 : ((Number) ipChange.ipc$dispatch("d1e62e3c", new Object[]{this})).intValue();
    }

    /**
     * The overrides from here through setStatusBarMode do nothing unless the call is forwarded
     * through $ipChange.
     */
    @Override
    public void updateHeaderPaddingTop(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("ab8b2c2", new Object[]{this, Integer.valueOf(i)});
    }

    @Override
    public void setActionBarAlpha(int i, float f) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("5a1a9807", new Object[]{this, Integer.valueOf(i), Float.valueOf(f)});
    }

    @Override
    public void refreshV9() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("97eb4845", new Object[]{this});
    }

    @Override
    public void onUserAwardRefresh(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("6251c5b9", new Object[]{this, str});
    }

    @Override
    public void sectionDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("5dacef5c", new Object[]{this});
    }

    @Override
    public void setListEnd(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("3bd9ab72", new Object[]{this, Boolean.valueOf(z)});
    }

    @Override
    public void onFeedBackDataRequestAcquireFeedbackComplete(FeedbackData feedbackData) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("e6c623ce", new Object[]{this, feedbackData});
    }

    @Override
    public void swapFilterData(RefreshPackageListModel refreshPackageListModel, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("a7bc9e16", new Object[]{this, refreshPackageListModel, Boolean.valueOf(z)});
    }

    @Override
    public void setStatusBarMode(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("3f3849ab", new Object[]{this, Boolean.valueOf(z)});
    }

    // Routes super calls requested by a hot patch
    public static Object ipc$super(HomePageRecycleViewFragment homePageRecycleViewFragment, String str, Object... objArr) throws InstantReloadException {
        // Matches only on the String.hashCode of the requested name, then calls the matching
        // super$ helper with its unpacked arguments. Any other name throws InstantReloadException
        // naming the string, its hash and this class.
        int hashCode = str.hashCode();
        if (hashCode == 1482655391) {
            homePageRecycleViewFragment.super$swapData((List) objArr[0], ((Boolean) objArr[1]).booleanValue());
            return null;
        } else if (hashCode == 1880314739) {
            homePageRecycleViewFragment.super$handleNestedScroll();
            return null;
        } else if (hashCode == 434397186) {
            homePageRecycleViewFragment.super$onHiddenChanged(((Boolean) objArr[0]).booleanValue());
            return null;
        } else {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/homepage/view/fragment/HomePageRecycleViewFragment"));
        }
    }

    /**
     * Each super$ helper reaches the parent's implementation of a method this class overrides,
     * which code outside the class cannot call directly on such an instance.
     */
    private void super$handleNestedScroll() {
        super.handleNestedScroll();
    }

    private void super$swapData(List list, boolean z) {
        super.swapData(list, z);
    }

    private void super$onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
    }
}
