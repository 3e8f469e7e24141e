/*
 * Builds a home page in which header, package list, guide ads and recommendation feed are sections
 * of one RecyclerView driven by a CubeXSectionMgr, with a floating anchor bar, action bar and
 * fixed background that follow the scroll. onCreateView registers the sections and loads the scene
 * before the base class builds the view, and initPackageList then wires the layout manager, touch
 * tracking, adapter and section callbacks. The public scroll-event methods read the shared list,
 * adapter and layout manager to move the status bar mode, background, floating ball and feed view.
 * The anchor group view is created lazily the first time it is requested. Import highlighting
 * keeps a set of ids that later data swaps re-apply until a delayed cleanup clears it.
 */
package com.milavan.wireless.homepage.v9

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import com.velrinix.wrieless.advertisement.ui.recommend.RecommendFeedBackView
import com.milavan.commonlibrary.navigation.BaseToolBarFragmentActivity
import com.milavan.log.MilavanLog
import com.milavan.wireless.CNBMonitorExceptionPoint
import com.milavan.wireless.CurrentActivityTracker
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.ads.utils.AdsFeedsReportUtils
import com.milavan.wireless.ads.utils.AdsInfoUtils
import com.milavan.wireless.ads.view.guide_ads.data.GuideAdsRefreshData
import com.milavan.wireless.components.imageloader.ImageLoaderFacade
import com.milavan.wireless.cubex.sections.CubeXSection
import com.milavan.wireless.cubex.sections.CubeXSectionMgr
import com.milavan.wireless.dpl.utils.ThemeUtils
import com.milavan.wireless.feedback.entity.FeedbackData
import com.milavan.wireless.footer.utils.FeedsFooterUtils
import com.milavan.wireless.graymode.HomePageBgManager
import com.milavan.wireless.homepage.entity.PromotionDtoV9
import com.milavan.wireless.homepage.view.activity.HomePageActivity
import com.milavan.wireless.homepage.view.fragment.HomePageFragment
import com.milavan.wireless.homepage.view.widget.HomeActionBarV9
import com.milavan.wireless.homepage.view.widget.PackageListExpandManager
import com.milavan.wireless.homepage.view.widget.WrapHeightViewV90
import com.milavan.wireless.homepage.view.widget.anchordialog.AnchorDialogItem
import com.milavan.wireless.homepage.view.widget.PackageListFilterDialog.PackageFilterViewListener
import com.milavan.wireless.homepage.view.widget.anchordialog.PackageListAnchorDialog
import com.milavan.wireless.homepage.view.widget.bottom.NewBottomFloatBanner
import com.milavan.wireless.homepage.view.widget.home_tab_v9.HomeTabView
import com.milavan.wireless.homepage.view.widget.list.HomePageLinearLayoutManager
import com.milavan.wireless.mvp.activities.base.IAdapterCallback
import com.milavan.wireless.mvp.model.ImportInfoItem
import com.milavan.wireless.packagelist.entity.PackageMainAnchorFilterOptionItem
import com.milavan.wireless.newpackagelist.entity.PackageNativeDataItem
import com.milavan.wireless.newpackagelist.entity.RefreshPackageListModel
import com.milavan.wireless.packagelist.view.adapter.PackageInfoItemView
import com.milavan.wireless.packagelist.view.adapter.anchor.PackageAnchorGroupV9View
import com.milavan.wireless.packagelist.view.adapter.anchor.base.PackageAnchorBaseView
import com.milavan.wireless.recommend.RecommendInnerFragment
import com.milavan.wireless.recommend.intf.RecommedInnerFragmentChangeListener
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout
import com.milavan.wireless.utils.DensityUtil
import com.milavan.wireless.utils.toast.PageMonitorHelper
import com.milavan.wireless.widget.view.scroll.CNNestedScrollParent2Layout

import unnamed.StatisticsTracker

class HomePageFragmentV9 : HomePageFragment() {
    override fun getLayoutRes(): Int {
        return R.layout.fragment_recycle_view_home_page_v9
    }

    override fun initNestScrollView() {
        // The same parent layout is looked up again by id in handleNestedScroll, which gives it
        // its judge distance and child views.
        mCNNestedScrollParent2Layout = rootView.findViewById<CNNestedScrollParent2Layout>(R.id.nested_scrolling_parent2_layout)
    }

    /**
     * Posted 3000 ms after each data swap by swapListContainerData, which first removes any
     * pending copy, so only the latest swap reports. It runs executeReportTask at most once per
     * run, and only when the list is idle and at least one attached child is a
     * PackageInfoItemView.
     */
    private val reportRunnable = object : Runnable {
        override fun run() {
            if (isPackageListIDLE) {
                var childCount = mPackageListView.childCount
                for (index in 0 until childCount) {
                    var view = mPackageListView.getChildAt(index)
                    if (view is PackageInfoItemView) {
                        executeReportTask()
                        break
                    }
                }
            }
        }

    }

    /**
     * cubeXSectionMgr is lateinit and is passed into the adapter by initPackageList and
     * reInitNewPackageList, so the sections and scene are set up here before anything that builds
     * the adapter can run.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AdsFeedsReportUtils.onHomePageCreate()
        cubeXSectionMgr = CubeXSectionMgr(activity)
        cubeXSectionMgr.putSection("header", HomeHeaderSection(activity))
        cubeXSectionMgr.putSection("packageList", PackageListSection(activity))
        cubeXSectionMgr.putSection("guide_ads", GuideAdsSection(activity))
        cubeXSectionMgr.putSection("feeds", CNRecommendSection(activity))
        // Called on the class rather than on the instance, so the native view is registered by
        // name and is not limited to this manager.
        CubeXSectionMgr.registerNativeView("home_v9_kingkong", HomeTabView(activity))
        cubeXSectionMgr.loadScene("pegasus_3305006")

        // rootView is read just below, so the base view must be created before the action bar and
        // bottom banner are looked up.
        super.onCreateView(inflater, container, savedInstanceState)
        actionbarV9 = rootView.findViewById<HomeActionBarV9>(R.id.home_action_bar_float_v9)
        actionbarV9?.setMHeightChange(object : HomeActionBarV9.HeightChange {
            override fun change(height: Int) {
                // The pull-to-refresh frame gets three quarters of the reported height, with
                // integer division: a height of 120 gives 90 and a height of 101 gives 75.
                // requestLayout makes the new value take effect on the next pass.
                mPtrFrame.setActionBarHeight(height * 3 / 4)
                mPtrFrame.requestLayout()
            }
        })
        actionbarV9?.setCampusClickCallback(object : HomeActionBarV9.ICampusHeaderClickCallback {
            override fun onRefresh() {
                refreshHeader()
            }

        })
        bottomFloatBarBannerV9 = rootView.findViewById(R.id.home_bottom_float)

        return rootView
    }

    /**
     * The relation filter is stored in PackageListExpandManager as well as pushed to the anchor
     * view, because an anchor view created later by initAnchorGroupNewView reads it from there.
     * isCachedData is not used.
     */
    override fun swapFilterData(event: RefreshPackageListModel?, isCachedData: Boolean) {
        PackageListExpandManager.anchorRelationFilter = event?.relationFilter
        mAnchorGroupNewView?.setAnchorRelationFilter(event?.relationFilter) { item, s1 -> onAnchorFilterChangedListener(item, s1) }
    }

    /**
     * Waits for a layout pass in which the list has a positive content height, then sizes the
     * recommendation view to that height minus the status bar. For example, height 2000, bottom
     * padding 100 and status bar 60 give 1840. Passes that report zero leave the listener
     * registered.
     */
    override fun setCNRecommendViewLayoutParams() {
        val mPackageRecycleListView = mPackageListView
        val viewTreeObserver = mPackageRecycleListView.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val contentHeight = listContentHeight
                if (contentHeight > 0) {
                    // Posting moves the layout-params change out of the global layout callback
                    // into a later message.
                    mCNRecommendView.post(object : Runnable {
                        override fun run() {
                            // Falls back to full-width, wrap-content RecyclerView params when the
                            // view has none yet.
                            val cnvLayoutParams: ViewGroup.LayoutParams =
                                    mCNRecommendView.layoutParams ?:
                                    RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            cnvLayoutParams.height = contentHeight - mStatusBarHeight
                            mCNRecommendView.layoutParams = cnvLayoutParams
                        }
                    })
                    // The observer is fetched again because the one captured earlier may no longer
                    // be alive when the callback runs.
                    val viewTreeObserver = mPackageListView.viewTreeObserver
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initPackageList() {
        // 设置下拉刷新的相关属性
        if (mPtrFrame != null) {
            // 2 dp is converted to pixels for the current display density.
            mPtrFrame.setHorizontalMoveOffsetY(DensityUtil.dp2px(activity, 2f))
        }
        mPackageListView = rootView.findViewById<View>(R.id.home_package_list_view) as RecyclerView
        // The tag is the same string given to PageMonitorHelper below, so both refer to the same
        // monitored list.
        mPackageListView.tag = "page_monitor_home_package_list"
        mPageMonitorHelper = PageMonitorHelper("HomePageFragmentV9", mPackageListView, "page_monitor_home_package_list")
        mAnchorContainer = rootView.findViewById<LinearLayout>(R.id.anchor_container_layout)
        // Vertical and not reversed; this manager also supplies smoothScrollToPositionWithOffset,
        // which the scroll helpers below rely on.
        mPackageRecycleLayoutManager = HomePageLinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        mPackageListView.layoutManager = mPackageRecycleLayoutManager
        mPackageListView.overScrollMode = View.OVER_SCROLL_NEVER

        virtualStatusBar = rootView.findViewById<View>(R.id.view_virtual_status_bar)
        val vsbLayoutParams = virtualStatusBar?.layoutParams
        // The placeholder view takes the status bar height so content under it starts below the
        // system bar.
        vsbLayoutParams?.height = HomePageDimens.statusBarHeight
        virtualStatusBar?.layoutParams = vsbLayoutParams
        virtualStatusBar?.setBackgroundColor(resources.getColor(R.color.cn_card_bg_color))
        // 这里禁用掉RV自带的焦点获取
        mPackageListView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        // With no item animator, notifyItemChanged in highlightItemList redraws rows at once
        // instead of cross-fading them.
        mPackageListView.itemAnimator = null
        try {
            // Keeps up to 12 off-screen item views; a failure here is reported to MonitorManager
            // instead of stopping the setup.
            mPackageListView.itemViewCacheSize = 12
        } catch (e: Exception) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other,
                    "setItemViewCacheSize exception", e, null)
        }

        // Registered before the presenter calls so the head height is set on the first layout
        // after inflation.
        setHeadViewHeightAfterInflateListView()
        mPresenter.initJsManager()
        mPresenter.refreshHomeSections()
        mPresenter.initDxManager()
        mPackageListView.isNestedScrollingEnabled = true


        // 获取滚动的距离
        mPackageListView.addOnScrollListener(PackageListScrollListener(this))
        // Returning false leaves the event to the RecyclerView, so this listener only observes it:
        // the page monitor stops on the first touch, the feedback popup hides, the velocity
        // tracker gets the movement and the stuck check runs.
        mPackageListView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                mPageMonitorHelper?.stopMonitor()
                RecommendFeedBackView.getInstance()?.hide()
                viewVelocityTracker?.addMovement(event)
                judgeAndRecordPushStuck(view, event)
                return false
            }
        })
        // Without an activity the adapter stays null, which is why every adapter access below uses
        // a safe call.
        if (activity != null) {
            mPackageListAdapter = HomePageRecycleAdapter(activity, mPackageListView, cubeXSectionMgr, object : IAdapterCallback {
                override fun onLoadNewPage() {
                    // Further pages are loaded only when a session and token exist; otherwise the
                    // request is dropped.
                    if (packageListIfExistsSessionAndToken) {
                        mPresenter.loadPackageList()
                        mPresenter.refreshHomeSections()
                    }
                }
            })
            mPackageListAdapter?.setOnTabClickListener(mOnTabClickListener, mOnTabParentClickListener)
            mPackageListAdapter?.setPresenter(mPresenter)
            mPackageListView.adapter = mPackageListAdapter
            // Runs after the adapter is attached, so the sections it starts have a list to bind
            // to.
            mPresenter.initHomeSections()

            // 添加header 固定底图更换方法的回调
            mPackageListAdapter?.headerSection?.setMOnActionBarBg(object : HomeHeaderSection.OnActionBarBg {
                override fun actionBarBg(entity: PromotionDtoV9?, hasAnnouncement: Boolean) {
                    refreshFixedBackground(entity, hasAnnouncement)
                }
            })
            mPackageListAdapter?.guideAdsSection?.setGuideAdsDataUpdateCallback(object : GuideAdsSection.IGuideAdsDataUpdateCallback {
                override fun onDataUpdate(pageData: GuideAdsRefreshData?, isRefreshAllGuideAdsData: Boolean) {
                    // Guide-ads data from the section is mirrored into the floating guide-ads
                    // anchor layout.
                    actionGuideAdsAnchorLayout.setGuideAdsRefreshData(pageData, isRefreshAllGuideAdsData)
                }
            })
        }
    }

    /**
     * Holds the last real first-visible index so checkIfResetTabVariable runs only when it
     * changes; starting at NO_POSITION (-1) makes the first call always trigger it.
     */
    private var lastItemIndex = RecyclerView.NO_POSITION

    /**
     * The distance is the top of the package-list section's top view. At or below topBarHeight
     * plus topOffset the section scrolls with it: with 150 and 20 the limit is 170, so 160 calls
     * onScroll while 300 takes the else branch. That branch resets the anchor translation and
     * slides the view in or out depending on whether the first visible item is past the section
     * start.
     */
    fun setMainSearchScrollEvent() {
        val packageListFirstVisibleIndex = getPackageListRealFirstVisibleIndex()
        if (packageListFirstVisibleIndex != lastItemIndex) {
            lastItemIndex = packageListFirstVisibleIndex
            checkIfResetTabVariable(packageListFirstVisibleIndex)
        }

        mPackageListAdapter?.let {
            val packageListSection = it.packageListSection
            if (null != packageListSection && packageListSection.isVisible && null != packageListSection.topView) {
                var distance = packageListSection.topView?.top ?: 0

                // A top of exactly 0, which also covers a missing top view, skips the whole
                // update, including the translation reset.
                if (0 == distance) {
                    return
                }
                if (distance <= HomePageDimens.topBarHeight + packageListSection.topOffset) {
                    setStatusBarMode(false)
                    packageListSection.onScroll(distance, packageListFirstVisibleIndex, mStatusBarHeight)
                } else {
                    actionbarAnchorLayout.translationY = 0f
                    mPackageRecycleLayoutManager?.let {
                        if (it.findFirstVisibleItemPosition() > packageListSection.startPosition) {
                            setStatusBarMode(false)
                            packageListSection.manualSlideInView(true, packageListFirstVisibleIndex)
                        } else {
                            // Above the section, the status bar goes back to whatever the current
                            // promotion background needs.
                            setStatusBarMode(isPromotion)
                            packageListSection.manualSlideInView(false, packageListFirstVisibleIndex)
                        }
                    }
                }
            }
        }
    }

    /**
     * true switches the bar to dark mode (white text) and clears isLightStatusBar. false switches
     * to light mode only when the app is not in dark theme; in dark theme nothing changes and
     * isLightStatusBar keeps its previous value.
     */
    override fun setStatusBarMode(isWhiteTxtColor: Boolean) {
        if (isWhiteTxtColor) {
            isLightStatusBar = false
            (activity as BaseToolBarFragmentActivity).mSystemBarTintManager
                    .StatusBarDarkMode(activity)
        } else {
            if (!ThemeUtils.isDarkMode(activity)) {
                isLightStatusBar = true
                (activity as BaseToolBarFragmentActivity).mSystemBarTintManager
                        .StatusBarLightMode(activity)
            }
        }
    }

    /**
     * Only while the list sits at the top of its parent, the background follows the header
     * section's real view, so it scrolls with the header. With no header view the translation is
     * reset to 0.
     */
    fun setHeaderBgScrollEvent() {
        backgroundImageView?.apply {
            if (mPackageListView.top == 0) {
                var height = 0f
                mPackageListAdapter?.headerSection?.getRealViewGroup(activity)?.let {
                    height = it.top.toFloat()
                }
                (backgroundImageView as View).translationY = height
            }
        }
    }

    /**
     * Uses the estimate from getScrollY, so the floating manager is told only about positive
     * offsets that differ from the last one reported in mPackageListScrollY; 0 and repeats are
     * ignored.
     */
    fun setFloatBallScrollEvent() {
        val scrollY = scrollY
        if (scrollY > 0) {
            if (mPackageListScrollY != scrollY) {
                if (mNewFloatingManager == null) {
                    return
                }
                mNewFloatingManager.onRecyclerScrolled(mCurrentRecommendRecycleView, true)
                mPackageListScrollY = scrollY
            }
        }
    }

    /**
     * Reports the footer exposure only when the footer is enabled, splash preload is on, the
     * adapter has more than one item and the last item is laid out; the running total scroll and
     * true are passed along.
     */
    fun parentScrollAndTrackFeedsPosition() {
        if (FeedsFooterUtils.isFooterDisabled) {
            return;
        }
        if (!AdsInfoUtils.isSplashPreloadEnabled()) {
            return;
        }
        val adapter = mPackageListAdapter ?: return
        if (adapter.itemCount > 1) {
            val layoutManager = mPackageRecycleLayoutManager ?: return
            val view = layoutManager.findViewByPosition(adapter.itemCount - 1) ?: return
            FeedsFooterUtils.reportFooterExposure(context, view, mTotalScrollY, true, "2.0")
        }
    }

    /**
     * The recommendation view always gets the parent scroll and a tip update, and
     * handleFooterScroll always runs at the end. On sampled calls, a feed that is still below the
     * status bar while its inner list has already scrolled away from its top is logged and tracked
     * as an unexpected inner offset.
     */
    fun setCNRecommendViewScrollEvent() {
        if (mCNRecommendView != null) {
            mCNRecommendView.onParentScroll()
            setCNRecommedTipVisible(mCNRecommendView.currentRecyclerView)
            if (innerAutoScrollSampler % INNER_AUTO_SCROLL_SAMPLE_MAX == 0) {
                if (mCNRecommendView.top > mStatusBarHeight) {
                    if (mCNRecommendView.currentRecyclerView != null) {
                        if (mCNRecommendView.currentRecyclerView.canScrollVertically(-1)) {
                            // The counter is advanced here only when an event is recorded, which
                            // changes the result of the modulo check on later calls.
                            innerAutoScrollSampler++
                            Log.i(TAG, "猜你喜欢内部出现了自动偏移异常")
                            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "new_nest_scroll_inner_autoscorll")

                        }
                    }
                }
            }
        }
        handleFooterScroll()
    }

    /**
     * The branch is chosen by the light-theme background URL; inside it the dark-theme URL and
     * colour are used in dark mode, and an empty chosen URL clears the promotion colour instead of
     * loading an image. A front image marks the page as a promotion, which sets white status bar
     * text and is later read to restore the status bar mode.
     */
    fun refreshFixedBackground(fixedBackgroundBean: PromotionDtoV9?, hasAnnouncement: Boolean) {
        // backgroundImageView must be a non-null WrapHeightViewV90, otherwise this cast throws.
        val mImageView: WrapHeightViewV90 = backgroundImageView as WrapHeightViewV90
        // Whether a back image exists is judged from backImageUrl being non-null, separately from
        // the background URL checked below.
        mImageView.setHasBackgroundImageView(fixedBackgroundBean?.backImageUrl != null)
        if (!fixedBackgroundBean?.backgroundImageUrl.isNullOrEmpty()) {
            var bgImageUrl: String? = null
            if (ThemeUtils.isDarkMode(activity)) {
                bgImageUrl = fixedBackgroundBean?.backgroundImageUrl_dark
            } else {
                bgImageUrl = fixedBackgroundBean?.backgroundImageUrl
            }
            if (TextUtils.isEmpty(bgImageUrl)) {
                mImageView.setPromotionColor(null, hasAnnouncement)
            } else {
                ImageLoaderFacade.getInstance().loadImage(bgImageUrl, BackgroundImageCallback(mImageView, hasAnnouncement))
            }
            var bgColor: String?
            if (ThemeUtils.isDarkMode(activity)) {
                bgColor = fixedBackgroundBean?.bgColor_dark
            } else {
                bgColor = fixedBackgroundBean?.bgColor
            }
            // The colour string is turned into a colour by HomePageBgManager and applied to both
            // the action bar and the page background so they match.
            val parseBgColor = HomePageBgManager.parseBgColor(activity, bgColor)
            actionbarV9?.setBgColor(parseBgColor)
            homeBgLayout?.setBackgroundColor(parseBgColor)
        } else {
            //默认刷新背景色
            val bgColor = HomePageBgManager.defaultBgColor(activity)
            actionbarV9?.setBgColor(bgColor)
            homeBgLayout?.setBackgroundColor(bgColor)
            mImageView.setPromotionColor(null, hasAnnouncement)
        }

        if (!fixedBackgroundBean?.frontImageUrl.isNullOrEmpty()) {
            isPromotion = true
            setStatusBarMode(true)
        } else {
            isPromotion = false
            setStatusBarMode(false)
        }
    }

    /**
     * Destroys the section manager held by the adapter; nothing happens when there is no adapter.
     */
    override fun sectionDestroy() {
        mPackageListAdapter?.mCubeXSectionMgr?.onDestroy()
    }

    /**
     * A one-shot listener that passes the list content height to setHeadViewHeight after the first
     * layout. Unlike setCNRecommendViewLayoutParams it removes itself even when the height is
     * still 0, and it is only added while the observer is alive.
     */
    private fun setHeadViewHeightAfterInflateListView() {
        val mPackageRecycleListView = mPackageListView
        val viewTreeObserver = mPackageRecycleListView.viewTreeObserver
        if (viewTreeObserver.isAlive) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    setHeadViewHeight(listContentHeight)
                    val vto = mPackageListView.viewTreeObserver
                    vto.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    override fun setCNRecommedTipVisible(recyclerView: RecyclerView?) {
        if (mCNRecommendView != null) {
            mCNRecommendView.setTipViewVisibleByScrollVertically(recyclerView)
        }
    }

    /**
     * Height minus bottom padding, for example 1800 - 120 = 1680; it is 0 before the first layout.
     */
    override fun getListContentHeight(): Int {
        return mPackageListView.height - mPackageListView.paddingBottom
    }

    /**
     * Counts only the section's business data, and is 0 when the adapter or section is absent.
     */
    override fun getPackageListItemCount(): Int {
        val packageListSection = mPackageListAdapter?.packageListSection ?: return 0
        return packageListSection.bizDataCount
    }

    override fun getRVItemCount(): Int {
        return if (mPackageListAdapter == null) 0 else mPackageListAdapter?.itemCount!!
    }

    /**
     * Negative positions are ignored. Any fling is stopped and the item is smoothly brought to the
     * top with offset 0. When the feed's inner list is missing, has no layout manager or has no
     * items yet, the same scroll is posted once more to run on a later message.
     */
    override fun packageListSmoothScrollToGuessLike(position: Int) {
        if (position < 0) {
            return
        }

        mPackageListView.stopScroll()
        mPackageRecycleLayoutManager?.smoothScrollToPositionWithOffset(position, 0)
        setStatusBarMode(false)

        if (mCNRecommendView != null && (mCNRecommendView.currentRecyclerView == null
                        || mCNRecommendView.currentRecyclerView.layoutManager == null
                        || mCNRecommendView.currentRecyclerView.layoutManager.itemCount == 0)) {
            mCNRecommendView.post(object : Runnable {
                override fun run() {
                    mPackageRecycleLayoutManager?.smoothScrollToPositionWithOffset(position, 0)
                }
            })
        }
    }

    /**
     * Despite the name this jumps without animation, and it targets the item before the given
     * position: position 5 with offset 40 places item 4 at 40 px from the top.
     */
    override fun packageListSmoothScrollToGuideAds(position: Int, offset: Int) {
        if (position < 0) {
            return
        }

        mPackageListView.stopScroll()
        mPackageRecycleLayoutManager?.scrollToPositionWithOffset(position - 1, offset)
        setStatusBarMode(false)
    }

    /**
     * Position 0 also resets the current feed list to its top and restores the promotion status
     * bar mode. needAnimation picks a smooth or an immediate scroll to the computed offset; for
     * position 0 the same scroll is repeated after endDuration ms.
     */
    override fun packageListSmoothScrollTo(position: Int, duration: Int, endDuration: Int, needAnimation: Boolean) {
        if (position < 0) {
            return
        }
        if (position == 0) {
            mCurrentRecommendRecycleView?.scrollToPosition(0)
            setStatusBarMode(isPromotion)
        }
        val offset = getListPositionOffset(position)
        mPackageListView.stopScroll()
        if (needAnimation) {
            mPackageRecycleLayoutManager?.smoothScrollToPositionWithOffset(position, offset)
            if (position == 0) {
                mPackageListView.postDelayed(object : Runnable {
                    override fun run() {
                        mPackageRecycleLayoutManager?.smoothScrollToPositionWithOffset(position, offset)
                    }
                }, endDuration.toLong())
            }
        } else {
            mPackageRecycleLayoutManager?.scrollToPositionWithOffset(position, offset)
            if (position == 0) {
                mPackageListView.postDelayed(object : Runnable {
                    override fun run() {
                        mPackageRecycleLayoutManager?.scrollToPositionWithOffset(position, offset)
                    }
                }, endDuration.toLong())
            }
        }

    }

    /**
     * Reading anchorGroupViewInit creates the anchor view if it does not exist yet.
     */
    override fun getTopAreaInAnchorGroup(): PackageAnchorBaseView? {
        return anchorGroupViewInit
    }

    /**
     * initRecommendView runs on every call, but the view is put into the footer only once, guarded
     * by its attached flag, and only that first attach schedules the exposure report.
     */
    override fun attachRecommendViewToListFooter() {
        initRecommendView()

        if (mCNRecommendView != null && !mCNRecommendView.isAttached()) {
            mCNRecommendView.setAttached(true)
            mPackageListAdapter?.setFooterView(mCNRecommendView)
            addReportFeedsPosition()
        }
    }

    /**
     * The listener stays registered while the footer is disabled or splash preload is on.
     * Otherwise it removes itself on the first pass and reports the last item with scroll 0 and
     * false; if that item is not laid out then, nothing is reported.
     */
    private fun addReportFeedsPosition() {
        mPackageListView.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (FeedsFooterUtils.isFooterDisabled) {
                    return;
                }
                if (AdsInfoUtils.isSplashPreloadEnabled()) {
                    return;
                }
                mPackageListView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val adapter = mPackageListAdapter ?: return
                if (adapter.itemCount > 1) {
                    val layoutManager = mPackageRecycleLayoutManager ?: return
                    val view = layoutManager.findViewByPosition(adapter.itemCount - 1) ?: return
                    FeedsFooterUtils.reportFooterExposure(context, view, 0, false, "2.0")
                }
            }
        })
    }

    /**
     * After the base handling, the nested parent gets the status bar height as its judge distance.
     * Its layout listener is never removed, so on every layout the feeds section's real view
     * becomes the nested item view, or null when the adapter or section is missing.
     */
    override fun handleNestedScroll() {
        super.handleNestedScroll()
        val nested = rootView.findViewById<CNNestedScrollParent2Layout>(R.id.nested_scrolling_parent2_layout)
        if (nested == null) return
        nested.setJudgeDistance(mStatusBarHeight)
        nested.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (null != activity) {
                    val adapter = mPackageListAdapter
                    val feedsSection = adapter?.feedsSection
                    val feedsView = if (adapter != null && feedsSection != null) {
                        feedsSection.getRealViewGroup(activity)
                    } else {
                        null
                    }
                    nested.setNestedItemView(feedsView)
                }
            }

        })
        mCNRecommendView.setInnerRecycleViewNestedScrollingEnabled(true)
        mCNRecommendView.setNeedHandleActionMoveEvent(true)
        mCNRecommendView.setInnerFragmentChangeListener(object : RecommedInnerFragmentChangeListener {
            override fun innerFragmentChanged(fragment: RecommendInnerFragment?) {
                if (fragment == null) return
                // Switching back to the list already in use is ignored, so the nested parent and
                // floating manager are not reset for nothing.
                if (mCurrentRecommendRecycleView == fragment.innerRecycleView) return
                mCurrentRecommendRecycleView = fragment.innerRecycleView
                nested.setChildRecyclerView(fragment.innerRecycleView)

                if (mNewFloatingManager == null) {
                    return
                }
                mNewFloatingManager.onRecyclerScrolled(mCurrentRecommendRecycleView, fragment.parentScroll)
            }
        })
    }

    /**
     * Each key is cpCode + "_" + mailNo, for example "A" and "123" give "A_123"; entries missing
     * either part are skipped and duplicates collapse in the set. No keys means scroll to the top,
     * otherwise matching items are highlighted.
     */
    override fun scrollToImportPackage(importInfoList: List<ImportInfoItem>) {
        val tempIdList: MutableSet<String> = HashSet<String>()
        for (importInfo in importInfoList) {
            if (!TextUtils.isEmpty(importInfo.cpCode) && !TextUtils.isEmpty(importInfo.mailNo)) {
                tempIdList.add(importInfo.cpCode + "_" + importInfo.mailNo)
            }
        }

        if (tempIdList.size == 0) {
            mPackageListView.scrollToPosition(0)
        } else {
            highlightItemList(tempIdList)
        }
    }

    /**
     * Needs the anchor view, which the getter creates if it can. Only positions above 0 are used:
     * a delivering position of 7 scrolls to 8, and the same scroll runs again 1000 ms later.
     */
    override fun scrollToDelivering() {
        if (anchorGroupViewInit == null) {
            return
        }
        val deliveringPosition = mPackageListAdapter?.packageListSection?.realDeliveringPosition ?: -1
        if (deliveringPosition > 0) {
            packageListSmoothScrollTo(deliveringPosition + 1)
            mPackageListView.postDelayed(object : Runnable {
                override fun run() {
                    packageListSmoothScrollTo(deliveringPosition + 1)
                }
            }, 1000)
        }
    }

    /**
     * Ids highlighted right now; swapListContainerData re-marks matching new items so a refresh
     * inside the 2500 ms window keeps the highlight.
     */
    private val highlightItemTempId: MutableSet<String> = HashSet<String>()

    /**
     * The section returns its list data for the given ids. Each match at index i maps to adapter
     * position startPosition + i (1 when unknown) and is flagged and redrawn. With start 3 and
     * matches at i = 2 and 5, positions are 5 and 8; the scroll task targets 5 after 1000 ms and
     * cachedPosition is 2. 2500 ms later the anchor status is updated and all flags and ids are
     * cleared.
     */
    private fun highlightItemList(tempIdList: MutableSet<String>) {
        highlightItemTempId.clear()
        val listData = mPackageListAdapter?.packageListSection?.updateCloseExpandGroupData(tempIdList)
                ?: return
        if (listData.isEmpty()) {
            return
        }
        var first = false
        var cachedPosition = 0
        var size = listData.size
        for (i in 0 until size) {
            // Null entries in the section data are skipped.
            val package_ = listData.get(i) ?: continue
            val tempId = package_.tempIdV2
            if (!TextUtils.isEmpty(tempId) && tempIdList.contains(tempId)) {
                val position = (mPackageListAdapter?.packageListSection?.startPosition
                        ?: 1) + i
                if (!first) {
                    first = true;
                    cachedPosition = i
                    mPackageListView.postDelayed(HighlightScrollTask(position, this, tempIdList, first, cachedPosition, i, listData), 1000)
                }
                package_.isChange = true
                // Notifying while RecyclerView is computing layout throws IllegalStateException,
                // so in that state the row keeps its flag and is not redrawn here.
                if (!mPackageListView.isComputingLayout && !mPackageListView.isLayoutFrozen) {
                    mPackageListAdapter?.notifyItemChanged(position)
                    MonitorManager.getInstance().recordFailure("CN_Package_List", "Package_Refresh", "notifyItemChanged", "highlightItemList", null)
                }
                highlightItemTempId.add(tempId)
            }
        }
        if (first) {
            mPackageListView.postDelayed(object : Runnable {
                override fun run() {
                    mAnchorGroupNewView?.changeSonAnchorStatus(cachedPosition)
                    mPackageListAdapter?.packageListSection?.cleanHighLightChange()
                    highlightItemTempId.clear()
                }
            }, 2500)
        }
    }

    override fun getListContainer(): View {
        return mPackageListView
    }

    /**
     * The list container is the RecyclerView, so it is always reported as ready.
     */
    override fun isListContainerInit(): Boolean {
        return true
    }

    /**
     * Visibility is always applied; an alpha of -1 keeps the current alpha.
     */
    override fun setActionBarAlpha(visibility: Int, alpha: Float) {
        actionbarV9?.setVisibility(visibility)
        if (alpha != -1f) {
            actionbarV9?.setAlpha(alpha)
        }
    }

    /**
     * Estimates the offset as if every item had the first child's height: first visible 3, height
     * 400 and top -120 give 3 * 400 + 120 = 1320. It is 0 when there are no children.
     */
    override fun getScrollY(): Int {
        var offset = 0

        // 取到第一个可见item
        val c = mPackageListView.getChildAt(0)
        if (c != null) {
            // 取到第一个可见item的position
            var position = mPackageRecycleLayoutManager?.findFirstVisibleItemPosition() ?: 0;

            var deta = Math.abs(c.top);

            offset = position * c.height + deta
        }
        return offset
    }

    override fun getFirstVisiblePosition(): Int {
        return mPackageRecycleLayoutManager?.findFirstVisibleItemPosition() ?: 0
    }

    /**
     * 计算包裹列表中未被顶部悬浮区域遮挡的第一个可见位置
     */
    private fun getPackageListRealFirstVisibleIndex(): Int {
        var firstVisibleItemPosition: Int = mPackageListView.childCount
        val statusBarHeight = actionbarAnchorLayout.translationY.toInt()
        // The anchor area is the anchor group height plus the status bar plus 15 dp.
        val anchorGroupHeight = anchorGroupViewHeight + mStatusBarHeight + DensityUtil.dp2px(context, 15f);
        val packageFirstItemPosition: Int = mPackageRecycleLayoutManager?.findFirstVisibleItemPosition() ?: 0
        for (i in 0 until mPackageListView.childCount) {
            val v = mPackageListView.getChildAt(i)
            if (v != null) {
                val topExpect: Int = if (null != mAnchorGroupNewView && mAnchorGroupNewView!!.getBottomAnchorVisible()) {
                    anchorGroupHeight + statusBarHeight + fixActionbarHeight
                } else {
                    statusBarHeight + fixActionbarHeight
                }
                if (v.top == topExpect) {
                    firstVisibleItemPosition = i + packageFirstItemPosition
                    break
                } else if (v.top > topExpect) {
                    firstVisibleItemPosition = i + packageFirstItemPosition - 1
                    break
                }
            }
        }
        // If no child matched, the value stays at childCount; this clamp keeps the result at or
        // above the layout manager's first visible position.
        if (packageFirstItemPosition > firstVisibleItemPosition) {
            firstVisibleItemPosition = packageFirstItemPosition
        }
        return firstVisibleItemPosition
    }

    override fun listContainerRest() {
        mPackageListAdapter?.reset(true)
    }

    /**
     * null data is ignored entirely. Before binding, items whose ids are still highlighted are
     * flagged again, and the 3000 ms report timer restarts.
     */
    override fun swapListContainerData(newData: List<PackageNativeDataItem>?, isCachedData: Boolean) {
        if (null != newData) {
            if (!highlightItemTempId.isEmpty()) {
                for (data in newData) {
                    if (highlightItemTempId.contains(data.tempIdV2)) {
                        data.isChange = true
                    }
                }
            }
            mPackageListAdapter?.bindPackageListData(newData)

            mPackageListView.removeCallbacks(reportRunnable)
            mPackageListView.postDelayed(reportRunnable, 3000)
        }
    }

    override fun refreshV9() {
        mPackageListAdapter?.refresh()
    }

    /**
     * Reports whether the anchor view exists without creating it, unlike getAnchorGroupViewInit.
     */
    override fun isAnchorGroupViewInit(): Boolean {
        return mAnchorGroupNewView != null
    }

    override fun getAnchorGroupViewInit(): PackageAnchorBaseView? {
        checkAnchorGroupNewViewInitAndDraw()
        return mAnchorGroupNewView
    }

    /**
     * Always 78 dp in pixels, for example 234 px at density 3; the condition only decides whether
     * the anchor view is created first, which happens when the section is visible or missing and a
     * top view exists. isDynamic is not read.
     */
    override fun getAnchorGroupViewHeight(isDynamic: Boolean): Int {
        val packageListSection = mPackageListAdapter?.packageListSection
        return if ((null == mPackageListAdapter || null == packageListSection || packageListSection.isVisible) && null != mPackageListAdapter?.packageListSection?.topView) {
            checkAnchorGroupNewViewInitAndDraw()
            DensityUtil.dip2px(context, 66f + 12f)
        } else {
            return DensityUtil.dip2px(context, 66f + 12f)
        }
    }

    /**
     * Creates the anchor view once, then refreshes it and sets the condition filter's visibility
     * from the presenter, logging the time taken in ms. If creation fails for lack of a context,
     * the next call tries again.
     */
    private fun checkAnchorGroupNewViewInitAndDraw() {
        if (mAnchorGroupNewView == null) {
            val initStartMillis = SystemClock.elapsedRealtime()
            if (initAnchorGroupNewView()) {
                mAnchorGroupNewView!!.refreshAfterHomePageSwapdata()
                mAnchorGroupNewView!!.setConditionFilterVisibility(mPresenter.shownOnce)
                MilavanLog.i("INIT_SCHEDULER", "悬浮锚点进行了初始化和渲染，耗时：" + (SystemClock.elapsedRealtime() - initStartMillis));
            }
        }
    }

    /**
     * The section's slide-in view stays frozen for the 500 ms that cover the presenter's button
     * call, the dialog dismissal and the scroll to the filter position, and is unfrozen after that
     * scroll.
     */
    private fun onAnchorFilterChangedListener(selectedItem: PackageMainAnchorFilterOptionItem, packageMark: String) {
        mPackageListAdapter?.packageListSection?.isFreezeSlideInView = true
        mPresenter.packageButtonClick(packageMark, selectedItem.buttonMark)
        dismissAnchorDialog()
        ServiceLocator.getUiHandle2().postTaskToUIThreadDelay(Runnable {
            scrollToPackageListTopItem()
            mPackageListAdapter?.packageListSection?.isFreezeSlideInView = false
        }, 500)
    }

    /**
     * The dialog is created once and reused; listeners are attached only on creation, while items
     * and focus are updated on every show.
     */
    private var packageAnchorDialog: PackageListAnchorDialog? = null
    private fun showAnchorDialog(groupId: String?, anchorItems: List<AnchorDialogItem>?, topMargin: Int) {
        // Nothing is shown when the fragment has no activity or the activity is finishing.
        if (activity != null && !activity!!.isFinishing) {
            if (null == packageAnchorDialog) {
                packageAnchorDialog = PackageListAnchorDialog(activity, topMargin)
                packageAnchorDialog?.setOnItemClickListener(object : PackageListAnchorDialog.ItemClickListener {
                    override fun onItemClick(position: Int, item: AnchorDialogItem?) {
                        dismissAnchorDialog()
                        scrollByGroupId(item?.groupId)
                    }
                })
                packageAnchorDialog?.setFilterViewListener(object : PackageFilterViewListener {
                    override fun onMaskViewClickListener() {
                        dismissAnchorDialog()
                    }

                    override fun dialogWillShowBeforeAinm() {
                        // The filter icon's state is switched on before the show animation and off
                        // after the dismiss animation.
                        anchorGroupViewInit?.setFilterIconStatus(0, true)
                    }

                    override fun dialogWillDismissAfterAinm() {
                        anchorGroupViewInit?.setFilterIconStatus(0, false)
                    }
                })
            }
            packageAnchorDialog?.updateItemsWithFocus(groupId, anchorItems)
            packageAnchorDialog?.showWithAnimation()
        }
    }

    /**
     * Dismissal runs only when the dialog exists and is showing.
     */
    private fun dismissAnchorDialog() {
        if (packageAnchorDialog != null && packageAnchorDialog!!.isShowing) {
            packageAnchorDialog?.dismissWithAnimation()
        }
    }

    /**
     * The target is the section start (0 when unknown) plus the anchor index, then one more: start
     * 4 and index 2 scroll to 7 without animation. A missing or negative index falls back to the
     * filter position.
     */
    private fun scrollByGroupId(groupId: String?) {
        val anchorIndex = mAnchorGroupNewView?.getSonAnchorIndex(groupId)
        if (null != anchorIndex && anchorIndex >= 0) {
            val position = (mPackageListAdapter?.packageListSection?.startPosition ?: 0) + anchorIndex
            packageListSmoothScrollTo(position + 1, 0, 0, false)
        } else {
            scrollToPackageListTopItem()
        }
    }

    private fun scrollToPackageListTopItem() {
        // NO_POSITION or any negative position means there is nowhere to scroll.
        val selectTopPosition = mPackageListAdapter?.packageListSection?.filterPosition ?: RecyclerView.NO_POSITION
        if (selectTopPosition < 0) {
            return
        }
        packageListSmoothScrollTo(selectTopPosition, 0, 0, false)
    }

    private var mAnchorContainer: LinearLayout? = null
    /**
     * Returns false only when there is no context. The view starts hidden, is handed to the
     * package-list section, is inserted first in the anchor container, and takes its filter from
     * the value saved by swapFilterData.
     */
    private fun initAnchorGroupNewView(): Boolean {
        val context = context ?: return false
        mAnchorGroupNewView = PackageAnchorGroupV9View(context)
        mAnchorGroupNewView?.setVisibility(View.GONE)

        mPackageListAdapter?.packageListSection?.setAnchorGroupNewView(mAnchorGroupNewView as PackageAnchorGroupV9View)
        mAnchorContainer?.addView(mAnchorGroupNewView, 0, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mAnchorGroupNewView?.setPresenter(mPresenter)
        mAnchorGroupNewView?.setOnAnchorClickListener(mOnTabParentV9ClickListener, null)
        mAnchorGroupNewView?.setFloatTab(true)
        mAnchorGroupNewView?.setStatusBarHeight(mStatusBarHeight)

        val dynamicFilter = PackageListExpandManager.anchorRelationFilter
        mAnchorGroupNewView?.setAnchorRelationFilter(dynamicFilter) { item, s1 -> onAnchorFilterChangedListener(item, s1) }
        return true
    }

    /**
     * true only when the section exists and holds no business data; a missing adapter or section
     * gives false.
     */
    override fun dataIsNull(): Boolean {
        val packageListSection = mPackageListAdapter?.packageListSection
        return packageListSection != null && packageListSection.bizDataCount == 0;
    }

    /**
     * Runs only while HomePageActivity is the current activity and the fragment has an activity.
     * It builds a new adapter over the same list and section manager and reattaches the tab
     * listeners, presenter and guide-ads callback.
     */
    override fun reInitNewPackageList() {
        if (CurrentActivityTracker.getInstance().getCurrentActivity() is HomePageActivity) {
            mPresenter.initJsManager()
            if (null != activity) {
                mPackageListAdapter = HomePageRecycleAdapter(activity, mPackageListView, cubeXSectionMgr,
                        object : IAdapterCallback {
                            override fun onLoadNewPage() {
                                if (packageListIfExistsSessionAndToken) {
                                    mPresenter.loadPackageList()
                                    mPresenter.refreshHomeSections()
                                }
                            }

                        });
                mPackageListAdapter?.setOnTabClickListener(mOnTabClickListener, mOnTabParentClickListener)
                mPackageListAdapter?.setPresenter(mPresenter)
                mPackageListView.setAdapter(mPackageListAdapter)

                mPackageListAdapter?.guideAdsSection?.setGuideAdsDataUpdateCallback(object : GuideAdsSection.IGuideAdsDataUpdateCallback {
                    override fun onDataUpdate(pageData: GuideAdsRefreshData?, isRefreshAllGuideAdsData: Boolean) {
                        actionGuideAdsAnchorLayout.setGuideAdsRefreshData(pageData, isRefreshAllGuideAdsData)
                    }
                })
            }
        }
    }

    override fun notifyDateChange() {
        mPackageListAdapter?.notifyDataSetChanged()
    }

    /**
     * A pull is allowed when the list is empty or its first item is visible with a top of 0 or
     * more; a first item whose top is -5 blocks it. Without a layout manager it is never allowed.
     */
    override fun checkContentCanBePulledDown(frame: PtrFrameLayout, header: View): Boolean {
        val _layoutManager = mPackageRecycleLayoutManager ?: return false
        if (_layoutManager.itemCount > 0) {
            if (_layoutManager.findFirstVisibleItemPosition() > 0) {
                return false
            }
            val firstChild = _layoutManager.getChildAt(0)
            //判断第一个item的top是否小于0
            if (firstChild.top < 0) {
                return false
            }
        }
        return true
    }

    override fun getVirtualStatusBar(): View {
        // A detached new View is returned when the placeholder is missing, so callers always get a
        // non-null view.
        return virtualStatusBar ?: View(context)
    }

    override fun onFeedBackDataRequestAcquireFeedbackComplete(feedbackData: FeedbackData?) {

    }

    override fun getPackageDataItemArray(): List<PackageNativeDataItem>? {
        return mPackageListAdapter?.packageListSection?.data
    }

    /**
     * Ignored during a refresh, before the anchor view exists, or with no filter. Acts as a
     * toggle: an open dialog is dismissed, otherwise scrolling stops and the dialog opens on the
     * current group, offset by the anchor's top area height, and the click is tracked.
     */
    private var mOnTabParentV9ClickListener: PackageAnchorBaseView.OnParentAnchorClickListener = object : PackageAnchorBaseView.OnParentAnchorClickListener {
        override fun onClick(item: View?, isCheckedChange: Boolean) {
            val dynamicFilter = PackageListExpandManager.anchorRelationFilter
            if (mPtrFrame.isRefreshing || mAnchorGroupNewView == null || dynamicFilter == null) {
                return
            }
            if (packageAnchorDialog != null && packageAnchorDialog!!.isShowing) {
                dismissAnchorDialog()
                return
            }
            mPackageListView.stopScroll()
            val currentAnchorGroupId = mAnchorGroupNewView?.currentAnchorGroupId
            showAnchorDialog(currentAnchorGroupId, dynamicFilter.anchorItems, anchorGroupViewInit?.topAreaHeight ?: 0)
            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "package_anchor_new_click")
        }
    };

    /**
     * Sets all four animation durations to 0 and turns off change animations. A list with no
     * animator, or one that is not a SimpleItemAnimator, ends in the catch and only prints the
     * stack trace.
     */
    fun closeDefaultAnimator(recyclerView: RecyclerView?) {
        if (recyclerView == null) {
            return;
        }
        try {
            recyclerView.itemAnimator.changeDuration = 0
            recyclerView.itemAnimator.moveDuration = 0
            recyclerView.itemAnimator.addDuration = 0
            recyclerView.itemAnimator.removeDuration = 0
            (recyclerView.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * 判断推荐列表位于顶部时上推是否卡住，并进行埋点
     */
    private fun judgeAndRecordPushStuck(view: View, event: MotionEvent) {
        // Counts upward moves while the feed is docked at the status bar, the outer list can't
        // scroll further and the inner list is at its top. The first stuck move only logs (0
        // becomes 1); the second also tracks the event (1 becomes 2); after that the counter stays
        // at 2. A downward move or ACTION_UP resets it, and the last Y is stored on every move.
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                val yDiff = event.y - judgeStuckLastTouchY
                if (yDiff < 0) {
                    if (currentMoveHaveRecord <= 1 && mCNRecommendView != null) {
                        if (mCNRecommendView.isAttachedToWindow) {
                            if (mCNRecommendView.top == mStatusBarHeight) {
                                if (mCNRecommendView.currentRecyclerView != null) {
                                    if (!view.canScrollVertically(1)) {
                                        if (!mCNRecommendView.currentRecyclerView.canScrollVertically(-1)) {
                                            Log.i(TAG, "出现上推卡顿" + currentMoveHaveRecord)
                                            if (1 == currentMoveHaveRecord) {
                                                StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "new_nest_scroll_up_stuck")
                                            }
                                            currentMoveHaveRecord++
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (event.y - judgeStuckLastTouchY > 0) {
                    currentMoveHaveRecord = 0
                }
                judgeStuckLastTouchY = event.y
            }
            MotionEvent.ACTION_UP -> {
                currentMoveHaveRecord = 0
            }
        }
    }

    /**
     * 页面隐藏状态变化时停止列表滚动
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        mPackageListView.stopScroll()
        mCurrentRecommendRecycleView?.stopScroll()
    }

    /**
     * Padding is applied only when the header section is a HomeHeaderSection; any other header, or
     * none, is ignored.
     */
    override fun updateHeaderPaddingTop(actionBarHeight: Int) {
        val section: CubeXSection? = mPackageListAdapter?.mCubeXSectionMgr?.getHeaderSection()
        if (section is HomeHeaderSection) {
            (section as HomeHeaderSection).setRootViewPadding(actionBarHeight)
        }
    }

    override fun ignoreToDoViewV9(i: Int) {
        val section: CubeXSection? = mPackageListAdapter?.mCubeXSectionMgr?.getHeaderSection()
        if (section is HomeHeaderSection) {
            (section as HomeHeaderSection).ignoreToDoViewV9(i)
        }
    }

    /**
     * Reads the header from the fragment's own section manager, not the adapter's, and returns
     * null for a missing header or a different type.
     */
    override fun getHomeIconsAreaView(): View? {
        val section = cubeXSectionMgr.getHeaderSection()
        if (section != null) {
            if (section is HomeHeaderSection) {
                return (section as HomeHeaderSection).getHomeIconsAreaView()
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    override fun getActionBarHeight(): Int {
        // The action bar's measured height, 0 before measurement, plus the device status bar: 132
        // and 63 give 195.
        return (actionbarV9?.getMeasuredHeight() ?: 0) + ServiceLocator.getDevice2().statusBarHeight()
    }

    /**
     * Returns the view at the guide-ads start position in the section's own RecyclerView; it is
     * null when the section, its list or a non-negative start is missing, or when that item is not
     * laid out.
     */
    override fun getGuideAdsView(): View? {
        var findViewByPosition: View? = null
        val guideAdsSection = mPackageListAdapter?.guideAdsSection
        if (guideAdsSection == null || guideAdsSection.mRecyclerView == null || guideAdsSection.startPosition < 0) {
            return findViewByPosition
        }
        guideAdsSection.mRecyclerView?.layoutManager?.run {
            findViewByPosition = findViewByPosition(guideAdsSection.startPosition)
        }
        return findViewByPosition
    }

    override fun refreshGuideAdsData() {
        mPackageListAdapter?.guideAdsSection?.refreshGuideAdsData()
    }

    override fun getGuideAdsScrollY(): Int {
        return mTotalScrollYOffset
    }

    /**
     * Falls back to 0 when the adapter or guide-ads section is missing; the start position below
     * does the same.
     */
    override fun getGuideAdsItemCount(): Int {
        return mPackageListAdapter?.guideAdsSection?.bizDataCount ?: 0
    }

    override fun getGuideAdsStartPosition(): Int {
        return mPackageListAdapter?.guideAdsSection?.startPosition ?: 0
    }

    override fun notifyListView() {
        mPackageListAdapter?.notifyDataSetChanged()
    }

    override fun onUserAwardRefresh(data: String?) {
        mPackageListAdapter?.headerSection?.updateAwardData(data)
    }

    var mPackageRecycleLayoutManager: HomePageLinearLayoutManager? = null
    /**
     * Added to the expected top line in getPackageListRealFirstVisibleIndex.
     */
    private var fixActionbarHeight: Int = 0
    /**
     * Set in onCreateView before the base view is created.
     */
    lateinit var cubeXSectionMgr: CubeXSectionMgr
    var mScrollY: Int = 0
    /**
     * Passed as the scroll amount with footer exposure reports in
     * parentScrollAndTrackFeedsPosition.
     */
    var mTotalScrollY: Int = 0
    var mTotalScrollYOffset: Int = 0
    /**
     * Gates reportRunnable; it starts true, so a report can run before any scroll state has been
     * seen.
     */
    var isPackageListIDLE = true

    /**
     * Assigned in initPackageList; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mPackageListView: RecyclerView
    /**
     * Stays null until a list is built with an activity, either in initPackageList or in
     * reInitNewPackageList.
     */
    var mPackageListAdapter: HomePageRecycleAdapter? = null
    var mCurrentRecommendRecycleView: RecyclerView? = null
    private var mAnchorGroupNewView: PackageAnchorGroupV9View? = null
    private var bottomFloatBarBannerV9: NewBottomFloatBanner? = null
    var actionbarV9: HomeActionBarV9? = null
    /**
     * Set by refreshFixedBackground when a front image exists, and read when the list returns
     * above the package section or scrolls to position 0.
     */
    private var isPromotion = false
    private var virtualStatusBar: View? = null


    companion object {
        private val TAG: String = HomePageFragmentV9::class.java.getSimpleName();

        /**
         * The two values are stored in the fragment arguments under "is_need_fill_action_bar" and
         * "status_bar_height", so Android restores them when it recreates the fragment.
         */
        fun newInstance(isNeedFillActionBar: Boolean, statusBarHeight: Int): HomePageFragmentV9 {
            val fragment = HomePageFragmentV9()
            val bundle = Bundle()
            bundle.putBoolean("is_need_fill_action_bar", isNeedFillActionBar)
            bundle.putInt("status_bar_height", statusBarHeight)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    override fun setListEnd(isEnd: Boolean) {

    }

    override fun resetHeaderBg() {

    }
}
