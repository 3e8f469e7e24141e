/*
 * Runs the home screen's package list on a ListView. It builds one adapter, attaches scroll and
 * touch listeners, and provides the overrides the parent fragment uses to swap data, scroll,
 * highlight and measure the list. Every onScroll call finds where the anchor group's top area sits
 * relative to the action bar. From that it moves the action bar layout, fades its mask, shows or
 * hides the anchor views, and selects the anchor that matches the first row under the bar. The
 * recommend view becomes a list footer once its tabs arrive, and it takes over leftover fling
 * velocity when the list stops at its bottom. Anchor position, click flag, recommend view and
 * presenter are shared with the parent fragment, and several methods here use the list view or
 * adapter unchecked, so initPackageList must run first.
 */
package com.milavan.wireless.homepage.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velrinix.wrieless.advertisement.ui.recommend.RecommendFeedBackView;
import com.milavan.commonlibrary.navigation.BaseToolBarFragmentActivity;
import com.milavan.commonlibrary.utils.HomeStyleUtils;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.ActivityTracker;
import com.milavan.wireless.components.event.CNFeedbackShowChangedEvent;
import com.milavan.wireless.components.event.PackageListRefreshEvent;
import com.milavan.wireless.dpl.utils.DarkModeUtils;
import com.milavan.wireless.feedback.entity.FeedbackData;
import com.milavan.wireless.homepage.view.activity.HomePageActivity;
import com.milavan.wireless.homepage.view.widget.AnchorDataFactory;
import com.milavan.wireless.homepage.view.widget.list.BaseListScrollListener;
import com.milavan.wireless.homepage.view.widget.list.HomePageListAdapter;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.mvp.model.PackageImportRequest;
import com.milavan.wireless.newpackagelist.entity.PackageAnchorItem;
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem;
import com.milavan.wireless.packagelist.manager.PackageListJsManager;
import com.milavan.wireless.packagelist.view.adapter.PackageAnchorView;
import com.milavan.wireless.packagelist.view.adapter.PackageInfoItemView;
import com.milavan.wireless.packagelist.view.adapter.anchor.PackageAnchorGroupOldBetterView;
import com.milavan.wireless.recommend.CNRecommendView;
import com.milavan.wireless.recommend.entity.CNRecommendTab;
import com.milavan.wireless.utils.toast.PageMonitorHelper;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import unnamed.TrackerUtil;

public class HomePageListViewFragment extends HomePageFragment {
    static final String TAG = "HomePageListViewFragment";
    /**
     * Last scroll status from the floating action bar, never "anim". It stays empty until the
     * first new-style onScroll, and that empty value forces the first real status to be stored.
     */
    String actionBarStatus;
    /**
     * Action bar height used for anchor math in the new home style. It is re-read from the
     * floating bar only when the bar's status changes, so it can lag one status behind while the
     * bar animates.
     */
    int fixActionbarHeight;
    HomePageListAdapter mPackageListAdapter;

    ListView mPackageListView;

    /**
     * Touch scroll and fling set this false, and idle sets it true again. reportRunnable reads it,
     * so a report is skipped while the list is moving.
     */
    boolean isPackageListIDLE = true;


    /**
     * Calls executeReportTask at most once per run, and only if the list is idle and at least one
     * visible child is a PackageInfoItemView. The early return stops a second report when several
     * package rows are on screen.
     */
    private final Runnable reportRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPackageListView != null && isPackageListIDLE) {
                for (int i = 0; i < mPackageListView.getChildCount(); i++) {
                    if (mPackageListView.getChildAt(i) instanceof PackageInfoItemView) {
                        executeReportTask();
                        return;
                    }
                }
            }
        }
    };
    
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_home_page;
    }
    
    /**
     * Stores both values in the argument bundle rather than in fields, because fragment arguments
     * survive recreation by the system while fields set on a new instance would not.
     */
    public static HomePageListViewFragment newInstance(boolean isNeedFillActionBar,
                                                       int statusBarHeight){
        HomePageListViewFragment f = new HomePageListViewFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_need_fill_action_bar", isNeedFillActionBar);
        args.putInt("status_bar_height", statusBarHeight);
        f.setArguments(args);
        return f;
    }
    @Override
    public void setCNRecommendViewLayoutParams() {
        // Keeps listening through layout passes until the list has a positive content height. It
        // then sizes the recommend view to that height minus the status bar and removes itself.
        // For example, a height of 1800 with a status bar of 60 gives a recommend view 1740 high.
        mPackageListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int listContentHeight = getListContentHeight();
                if (listContentHeight > 0) {
                    AbsListView.LayoutParams recommedParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                            listContentHeight - mStatusBarHeight);
                    mCNRecommendView.setLayoutParams(recommedParams);
                    mPackageListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
        }
        });
    }

    @Override
    public void initPackageList() {
        // The adapter is the marker that setup finished. If getActivity() was null below, the
        // adapter stays null and a later call runs the whole setup again.
        if (mPackageListAdapter != null) {
            return;
        }

        mPackageListView = (ListView)rootView.findViewById(R.id.home_package_list_view);
        mPackageListView.setTag("page_monitor_home_package_list");
        mPageMonitorHelper = new PageMonitorHelper("HomePageListViewFragment", mPackageListView, "page_monitor_home_package_list");
        mAnchorContainer = (LinearLayout)rootView.findViewById(R.id.anchor_container_layout);
        mHomeActionBarFloat.setMaskViewAndAnchor(mHomeActionBarFloatMaskView, mAnchorContainer);
        mPackageListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //1 add header, top anchor
        mPackageAnchorViewShadowBg = rootView.findViewById(R.id.home_action_tab_layout_bg);

        // Builds the anchor group and header view before they are added to the list, because
        // addHeaderView needs the header instance.
        initAnchorGroupNewView();
        // The header goes in before setAdapter is called further down. Positions coming from the
        // adapter are therefore offset by one in the list.
        mPackageListView.addHeaderView(mNewHomePageHeaderView);
        setHeadViewHeightAfterInflateListView();

        // Data is requested before the adapter exists. swapListContainerData and setListEnd check
        // for a null adapter, so results that arrive early are dropped instead of crashing.
        mPresenter.preparePackageList();
        mPresenter.requestPackageData();
        mPresenter.requestPackageInfo();
        mPackageListView.setFooterDividersEnabled(false);
        mPackageListView.setOnScrollListener(new BaseListScrollListener() {

            // First real visible index handled by the last onScroll, used to skip anchor selection
            // while the row under the bar has not changed. It starts at -1 so the first call
            // always runs.
            private int lastItemIndex = -1;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                final int packageListRealFirstVisibleIndex = mPackageListView.getFirstVisiblePosition();
                switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    isPackageListIDLE = true;
                    // A click on an anchor sets mCurrentAnchorPos. Once the list stops exactly on
                    // that row, the click flag is cleared so scroll-driven anchor selection takes
                    // over again.
                    if (mCurrentAnchorPos >= 0
                        && packageListRealFirstVisibleIndex == mCurrentAnchorPos) {
                        mTriggeredByClick = false;
                    }
                    int speed = 0;
                    // Velocity is passed on only when the list can no longer scroll down, that is,
                    // when it is resting at the recommend footer. Half the tracked Y velocity goes
                    // to the footer's inner fling: -3000 becomes fling(-1500).
                    if (viewVelocityTracker != null
                            && !mPackageListView.canScrollVertically(1)) {
                        speed = (int) (viewVelocityTracker.getYVelocity() / 2);
                        mCNRecommendView.fling(speed);
                    }
                    if(mPackageListView != null) {
                        // Posting the event delays it until after the current scroll callback and
                        // layout pass, so listeners see the final child positions.
                        mPackageListView.post(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new PackageListRefreshEvent());
                            }
                        });
                    }
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    // A new finger drag cancels any pending anchor jump and click state and
                    // collapses the task view. Scroll-driven anchor selection then applies right
                    // away.
                    caculateRecommendViewPos();
                    isPackageListIDLE = false;
                    mCurrentAnchorPos = -1;
                    mTriggeredByClick = false;
                    mHomeTaskView.setExpansionStatus(false);
                    break;
                case SCROLL_STATE_FLING:
                    isPackageListIDLE = false;
                    break;
                default:
                    break;
                }
            }

            @Override
            public void onScrollBottom(AbsListView view) {
            }

            @Override
            public void onScrollTop(AbsListView view) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                // New style only: the background image follows the header's top so it scrolls with
                // the list. It moves only while the list itself sits at the top of its parent.
                if(HomeStyleUtils.getInstance().isNewHomeStyle()) {
                    int topHeaderY = getTopScrollY();
                    if (backgroundImageView != null && mPackageListView.getTop() == 0) {
                        backgroundImageView.setTranslationY(topHeaderY);
                    }
                    if (mHomeActionBarFloat != null) {
                        String status = mHomeActionBarFloat.updateScrollStatus(topHeaderY, isPullRefresh);
                        // The "anim" status is ignored so mid-animation heights are never
                        // captured. The fixed height is refreshed on a status change or when
                        // nothing has been stored yet.
                        if (!TextUtils.equals("anim", status) && (!TextUtils.equals(actionBarStatus, status) || TextUtils.isEmpty(actionBarStatus))) {
                            actionBarStatus = status;
                            fixActionbarHeight = mHomeActionBarFloat.getFixHeight();
                        }
                    }
                }

                // The effective action bar height for the rest of this pass: the captured fixed
                // height in the new style, otherwise the parent's mActionBarHeight.
                int mActionBarHeightCount = HomeStyleUtils.getInstance().isNewHomeStyle() ? fixActionbarHeight : mActionBarHeight;

                int scroll = getScrollY();
                // The floating manager is told about movement only when the estimated offset is
                // positive and differs from the last one, so repeated callbacks at the same offset
                // are ignored.
                if (scroll > 0 && mPackageListScrollY != scroll && mNewFloatingManager != null) {
                    mNewFloatingManager.onListScrolled();
                    mPackageListScrollY = scroll;
                }
                if (mCNRecommendView != null) {
                    mCNRecommendView.onParentScroll();
                    // This counter only increases here, after a detected inner offset. The check
                    // therefore runs while it is 0, and after one detection it stays off until the
                    // value is a multiple of 10 again, which limits the event to one report.
                    if (innerAutoScrollSampler %10 == 0) {
                        if (mCNRecommendView.getTop() > mStatusBarHeight
                                && mCNRecommendView.getCurrentRecyclerView() != null
                                && mCNRecommendView.getCurrentRecyclerView().canScrollVertically(-1)) {
                            innerAutoScrollSampler++;
                            Log.i(TAG, "猜你喜欢内部出现了自动偏移异常");
                            TrackerUtil.trackEvent("Page_CNHome", "old_nest_scroll_inner_autoscorll");
                        }
                    }
                }
                // There are three outcomes. With no adapter the anchors are hidden. When the
                // footer area is handling the scroll, the anchors are hidden and tabs are told
                // they are scrolling. Otherwise the anchor layout below is recomputed.
                if (mPackageListAdapter == null) {
                    hideHomeAnchorView();
                } else if (handleFooterScroll()) {
                    setVisibleWhenAnchorShow(false);
                    notifyTabScrollStatus(true);
                } else {
                    setVisibleWhenAnchorShow(true);
                    notifyTabScrollStatus(false);
                    PackageAnchorGroupOldBetterView topAreaInAnchorGroup = mPackageListAdapter.getTopAreaInAnchorGroup();
                    PackageAnchorView bottomAreaInAnchorGroup = mPackageListAdapter.getBottomAreaInAnchorGroup();
                    if (topAreaInAnchorGroup == null) {
                        hideHomeAnchorView();
                        return;
                    }
                    int topAreaToTop = topAreaInAnchorGroup.getTop();
                    // A detached view keeps a stale top, so it is treated as 0, meaning already
                    // scrolled past the bar.
                    if (!topAreaInAnchorGroup.isAttachedToWindow()){
                        topAreaToTop = 0;
                    }
                    final int anchorIndexStart = AnchorDataFactory.getAnchorStartIndex();
                    // At the very top, either the top area is still below the anchor group's
                    // height or no anchor row is visible yet. Bar height + 1 then forces the hide
                    // branch below. When detached (0) and the anchor start row is off screen
                    // further down, the pass returns early and leaves the anchor views as they
                    // are.
                    if (firstVisibleItem == 0
                            && (topAreaToTop > mAnchorGroupNewView.getContentHeight()
                            || anchorIndexStart >= firstVisibleItem + visibleItemCount)) {
                        topAreaToTop = mActionBarHeightCount + 1;
                    }
                    else if (topAreaToTop == 0 && anchorIndexStart >= firstVisibleItem + visibleItemCount) {
                        return;
                    }
                    // The top area has reached or passed under the action bar, so the anchor group
                    // is pinned. In the new style the status bar switches to light mode unless
                    // dark mode is on.
                    if (topAreaToTop <= mActionBarHeightCount) {
                        if (!DarkModeUtils.INSTANCE.isDarkMode(getActivity()) && HomeStyleUtils.getInstance().isNewHomeStyle()) {
                            isLightStatusBar = true;
                            ((BaseToolBarFragmentActivity) getActivity()).mSystemBarTintManager.StatusBarLightMode(getActivity());
                        }
                        if (isShouldShowPackageAnchorView()) {
                            mAnchorGroupNewView.setBottomAreaVisibility(View.VISIBLE);
                        }
                        mAnchorGroupNewView.setTopAreaVisibility(View.VISIBLE);

                        // The amount of the bar already covered, clamped to 0..bar height. For
                        // example, bar 150, status bar 50, top 60 gives 90; top -10 gives 150.
                        final int grayViewHeight = Math.max(Math.min(mActionBarHeightCount - topAreaToTop, mActionBarHeightCount), 0);
                        if (mActionBarHeightCount != 0) {
                            // The midpoint of the bar below the status bar, (150 - 50) / 2 = 50 in
                            // the example above. A screen-button display event is tracked when the
                            // covered height lands exactly on it.
                            int ruid = (mActionBarHeightCount- mStatusBarHeight) / 2;
                            mAnchorGroupNewView.startConditionIconAnimation(grayViewHeight, ruid);
                            if (ruid == grayViewHeight) {
                                TrackerUtil.trackEvent("Page_CNHome", "screen_button_display");
                            }
                        }
                        // Once the covered height reaches the bar height minus the status bar (100
                        // in the example), the mask is fully opaque and the layout stops at -(150
                        // - 50) = -100. Below that, it moves by the covered height and fades in
                        // proportion: 90 gives translation -90 and alpha 0.9.
                        if (grayViewHeight >= mActionBarHeightCount - mStatusBarHeight) {
                            mHomeActionBarFloatMaskView.setAlpha(1.0f);
                            if (!HomeStyleUtils.getInstance().isNewHomeStyle()) {
                                mHomeActionBarFloat.setGuidePopupWindowVisible(false, 0f);
                            }
                            actionbarAnchorLayout.setTranslationY(mStatusBarHeight - mActionBarHeightCount);
                        } else {
                            actionbarAnchorLayout.setTranslationY(-grayViewHeight);
                            if (!HomeStyleUtils.getInstance().isNewHomeStyle()) {
                                mHomeActionBarFloat.setGuidePopupWindowVisible(true, 1 - (float) grayViewHeight / (mActionBarHeightCount - mStatusBarHeight));
                            }
                            mHomeActionBarFloatMaskView.setAlpha((float) grayViewHeight / (mActionBarHeightCount - mStatusBarHeight));
                            mPackageAnchorViewShadowBg.setVisibility(View.GONE);
                        }
                    } else {
                        // The top area is still below the bar, so anchors are hidden and the bar,
                        // mask and status bar are restored to their unscrolled state.
                        hideHomeAnchorView();
                        if (HomeStyleUtils.getInstance().isNewHomeStyle()) {
                            isLightStatusBar = false;
                            ((BaseToolBarFragmentActivity) getActivity()).mSystemBarTintManager.StatusBarDarkMode(getActivity());
                        }
                        actionbarAnchorLayout.setTranslationY(0);
                        mHomeActionBarFloatMaskView.setAlpha(0);
                        if (!HomeStyleUtils.getInstance().isNewHomeStyle()) {
                            mHomeActionBarFloat.setGuidePopupWindowVisible(true, 1);
                        }
                    }

                    // From here on, only the selected anchor is updated, and only when the real
                    // first visible row has changed since the last pass.
                    final int firstVisibleIndex = getPackageListRealFirstVisibleIndex();
                    // 第一个可见项未变化时不重复处理
                    if (firstVisibleIndex == lastItemIndex) {
                        return;
                    }
                    lastItemIndex = firstVisibleIndex;

                    checkIfResetTabVariable(firstVisibleIndex);
                    // Before the group is pinned, the bottom area shows the default anchor. After
                    // pinning, the row under the bar picks the anchor, unless an anchor click is
                    // still steering the scroll.
                    if (topAreaToTop > mActionBarHeightCount) {
                        if (bottomAreaInAnchorGroup != null) {
                            bottomAreaInAnchorGroup.setSelectedIndex(mDefaultAnchorIndex);
                        }
                    }
                    else {
                        if (firstVisibleIndex == AnchorDataFactory.getAnchorStartIndex()) {
                            if (!mTriggeredByClick) {
                                mAnchorGroupNewView.setSonSelectedIndex(mDefaultAnchorIndex);
                            }
                        } else {
                            // The row index is reduced by one to skip the list header before
                            // mapping it to an anchor index.
                            int anchorIndex = AnchorDataFactory.getAnchorIndex(firstVisibleIndex - 1);
                            if (!mTriggeredByClick) {
                                int lastAnchorIndex = mAnchorGroupNewView.getSonSelectedIndex();
                                mAnchorGroupNewView.setSonSelectedIndex(anchorIndex);
                                if (bottomAreaInAnchorGroup != null) {
                                    bottomAreaInAnchorGroup.setSelectedIndex(anchorIndex);
                                }
                                // Anchor movement is tracked only when the selection actually
                                // changes. Both anchor ids are sent only if both the parent and
                                // child items resolve; otherwise the event is sent with an empty
                                // map.
                                if (lastAnchorIndex != anchorIndex) {
                                    HashMap<String, String> map = new HashMap<>();
                                    PackageAnchorItem anchorItemParent = AnchorDataFactory.getParentAnchorItem(anchorIndex);
                                    PackageAnchorItem anchorItemChild = AnchorDataFactory.getChildAnchorItem(anchorIndex);
                                    if (anchorItemParent != null && anchorItemChild != null) {
                                        map.put("firstAnchorId", anchorItemParent.anchorId);
                                        map.put("anchorId", anchorItemChild.anchorId);
                                    }
                                    TrackerUtil.trackEventWithParams("Page_CNHome", "move_package_to_anchorId", map);
                                }
                            }
                        }
                    }
                }
            }
        });

        mPackageListView.setItemsCanFocus(true);
        // Each touch stops page monitoring, hides any open feedback popup, feeds the velocity
        // tracker used on idle, and updates stuck-scroll detection. Returning false lets the list
        // still handle the event and scroll.
        mPackageListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(mPageMonitorHelper != null){
                    mPageMonitorHelper.stopMonitor();
                }
                if (RecommendFeedBackView.getCurrentView() != null) {
                    RecommendFeedBackView.getCurrentView().hide();
                }
                if (viewVelocityTracker != null) {
                    viewVelocityTracker.addMovement(motionEvent);
                }
                judgeAndRecordPushStuck(view, motionEvent);
                return false;
            }
        });
        if (getActivity() != null) {
            // The final true and the tab listeners are passed the same way in
            // reInitNewPackageList, which builds an identical adapter.
            mPackageListAdapter = new HomePageListAdapter(getActivity(), new IAdapterCallback() {
                @Override
                public void onLoadNewPage() {
                    // Paging continues only when a session and token exist. Otherwise reaching the
                    // end requests nothing.
                    if(getPackageListIfExistsSessionAndToken()){
                        mPresenter.prepareNextPage();
                        mPresenter.requestPackageData();
                    }
                }
            }, true);
            mPackageListAdapter.setOnTabClickListener(mOnTabClickListener, mOnTabParentClickListener);
            mPackageListAdapter.setPresenter(mPresenter);
            mPackageListView.setAdapter(mPackageListAdapter);
            mPresenter.onPackageListAdapterSet();
        }
    }

    /**
     * Hides both anchor areas and the shadow background behind the anchor tabs together, so
     * neither is left showing alone.
     */
    final void hideHomeAnchorView() {
        mAnchorGroupNewView.setTopAndBottomVisibility(View.GONE);
        mPackageAnchorViewShadowBg.setVisibility(View.GONE);
    }

    /**
     * Once the list has been laid out, the header is sized to the measured content height. The
     * listener is removed after the first pass even if that height was 0.
     */
    private void setHeadViewHeightAfterInflateListView() {
        final ViewTreeObserver vto = mPackageListView.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int contentHeight = getListContentHeight();
                            setHeadViewHeight(contentHeight);
                            mPackageListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
        }
    }

    @Override
    public int getListContentHeight() {
        if (mPackageListView != null) {
            return mPackageListView.getHeight() - mPackageListView.getPaddingBottom();
        }
        return 0;
    }
    @Override
    public int getPackageListItemCount() {
        return mPackageListAdapter.getCount();
    }

    @Override
    public PackageAnchorView getBottomAreaInAnchorGroup() {
        if (mPackageListAdapter == null) return null;
        return mPackageListAdapter.getBottomAreaInAnchorGroup();
    }

    /**
     * Smooth-scrolls for 200 ms, then after 400 ms snaps the target row to the top. The
     * zero-distance smoothScrollBy stops any scroll still running so the snap is not overridden.
     */
    @Override
    public void packageListSmoothScrollToGuessLike(final int position) {
        mPackageListView.smoothScrollToPositionFromTop(position, 0, 200);
        mPackageListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPackageListView.smoothScrollBy(0, 0);
                mPackageListView.setSelectionFromTop(position, 0);
            }
        }, 400);
    }

    @Override
    public void packageListSmoothScrollTo(final int position, final int duration, final int delayMillis) {
        // Negative positions are ignored. The per-position offset from the parent is used for both
        // the smooth scroll and the final snap so they agree.
        if (position < 0) {
            return;
        }
        final int offset = getListPositionOffset(position);
        mPackageListView.smoothScrollToPositionFromTop(position, offset, duration);
        // After delayMillis, any remaining smooth scroll is stopped and the row is placed exactly.
        // This covers cases where the smooth scroll ends short of its target.
        mPackageListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPackageListView.smoothScrollBy(0, 0);
                mPackageListView.setSelectionFromTop(position, offset);
            }
        }, delayMillis);
    }

    @Override
    public PackageAnchorGroupOldBetterView getTopAreaInAnchorGroup() {
        return mPackageListAdapter.getTopAreaInAnchorGroup();
    }

    @Override
    public void attachRecommendViewToListFooter() {
        // The attached flag is set before the asynchronous tab fetch. Repeated calls before the
        // tabs return therefore cannot add the footer twice. The footer is added only once tabs
        // are delivered.
        initRecommendView();
        if (mCNRecommendView != null
                && mPackageListView != null
                && !mCNRecommendView.isAttached()) {
            mCNRecommendView.setAttached(true);
            mCNRecommendView.fetchTabs("homepage", new CNRecommendView.OnFetchTabListener() {
                @Override
                public void onTabFetched(List<CNRecommendTab> cnRecommendTabs) {
                    mPackageListView.addFooterView(mCNRecommendView);
                }
            }, true);
        }
    }

    @Override
    public boolean isListContainerInit() {
        return mPackageListView == null ? false : true;
    }

    @Override
    public void scrollToImportPackage(PackageImportRequest importRequest) {
        // The presenter resolves the import request to a temp id asynchronously. The first adapter
        // item with that id is scrolled into view, and it is highlighted one second later. An
        // empty id, a missing list or no match does nothing.
        mPresenter.getPackageTempId(importRequest, new PackageListJsManager.Callback<String>() {
            @Override
            public void onResult(final String tempId) {
                if (mPackageListAdapter != null) {
                    if (TextUtils.isEmpty(tempId)) {
                        return;
                    }
                    List<PackageNativeDataItem> list = mPackageListAdapter.getList();
                    if (list == null) {
                        return;
                    }
                    int position = -1;
                    for (int i = 0; i < list.size(); i++) {
                        if (tempId.equals(list.get(i).tempId)) {
                            position = i;
                            break;
                        }
                    }
                    if (position >= 0) {
                        TrackerUtil.trackEvent("Page_CNHome", "addpackage_rollsuccess_display");
                        packageListSmoothScrollTo(position + 1);  //+1的目的是去除header view
                        // The one-second delay lets the scroll above finish before the row is
                        // highlighted.
                        mPackageListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                highlightItem(tempId);
                            }
                        }, 1000);
                    }
                }
            }
        });

    }

    @Override
    public void highlightItem(String tempId) {
        // Marks only the first item whose temp id matches and redraws the list. After one second
        // the flag is cleared and the list redraws again, so the highlight lasts about that long.
        if (mPackageListAdapter != null) {
            if (TextUtils.isEmpty(tempId)) {
                return;
            }
            List<PackageNativeDataItem> list = mPackageListAdapter.getList();
            if (list == null) {
                return;
            }
            PackageNativeDataItem item = null;
            for (int i = 0; i < list.size(); i++) {
                PackageNativeDataItem packageItem = list.get(i);
                if (tempId.equals(packageItem.tempId)) {
                    item = packageItem;
                    break;
                }
            }
            if (item != null) {
                MilavanLog.i("PackageListAdapter", "set isChange");
                item.isChange = true;
                mPackageListAdapter.notifyDataSetChanged();
                final PackageNativeDataItem cBm = item;
                mPackageListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cBm.isChange = false;
                        mPackageListAdapter.notifyDataSetChanged();
                    }
                }, 1000);
            }
        }
    }


    @Override
    public View getListContainer() {
        return mPackageListView;
    }

    @Override
    public void setCNRecommedTipVisible(RecyclerView recyclerView) {
        if (mCNRecommendView != null) {
            mCNRecommendView.setTipViewVisible(recyclerView);
        }
    }

    @Override
    public void onFeedBackDataRequestAcquireFeedbackComplete(final FeedbackData feedbackData) {
        if (mPackageListAdapter != null && mPresenter != null) {
            // The adapter update and event are run through the presenter's postTask rather than
            // directly. The event reports "true" when feedback data exists and "false" for null.
            mPresenter.postTask(new Runnable() {
                @Override
                public void run() {
                    mPackageListAdapter.setFeedbackData(feedbackData);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("isShowFeedback", String.valueOf(feedbackData == null ? false :true));
                    EventBus.getDefault().post(new CNFeedbackShowChangedEvent("CNFeedbackShowChanged", map));
                }
            });
        }
    }

    @Override
    public int getScrollY() {
        // Returns -1 before the list exists and 0 with no children. Otherwise it estimates the
        // offset as if every row were as tall as the first visible child. For example, position 3,
        // height 200 and top -50 gives 650.
        if (mPackageListView == null)
            return -1;

        View c = mPackageListView.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = mPackageListView.getFirstVisiblePosition();
        int top = c.getTop();
        return firstVisiblePosition * c.getHeight() + Math.abs(top);
    }

    /**
     * The header's top within the list, which goes negative as the header scrolls up. It is 0 when
     * there is no header.
     */
    public int getTopScrollY() {
        if (mNewHomePageHeaderView == null) {
            return 0;
        }
        return mNewHomePageHeaderView.getTop();
    }

    @Override
    public int getFirstVisiblePosition() {
        if (mPackageListView == null) {
            return 0;
        }
        return mPackageListView.getFirstVisiblePosition();
    }

    /**
     * Finds the first child whose top is at or below the pinned edge: the action bar plus its
     * translation, plus the anchor group height when the bottom anchors show. An exact match
     * counts that child; one past the edge counts the row before it. For example, first position
     * 5, edge 200 and child tops -30, 120, 260 give 2 + 5 - 1 = 6.
     */
    final int getPackageListRealFirstVisibleIndex() {
        final int mActionBarHeightCount = HomeStyleUtils.getInstance().isNewHomeStyle() ? fixActionbarHeight : mActionBarHeight;
        int tabLayoutIndex = 0;
        int actionBarTransHeight = (int) actionbarAnchorLayout.getTranslationY();
        int anchorGroupHeight = mAnchorGroupNewView.getContentHeight();
        int firstVisiblePosition = mPackageListView.getFirstVisiblePosition();
        // 未找到匹配的子项时，结果为子项数量
        for (; tabLayoutIndex < mPackageListView.getChildCount(); tabLayoutIndex++) {
            View childAt = mPackageListView.getChildAt(tabLayoutIndex);
            if (childAt != null) {
                int containTop = 0;
                if (mAnchorGroupNewView.getBottomAnchorVisible() == View.VISIBLE) {
                    containTop = mActionBarHeightCount + anchorGroupHeight + actionBarTransHeight;
                } else {
                    containTop = mActionBarHeightCount + actionBarTransHeight;
                }
                if (childAt.getTop() == containTop) {
                    tabLayoutIndex += firstVisiblePosition;
                    break;
                } else if (childAt.getTop() > containTop) {
                    tabLayoutIndex += firstVisiblePosition - 1;
                    break;
                }
            }
        }
        // With no match the loop ends at the child count, which is not offset by the first
        // position. Taking the maximum then falls back to the first visible position, for example
        // max(5, 4) = 5.
        return (firstVisiblePosition > tabLayoutIndex) ? firstVisiblePosition : tabLayoutIndex;
    }

    @Override
    public void listContainerRest() {
        if (mPackageListAdapter != null) {
            mPackageListAdapter.reset(true);
        }
    }

    @Override
    public void swapListContainerData(List<PackageNativeDataItem> mData, boolean isEnd) {
        if(mPackageListAdapter != null){
            mPackageListAdapter.swapData(mData, isEnd);
            // Any pending report is removed before a new one is scheduled, so frequent data swaps
            // produce a single report three seconds after the last one.
            mPackageListView.removeCallbacks(reportRunnable);
            mPackageListView.postDelayed(reportRunnable, 3000);
        }
    }

    @Override
    public void setListEnd(boolean isEnd) {
        if (mPackageListAdapter != null) {
            mPackageListAdapter.setIsEnd(isEnd);
            mPackageListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean dataIsNull() {
        if (mPackageListAdapter != null) {
            if (mPackageListAdapter.getListCount() == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void reInitNewPackageList() {
        // Runs only while the home page activity is in front. Otherwise nothing is prepared and
        // the existing adapter is kept.
        if(ActivityTracker.getInstance().getCurrentActivity() instanceof HomePageActivity){
            mPresenter.preparePackageList();
        } else{
            return;
        }
        if (getActivity() != null) {
            // Replaces the adapter outright, so any list state held in the old adapter is dropped.
            // Unlike initPackageList, onPackageListAdapterSet is not called here.
            mPackageListAdapter = new HomePageListAdapter(getActivity(), new IAdapterCallback() {
                @Override
                public void onLoadNewPage() {
                    if(getPackageListIfExistsSessionAndToken()){
                        mPresenter.prepareNextPage();
                        mPresenter.requestPackageData();
                    }
                }
            }, true);
            mPackageListAdapter.setOnTabClickListener(mOnTabClickListener, mOnTabParentClickListener);
            mPackageListAdapter.setPresenter(mPresenter);
            mPackageListView.setAdapter(mPackageListAdapter);
        }
    }

    @Override
    public void notifyDateChange() {
        if (mPackageListAdapter != null) {
            mPackageListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public List<PackageNativeDataItem> getPackageDataItemArray() {
        if(mPackageListAdapter == null)
        return null;
        return mPackageListAdapter.getList();
    }

    public void judgeAndRecordPushStuck(View packageListVew, MotionEvent event){
        // Counts upward drags while the recommend footer is pinned at the status bar and the list
        // cannot scroll further. The event is tracked on the second such move. No more are counted
        // after that until the finger moves down or is lifted.
        switch (event.getAction()){
            case MotionEvent.ACTION_MOVE:
                float touchDistance = event.getY() - judgeStuckLastTouchY;
                if (touchDistance < 0) {
                    if (currentMoveHaveRecord <= 1 && mCNRecommendView != null) {
                        if (mCNRecommendView.isAttachedToWindow() && mCNRecommendView.getTop() == mStatusBarHeight) {
                            if (!packageListVew.canScrollVertically(1)) {
                                Log.i(TAG, "出现上推卡顿" + currentMoveHaveRecord);
                                if (currentMoveHaveRecord == 1) {
                                    TrackerUtil.trackEvent("Page_CNHome", "old_nest_scroll_up_stuck");
                                }
                                currentMoveHaveRecord++;
                            }
                        }
                    }
                } else if (touchDistance > 0){
                    // A downward move resets the count, so a new upward push can be reported
                    // again.
                    currentMoveHaveRecord = 0;
                }
                // The last Y is stored on every move, so each distance is measured from the
                // previous move event.
                judgeStuckLastTouchY = event.getY();
                return;
            case MotionEvent.ACTION_UP:
                // Lifting the finger resets the count so the next gesture starts fresh.
                currentMoveHaveRecord = 0;
                return;
        }
    }

}
