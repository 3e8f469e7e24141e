/*
 * Builds a pick-up screen from a map under a draggable drawer, a child fragment of spot cards
 * inside the drawer, and an action bar with tabs on top. Drawer state callbacks move the map
 * bounds, show or hide the map and top anchors, lock or unlock card scrolling and send tracking
 * events, while slide callbacks fade the top anchor against the action bar. Selecting a card
 * rebuilds the action bar, map markers and top floating cells from that spot's view model, then
 * recomputes drawer heights after layout. An activity-scoped view model supplies loading and
 * drawer-state values, and EventBus events set the drawer state directly. Views are looked up in
 * onCreateView before any setup runs, and every setup step relies on those fields.
 */
package com.milavan.wireless.pickup.view.fragment

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.amap.api.maps.MapView
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.data.dynamic.dx.DynamicCellBinder
import com.milavan.wireless.data.dynamic.view.DxDynamicComponentView
import com.milavan.wireless.mvp.activities.base.BaseFragment
import com.milavan.wireless.mvp.presenter.base.BasePresenter
import com.milavan.wireless.pickup.entity.page.NewSpotViewModel
import com.milavan.wireless.pickup.entity.pickupv3.MapViewModel
import com.milavan.wireless.pickup.mvvm.PickUpViewModel2
import com.milavan.wireless.pickup.view.map.MapAvailabilityChecker
import com.milavan.wireless.pickup.view.map.PickUpMapSetting
import com.milavan.wireless.pickup.view.widget.ClippedBitmapDrawable
import com.milavan.wireless.pickup.view.widget.PickUpActionBar
import com.milavan.wireless.pickup.view.widget.PickUpActionBarTab
import com.milavan.wireless.pickup.view.widget.PickUpDrawerLayout
import com.milavan.wireless.pickup.view.widget.helper.PickUpStateEvent
import com.milavan.wireless.pickup.view.widget.helper.PickUpWebViewManager
import com.milavan.wireless.utils.DensityUtil

import de.greenrobot.event.EventBus

import unnamed.StatisticsTracker

class PickUpFragmentV3 : BaseFragment() {
    private var rootView: View? = null
    private var topAnchorView: LinearLayout? = null
    /**
     * Taken from the activity's ViewModelProviders in onCreate, so it is shared with the
     * activity's other fragments and outlives this fragment's view.
     */
    private var viewModel: PickUpViewModel2? = null
    /**
     * Child card fragment, held under the tag "PickupFragmentV3" and reused if the child fragment
     * manager already has one.
     */
    private var spotFragment: PickUpFragmentV3Inner? = null
    private var mapAnchorView: FrameLayout? = null
    private var mapView: MapView? = null
    private var mapMaskView: View? = null
    private var contentView: FrameLayout? = null
    private var mDrawerLayout: PickUpDrawerLayout? = null
    private var mActionBar: PickUpActionBar? = null
    private var mapViewLayout: FrameLayout? = null
    private var mActionBarBgView: View? = null
    /**
     * Set only when setupAMap finds both an activity and a map view; while it is null, map moves
     * and marker updates are skipped.
     */
    private var mapSetting: PickUpMapSetting? = null

    companion object {
        const val TAG = "PickUpFragmentV3-Log"
        /**
         * Added, in dp, to the collapsed height to get the drawer's peek height; at density 3 it
         * adds 480 px.
         */
        const val PEEK_HEIGHT = 160f
        /**
         * Share of screen height given to the map; on a 1920 px tall screen this is 1344 px.
         */
        const val MAP_HEIGHT_PERCENT = 0.7f
    }

    /**
     * No presenter is used; all state flows through the view model and the drawer callbacks.
     */
    override fun getPresenter(): BasePresenter? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(activity).get(PickUpViewModel2::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If inflater is null, rootView stays null, every lookup below yields null, and each setup
        // step becomes a no-op through its null checks.
        rootView = inflater?.inflate(R.layout.fragment_pick_up_page_v3, container, false)

        mapView = rootView?.findViewById(R.id.pick_up_map)
        mapMaskView = rootView?.findViewById(R.id.pick_up_map_mask)
        mapViewLayout = rootView?.findViewById(R.id.pick_up_map_layout)
        mActionBar = rootView?.findViewById(R.id.action_bar)
        mActionBarBgView = rootView?.findViewById(R.id.action_bar_marker_view)
        mapAnchorView = rootView?.findViewById(R.id.pick_up_map_anchor)
        contentView = rootView?.findViewById(R.id.pick_up_content)
        mDrawerLayout = rootView?.findViewById(R.id.drawer_layout)
        topAnchorView = rootView?.findViewById(R.id.anchor_layout)

        // initView must run first, so the observers registered in initViewModel find mDrawerLayout
        // already set.
        initView()
        initViewModel()
        return rootView
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The mask stays up until loadingLive emits false.
        showProgressMask(true)
    }

    private fun initView() {
        setupAnchorView()
        setupDrawerLayout();
        setupActionBar();
        setupPickupFragment();
        setupAMap();
    }

    private fun setupAnchorView() {
        val drawable = context.resources.getDrawable(R.drawable.pick_up_tab_bar_bg)
        // Only a BitmapDrawable is wrapped; any other drawable leaves the anchor's background
        // unchanged.
        if (drawable is BitmapDrawable) {
            topAnchorView?.setBackgroundDrawable(ClippedBitmapDrawable(drawable))
        }
    }

    private fun initViewModel() {
        // Observers are bound to this fragment's lifecycle and removed in onDestroyView. Without
        // an activity, nothing is observed or registered.
        activity?.run {
            // Copied to a local so the smart cast holds inside the lambdas below.
            val viewModel = viewModel
            if (viewModel != null) {
                viewModel.loadingLive?.observe(this@PickUpFragmentV3 as LifecycleOwner, Observer<Boolean> {
                    // Only an explicit false hides the mask; true or null leave it as it is.
                    if (it != null && !it)
                        showProgressMask(false)
                })

                viewModel.floatingDismissLive?.observe(this@PickUpFragmentV3 as LifecycleOwner, Observer<Int> {
                    val drawerLayout = mDrawerLayout
                    if (it != null && drawerLayout != null) {
                        // The emitted Int is passed straight to the drawer as its new state.
                        drawerLayout.setStatus(it)
                    }
                })

                // The guard prevents a second registration when the view is recreated, since
                // unregistering happens only in onDestroy.
                if (!EventBus.getDefault().isRegistered(this@PickUpFragmentV3))
                    EventBus.getDefault().register(this@PickUpFragmentV3)
            }
        }
    }

    private fun setupDrawerLayout() {
        mDrawerLayout?.run {
            drawerCallback = object : PickUpDrawerLayout.DrawerCallback {
                override fun onStateChanged(view: PickUpDrawerLayout, newState: Int) {
                    // Written before anything else, so code reading the shared config during the
                    // steps below sees the new state.
                    PickUpFragmentConfig.state = newState

                    // 3: map, 300: map detail
                    when(newState) {
                        3, 300 -> {
                            // Both map states move to bounds; 300 uses fullBounds with a third
                            // argument of true, 3 uses halfBounds with false. No move happens when
                            // the bounds are null.
                            if (newState == 300) {
                                mapSetting?.fullBounds()?.run {
                                    mapSetting?.moveToBounds(this, true, true)
                                }
                            } else {
                                mapSetting?.halfBounds()?.run {
                                    mapSetting?.moveToBounds(this, true, false)
                                }
                            }

                            // The map anchor is clickable only in map states; its click toggles
                            // the drawer through DrawerToggleClickListener.
                            mapAnchorView?.visibility = View.VISIBLE
                        }
                        else -> {
                            mapAnchorView?.visibility = View.GONE
                        }
                    }

                    spotFragment?.updateSate(newState)
                    // In state 5 the card list stops scrolling and the top anchor is shown; every
                    // other state re-enables scrolling and uses INVISIBLE rather than GONE, which
                    // keeps the anchor's measured height for setDrawerShrink.
                    if (newState == 5) {
                        spotFragment?.setEnableScroll(false)
                        topAnchorView?.visibility = View.VISIBLE
                    } else {
                        spotFragment?.setEnableScroll(true)
                        topAnchorView?.visibility = View.INVISIBLE
                    }

                    // Tracking label for the new state; for example state 4 falls to "normal".
                    val showType = when (newState) {
                        3 -> {
                            "showMap"
                        }
                        300 -> {
                            "showMapDetail"
                        }
                        5 -> {
                            "showDetail"
                        }
                        else -> {
                            "normal"
                        }
                    }

                    StatisticsTracker.ctrlClickEventWithMap("Page_CNpickpackage",
                            "user_change_show_type", hashMapOf("showType" to showType))
                }

                override fun onSlide(view: PickUpDrawerLayout, direction: Int, slideOffset: Int) {
                    // Shrink height is recomputed on every slide before updateTopAnchorView reads
                    // isEnableShrink and shrinkHeight.
                    setDrawerShrink()
                    updateTopAnchorView(view, direction, slideOffset);

                    // 上滑到展开高度按钮箭头旋转
                    mActionBar?.setShowSelectArrow(slideOffset == view.collapsedHeight)
                }

                // Each reported state height goes to the shared config; states 3 and 300 share one
                // map height, and other states are ignored.
                override fun onStateHeightInit(state: Int, stateHeight: Int) {
                    when (state) {
                        4 -> {
                            PickUpFragmentConfig.setMidHeight(stateHeight)
                        }
                        5 -> {
                            PickUpFragmentConfig.detailHeight = stateHeight
                        }
                        300,
                        3 -> {
                            PickUpFragmentConfig.setMapHeight(stateHeight)
                        }
                        else -> {

                        }
                    }
                }
            }

            safeRegion = Rect(0, 0, 0, ServiceLocator.device().dp2px(100f))
            // Starts in state 4, whose reported height is stored as the mid height.
            setStatus(4, false)

            mapAnchorView?.setOnClickListener(DrawerToggleClickListener(this))
            // Stays disabled until setDrawerShrink finds both a top anchor height and a card
            // placeholder.
            isEnableShrink = false
            // Provisional values; actionBarHeightChanged later replaces them with the measured
            // action bar height. Example: a 72 px status bar plus 96 dp at density 3 gives 360 px
            // collapsed and 840 px peek.
            setCollapsedHeight(ServiceLocator.device().statusBarHeight() + ServiceLocator.device().dp2px(96f), false)
            setPeekHeight(collapsedHeight + ServiceLocator.device().dp2px(PEEK_HEIGHT),
                    (ServiceLocator.device().heightPixel * MAP_HEIGHT_PERCENT).toInt(), false);
        }
    }

    /**
     * Cross-fades the top anchor against the action bar as the drawer slides below its collapsed
     * height. Example: collapsedHeight 400, 10 dp = 30 gives a critical value of 370; with
     * shrinkHeight 200 the divisor is 85, so slideOffset 300 gives anchor alpha 0.82 and bar alpha
     * 0.18. Offsets of 370 or more give 0, and 285 or less give 1.
     */
    private fun updateTopAnchorView(view: PickUpDrawerLayout, direction: Int, slideOffset: Int) {
        val actionBar = mActionBar
        if (actionBar != null) {
            topAnchorView?.run {
                // GONE is set by updateTopAnchor when the spot has no floating cells, so the bar
                // stays opaque.
                if (visibility == View.GONE) {
                    actionBar.alpha = 1f
                    return
                }

                if (!view.isEnableShrink) {
                    visibility = View.INVISIBLE
                    actionBar.alpha = 1f
                    return
                }

                val initAnchorHeight = view.collapsedHeight
                // This local holds the drawer's shrinkHeight, not its collapsedHeight.
                val collapsedHeight = view.shrinkHeight
                if (slideOffset < initAnchorHeight) {
                    visibility = View.VISIBLE
                    val criticalValue = initAnchorHeight - ServiceLocator.device().dp2px(10f)
                    alpha = ((criticalValue - slideOffset).toFloat() / ((criticalValue - collapsedHeight) * 0.5f))
                            .coerceAtLeast(0f)
                            .coerceAtMost(1f)
                    actionBar.alpha = 1 - alpha
                } else {
                    visibility = View.INVISIBLE
                    actionBar.alpha = 1f
                }
            }
        }
    }

    private fun setupAMap() {
        activity?.apply {
            if (mapView != null) {
                mapSetting = PickUpMapSetting(this, mapView!!)
                // Tapping a marker with a non-null spot id scrolls the card list to that spot.
                mapSetting?.setMarkerSelectListener { spotId: String? ->
                    spotId?.apply {
                        spotFragment?.smoothScrollToSpot(this)
                    }
                }

                // Map availability is decided from the installed packages.
                mapSetting?.mapAvailable = MapAvailabilityChecker.check(packageManager)
            }
        }
    }

    private fun setupPickupFragment() {
        val args = arguments
        // Reusing an existing child by tag avoids adding a duplicate card fragment; arguments go
        // only to a new instance, and the listener is attached every time because it captures this
        // fragment.
        val existing = childFragmentManager.findFragmentByTag("PickupFragmentV3") as? PickUpFragmentV3Inner
        val fragment = existing ?: PickUpFragmentV3Inner()

        if (existing == null) {
            fragment.arguments = args
        }
        val listener = object : PickUpFragmentV3Inner.OnSpotSelectedListener {
            override fun onSlide(recyclerView: RecyclerView?, direction: Int) {
            }

            override fun onSelected(selectedPosition: Int, viewModel: NewSpotViewModel?) {
                onSpotSelectedChanged(selectedPosition, viewModel)
            }
        }

        fragment.setOnSpotSelectedListener(listener)
        spotFragment = fragment
        if (existing == null) {
            val trans = childFragmentManager.beginTransaction()
            trans.add(R.id.pick_up_content, fragment, "PickupFragmentV3")
            // Commits at once, even after state was saved, so the card fragment is in place before
            // onCreateView returns.
            trans.commitNowAllowingStateLoss()
        }
    }

    /**
     * Runs only when both the view model and the action bar exist; the action bar is refreshed
     * first so its tabs match this spot before indexOfSpot is called.
     */
    private fun onSpotSelectedChanged(selectedPosition: Int, viewModel: NewSpotViewModel?) {
        val actionBar = mActionBar
        if (viewModel != null && actionBar != null) {
            ServiceLocator.log().i("PickUpPageV3DataTrack", "$TAG, onSpotSelectedChanged: $selectedPosition");
            updateActionBar(viewModel)

            viewModel.uniqueId?.run {
                // A negative index means no tab carries this spot id, and then no scroll happens.
                val position = actionBar.indexOfSpot(this)
                ServiceLocator.log().i(TAG, "selectedPosition: $position")
                if (position >= 0) {
                    // Posted so the tab scroll runs after the tabs set by updateActionBar have
                    // been laid out.
                    actionBar.post(ActionBarTabScroller(position, actionBar))
                }
            }

            updateMap(viewModel)
            updateTopAnchor(viewModel)

            // True in either map state, 3 or 300.
            val isMapDetail = mDrawerLayout?.status == 3 ||
                    mDrawerLayout?.status == 300
            val params = hashMapOf("isShowingMap" to isMapDetail.toString(),
                    "index" to selectedPosition.toString())
            StatisticsTracker.ctrlClickEventWithMap("Page_CNpickpackage",
                    "user_change_station_card", params)
        }
    }

    /**
     * Shrink height is the anchor height minus the placeholder top minus 7 dp. Example: 300 - 60 -
     * 21 at density 3 gives 219. Shrink is enabled only when both the height and the top are
     * positive.
     */
    private fun setDrawerShrink() {
        val drawerLayout = mDrawerLayout
        if (drawerLayout != null) {
            val topHeight = if (topAnchorView != null) topAnchorView!!.height else 0
            val spotTop = getAnchorPlaceholderTop()
            if (topHeight > 0 && spotTop > 0) {
                val collapsedHeight = topHeight - spotTop - ServiceLocator.device().dp2px(7f)
                drawerLayout.setShrinkHeight(collapsedHeight, false)
                drawerLayout.isEnableShrink = true
            } else {
                drawerLayout.isEnableShrink = false
            }
        }
    }

    /**
     * Returns the placeholder's top inside the current card's top layout, or that layout's height
     * if no placeholder is found, or 0 when there is no current card view or no top layout.
     */
    private fun getAnchorPlaceholderTop(): Int {
        val cardTopLayout = spotFragment?.currentSpotView?.findViewById<ViewGroup>(R.id.ll_card_top);
        if (cardTopLayout != null) {
            val anchor = getAnchorView(cardTopLayout, "guoguo_site_pickup_top_placeholder");
            return anchor?.top ?: cardTopLayout.height;
        }

        return 0;
    }

    /**
     * Checks only the direct children; a match is a group whose first child is a
     * DxDynamicComponentView with the given tag, and the wrapping group is returned. An empty
     * layout gives the empty range 0..-1 and returns null.
     */
    private fun getAnchorView(cardTopLayout: ViewGroup, tag: String): View? {
        for (i in 0..(cardTopLayout.childCount - 1)) {
            val view = cardTopLayout.getChildAt(i)
            if (view is ViewGroup && view.childCount > 0) {
                val dynamicView = view.getChildAt(0);
                if (dynamicView is DxDynamicComponentView) {
                    val cellInfo = dynamicView.itemInfo
                    if (cellInfo.tag == tag) {
                        return view
                    }
                }
            }
        }

        return null
    }

    private fun updateTopAnchor(viewModel: NewSpotViewModel?) {
        val topAnchorView = topAnchorView
        val mDrawerLayout = mDrawerLayout
        if (topAnchorView != null && mDrawerLayout != null) {
            val floatings = viewModel?.content?.topFloating
            // Null or empty floatings clear the anchor, disable shrink and hide it with GONE,
            // which updateTopAnchorView treats as keeping the bar opaque.
            if (floatings.isNullOrEmpty()) {
                topAnchorView.removeAllViews()
                val drawer = mDrawerLayout
                drawer.isEnableShrink = false;
                topAnchorView.visibility = View.GONE
            } else {
                // Cells are bound at full screen width with wrapped height, using the card
                // fragment's dx manager.
                DynamicCellBinder.bind(floatings, topAnchorView, DensityUtil.getScreenMetrics().widthPixels,
                        ViewGroup.LayoutParams.WRAP_CONTENT, spotFragment?.getDxManager())
                // Outside state 5 the anchor starts hidden and transparent, so the slide fade
                // reveals it.
                if (mDrawerLayout.status != 5) {
                    topAnchorView.visibility = View.INVISIBLE
                    topAnchorView.alpha = 0f;
                } else {
                    topAnchorView.visibility = View.VISIBLE
                }

                // Posted so the shrink height is computed from the anchor's height after the new
                // cells are laid out.
                topAnchorView.post {
                    setDrawerShrink()
                }
            }
        }
    }

    private fun updateMap(viewModel: NewSpotViewModel?) {
        // Only the first entry tagged for the top map counts; if its parse throws, the error is
        // reported and mapModel is null.
        val mapModel = viewModel?.top?.map?.filter {
            it.tag == "pickup_page_top_map"
        }?.map {
            try {
                it.data?.toJavaObject(MapViewModel::class.java)
            } catch (throws: Throwable) {
                TryCatchExceptionHandler.process(throws,
                        "com/cainiao/wireless/pickup/view/fragment/PickUpFragmentV3", "", "updateMap", 0)
                ServiceLocator.log().w(TAG, "MapViewModel parse error")
                null
            }
        }?.firstOrNull()

        // Without markers the mask fills the map and the drawer cannot expand; with markers the
        // mask is 100 dp tall.
        val hasScanData = (mapModel?.hasMarkers() ?: false)
        mapMaskView?.layoutParams?.height = if (hasScanData) ServiceLocator.device().dp2px(100f) else ViewGroup.LayoutParams.MATCH_PARENT
        mapMaskView?.requestLayout()
        mDrawerLayout?.setEnableExpand(hasScanData)

        mapSetting?.runOnMap {
            val spotId = viewModel?.uniqueId
            val spotName = viewModel?.feature?.getString("stationName")
            // The last argument is true only in state 300.
            it.updateMarkers(spotId, mapModel, spotName,
                    mDrawerLayout?.status == 300)
        }
    }

    private fun updateActionBar(viewModel: NewSpotViewModel?) {
        val actionBar = mActionBar
        if (viewModel != null && actionBar != null) {
            actionBar.setTopElements(viewModel.top?.elements)
            // New top elements can change the bar's height, so drawer heights are recomputed.
            actionBarHeightChanged()
        }
    }

    private fun setupActionBar() {
        mActionBar?.run {
            setTitle("取包裹")
            setLeftIcon(R.drawable.pick_up_tab_bar_ic_back)
            setOnLeftIconClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    finish()
                }
            })

            val statusBarHeight = ServiceLocator.device().statusBarHeight()
            // Top padding pushes the bar's content below the status bar; its background view is
            // sized to cover the status bar plus 104 dp.
            setPadding(0, statusBarHeight, 0, 0)

            if (mActionBarBgView != null) {
                val params = mActionBarBgView!!.layoutParams

                if (params != null) {
                    params.height = statusBarHeight + ServiceLocator.device().dp2px(104f);
                }

                mActionBarBgView?.layoutParams = params
            }

            // mDrawerLayout is already set here because initView runs setupDrawerLayout first.
            actionBarHeightChanged()

            setOnFireTapEventListener {
                if (it != null) {
                    viewModel?.fireTemplateEvent(it)
                }
            }

            setTabBarSelectedChangedListener { selectedPosition: Int, tabInfo: PickUpActionBarTab.TabInfo ->
                val spotView = spotFragment
                if (spotView != null) {
                    val tabId = tabInfo.id;

                    ServiceLocator.log().i(TAG, "action bar tab selected=$selectedPosition, id=$tabId");

                    val selectedSpotView = spotView.selectedSpotView
                    if (selectedSpotView != null) {
                        // If the selected card already has this tab's id, nothing scrolls; when no
                        // card is selected, the tab change is ignored.
                        if (selectedSpotView.uniqueId == tabId) {
                            ServiceLocator.log().i(TAG, "TabBarSelectedChangedListener return");
                            return@setTabBarSelectedChangedListener
                        }

                        spotView.smoothScrollToSpot(tabId)
                    }
                }
            }
        }
    }

    /**
     * Posted so the measured action bar height is used. Example: on a 1920 px screen with a 300 px
     * bar, the map layout becomes 1644 px, collapsed height 300, and peek height 780 at density 3,
     * with a second peek value of 1344.
     */
    private fun actionBarHeightChanged() {
        val drawerLayout = mDrawerLayout
        val actionBar = mActionBar
        if (drawerLayout == null || actionBar == null) {
            return
        }

        actionBar.post {
            val mapHeight = (ServiceLocator.device().heightPixel * MAP_HEIGHT_PERCENT).toInt();
            val mapLayoutParams = mapViewLayout?.layoutParams
            // Only margin layout params get the new height; other types leave the map layout as it
            // is.
            if (mapLayoutParams != null && mapLayoutParams is ViewGroup.MarginLayoutParams) {
                mapLayoutParams.height = actionBar.height + mapHeight
            }
            drawerLayout.setCollapsedHeight(actionBar.height, false);
            drawerLayout.setPeekHeight(actionBar.height + ServiceLocator.device().dp2px(PEEK_HEIGHT), mapHeight,
                    false)
        }
    }

    /**
     * Delivered by EventBus while this fragment is registered; makes the web view visible, then
     * sets the drawer to the event's state.
     */
    fun onEvent(event: PickUpStateEvent) {
        PickUpWebViewManager.setVisible(true)
        mDrawerLayout?.setStatus(event.state)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Paired with the guarded register in initViewModel, so registration lasts across view
        // recreation until the fragment is destroyed.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        // Observers are removed before super.onDestroyView, so none of them runs against views
        // that are being released.
        viewModel?.loadingLive?.removeObservers(this as LifecycleOwner)
        viewModel?.floatingDismissLive?.removeObservers(this as LifecycleOwner)
        super.onDestroyView()
    }

    /**
     * Posted from onSpotSelectedChanged to scroll the bar to a tab index after layout.
     */
    private class ActionBarTabScroller internal constructor(private val index: Int, private val bar: PickUpActionBar) : Runnable {
        override fun run() {
            bar.scrollToTab(index)
        }
    }

    /**
     * Set on the map anchor; each click toggles the drawer's status.
     */
    private class DrawerToggleClickListener internal constructor(private val layout: PickUpDrawerLayout) : View.OnClickListener {

        override fun onClick(view: View) {
            layout.toggleStatus()
        }
    }
}
