/*
 * Builds the home page's top action bar: a search box whose hint rotates through server-supplied
 * entries, a scan button, an album-import button, an announcement strip and, in the campus
 * edition, a school header that fades as the page scrolls. Data enters through setData, which
 * CubeXSectionMgr calls because the view registers itself under "mainSearch". The JSON is parsed
 * into a HomeSearchBarModelV9 and handed to the hint cycler, the campus header, the announcement
 * and the import popup. Hint rotation runs on a main-looper Handler that reposts message 1 every
 * hintIntervalMs, stopping on detach or a "gone" event and restarting on attach or a "visible"
 * event. The background colour and the last school title are kept in storage, so a new instance
 * shows them before any data arrives.
 */
package com.milavan.wireless.homepage.view.widget

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.annotation.ColorInt
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.util.ArrayMap
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher

import com.alibaba.fastjson.JSONObject
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine
import com.milavan.commonlibrary.navigation.preLoad.ViewInflatePreLoader
import com.milavan.commonlibrary.router.Router
import com.milavan.commonlibrary.utils.ElderOpenUtil
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.components.event.EditionChangeEvent
import com.milavan.wireless.components.event.EventMessage
import com.milavan.wireless.components.ocr.ScanManager
import com.milavan.wireless.cubex.sections.CubeXSectionMgr
import com.milavan.wireless.cubex.sections.INativeView
import com.milavan.wireless.databoard.DataBoard
import com.milavan.wireless.homepage.entity.HomeSearchBarModelV9
import com.milavan.wireless.homepage.v9.HomePageDimens
import com.milavan.wireless.homepage.view.activity.HomePageActivity
import com.milavan.wireless.homepage.view.util.TextTruncator
import com.milavan.wireless.packagelist.util.PackageImportPopupManager
import com.milavan.wireless.trace.packageimport.PackageImportTracer
import com.milavan.wireless.utils.DensityUtil

import de.greenrobot.event.EventBus

import unnamed.StatisticsTracker

import com.alibaba.fastjson.JSONObject as FastJsonObject

/**
 * Every tappable child uses this view as its click listener. As an INativeView, it lets the
 * section manager push JSON into it and get it back through getRealView.
 */
class HomeActionBarV9 : FrameLayout, View.OnClickListener, INativeView {
    /**
     * Called with the view height after each setData, once the posted runnable runs after layout.
     */
    var mHeightChange: HeightChange? = null
    private var campusHeaderClickCallback: ICampusHeaderClickCallback? = null

    private lateinit var scanView: View
    private lateinit var scanViewTop: View
    private lateinit var searchLayout: ViewGroup
    private lateinit var tsSearchHint: TextSwitcher
    private lateinit var mIvCameraImport: ImageView
    private lateinit var flContainer: ViewGroup
    private lateinit var tvSearchView: TextView
    private lateinit var viewAnnouncement: HomeActionBarV9Announcement
    private lateinit var tvSchoolAddr: TextView
    private lateinit var topAddrContainer: ViewGroup
    private lateinit var topAddressClickContainer: ViewGroup

    /**
     * Set by openCampusPage and cleared by handleCampusRefresh, so the host is asked to refresh
     * once when the home page reappears.
     */
    private var pendingRefresh: Boolean = false
    private var campusMode: Boolean = false
    /**
     * Running sum of every offset passed to offsetScroll. It is never clamped, so it can go
     * negative or exceed maxScrollOffset.
     */
    private var scrollOffset: Int = 0
    private var maxScrollOffset: Int = 0

    private lateinit var mPackageImportPopupManager: PackageImportPopupManager
    private var searchBarModel: HomeSearchBarModelV9? = null
    private var hintCycler: HintCycler? = null
    private var handler: Handler? = null
    private val bgColorKey = "bg_color_key"
    private val hintIntervalMs: Int = 5000
    /**
     * Holds the utLdArgs values already reported as ad shows. It belongs to the view, not the
     * cycler, so new data with the same values is not reported again.
     */
    private val hintShownMap = ArrayMap<String?, String?>()
    private val titlekey = "actionbar_title_v2"

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        // The layout comes through ViewInflatePreLoader and is added as a child. Every
        // findViewById below searches inside it, so this step must run first.
        val viewContainer = ViewInflatePreLoader.getInstance().getView(context, R.layout.home_action_bar_layout_v9, "home_action_bar_v9")
        addView(viewContainer)
        topAddrContainer = findViewById(R.id.vp_addr_container)
        topAddressClickContainer = findViewById(R.id.vp_address)
        // This default listener opens the generic campus page. bindCampusHeader replaces it once a
        // campus with a name arrives.
        topAddressClickContainer.setOnClickListener(this@HomeActionBarV9)

        tvSchoolAddr = findViewById(R.id.tv_school_addr)
        flContainer = findViewById(R.id.fl_container)

        scanView = findViewById(R.id.scan_container)
        scanViewTop = findViewById(R.id.scan_container_top)
        scanView.setOnClickListener(this@HomeActionBarV9)
        scanViewTop.setOnClickListener(this@HomeActionBarV9)

        searchLayout = findViewById(R.id.home_action_bar_search_layout)
        searchLayout.setOnClickListener(this@HomeActionBarV9)

        mIvCameraImport = findViewById(R.id.home_action_bar_search_iv_camera)
        mIvCameraImport.setOnClickListener(this@HomeActionBarV9)

        viewAnnouncement = findViewById(R.id.view_announcement)
        mPackageImportPopupManager = PackageImportPopupManager(context)

        tsSearchHint = findViewById(R.id.home_action_bar_search_ts_hint)
        tvSearchView = findViewById(R.id.home_action_bar_searchbtn)

        // The factory must be set before the first setText, because the TextSwitcher builds its
        // child TextViews through it.
        tsSearchHint.setFactory(object : ViewSwitcher.ViewFactory {
            override fun makeView(): View {
                val textView = TextView(context)
                // 适老化字体展示
                val elderTextSize: Int = if (ElderOpenUtil.getInstance().isElderMode) {
                    R.dimen.font_size_middle2
                } else {
                    R.dimen.font_size_small1
                }

                // Elder mode picks the larger dimen. The size is applied in pixels, so the value
                // is used exactly as read from resources.
                val textSize = resources.getDimensionPixelSize(elderTextSize)
                textView.apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                    setEllipsize(TextUtils.TruncateAt.END)
                    setSingleLine(true)
                    setTextColor(resources.getColor(R.color.cn_text_color_light))
                }
                return textView
            }
        })

        tsSearchHint.setText(getResources().getString(R.string.home_title_query_text))
        // Top padding equal to the status bar height pushes the content below the status bar,
        // while the container's background still fills the area under it.
        flContainer.setPadding(0, DensityUtil.getStatusBarHeight(context), 0, 0)

        CubeXSectionMgr.registerNativeView("mainSearch", this)

        applyBrandColor()
        // This runs before applyCampusMode, so scanView still has the visibility the layout gave
        // it.
        reportVisibleTracking()

        DataBoard.bindView(scanView, "scan_v9")
        DataBoard.bindView(searchLayout, "head_search_v9")

        // 位移上限
        maxScrollOffset = resources.getDimension(R.dimen.navigation_bar_address_height).toInt()

        // The edition string comes from the user service, and only "CAMPUS" switches to the
        // school-header layout.
        applyCampusMode(TextUtils.equals(ServiceLocator.getUser2().appEditionVersion, "CAMPUS"))
    }

    /**
     * An EventBus main-thread handler; the bus delivers events only between onAttachedToWindow and
     * onDetachedFromWindow. It re-reads the edition and switches the layout to match.
     */
    fun onEventMainThread(event: EditionChangeEvent?) {
        applyCampusMode(TextUtils.equals(ServiceLocator.getUser2()
                .appEditionVersion, "CAMPUS"))
    }

    /**
     * Campus mode shows the address row and hides the scan button; any other edition does the
     * reverse. HomePageDimens is told as well.
     */
    private fun applyCampusMode(campusMode: Boolean) {
        HomePageDimens.setCampusMode(campusMode)

        this.topAddrContainer.visibility = if (campusMode) View.VISIBLE else View.GONE
        this.scanView.visibility = if (campusMode) View.GONE else View.VISIBLE

        this.campusMode = campusMode

        if (campusMode) {
            // 设置标题缓存
            val title = ServiceLocator.getStorage3().getString(titlekey, null)
            if (title != null) {
                tvSchoolAddr.text = title
            }
        }
    }

    private fun reportVisibleTracking() {
        // Logs each entry that is visible when the view is built.
        if (scanView.visibility == View.VISIBLE) {
            StatisticsTracker.ctrlClickEventPlain("Page_HomeV9", "scan_v9")
        }

        if (searchLayout.visibility == View.VISIBLE) {
            StatisticsTracker.ctrlClickEventPlain("Page_HomeV9", "head_search_v9")
        }
    }

    private fun applyBrandColor() {
        val defaultBgColor = resources.getColor(R.color.cn_brand_color_blue)
        val bgColor = ServiceLocator.getStorage3().getInt(bgColorKey, defaultBgColor)

        // With nothing stored, getInt returns the brand blue, so the layout's own backgrounds
        // stay. Only a colour saved through setBgColor changes them.
        if (bgColor != defaultBgColor) {
            tvSearchView.setBackgroundColor(bgColor)
            flContainer.setBackgroundColor(bgColor)
        }
    }

    /**
     * A null url falls back to a fixed campus page. pendingRefresh is set so the host can be
     * refreshed when the home page appears again.
     */
    private fun openCampusPage(url: String?) {
        if (url == null) {
            Router.from(context).toUri("https://page.example/mcn/campus-auth/index.html?showProgress=false")
        } else {
            Router.from(context).toUri(url)
        }
        pendingRefresh = true
    }

    override fun onClick(clickView: View) {
        // when matches views with ==, which for View compares identity, so each branch catches
        // only that exact child.
        when (clickView) {
            scanView, scanViewTop -> {
                // Page_HomeV9:scan_v9 click
                StatisticsTracker.ctrlClickOn("Page_HomeV9", "scan_v9")
                // The prePath query parameter records that the scan was started from this action
                // bar.
                val uri: Uri = Uri.parse("guoguo://go/huoyan")
                        .buildUpon()
                        .appendQueryParameter("prePath", "HomePage.ActionBar_v9")
                        .build()
                Router.from(context).toUri(uri)
            }
            mIvCameraImport -> {
                val ctx = context

                // Album import needs a FragmentActivity. In any other context the tap does
                // nothing, and no click is logged.
                if (ctx is FragmentActivity) {
                    ScanManager.create(context as FragmentActivity)
                            .setJumpToDetailOnResult(true)
                            .disableMa()
                            .setTimeout(6000)
                            .setPackageImportTracer(PackageImportTracer.create("HomePage").add("SearchBar_v9"))
                            .setQuerySourceId("68719476740")
                            .setPageName("Page_CNHome")
                            .startAlbum()
                    StatisticsTracker.ctrlClickOn("Page_HomeV9", "ActionBar_Search_image_click_v9")
                }
            }
            searchLayout -> {
                StatisticsTracker.ctrlClickOn("Page_HomeV9", "head_search_v9")
                Router.from(context).toUri("guoguo://go/querypackage")
            }
            topAddressClickContainer -> {
                openCampusPage(null)
            }
        }
    }

    /**
     * A null model leaves everything as it was. Otherwise the model is stored, then hints, style,
     * campus header and announcement are bound. The import popup is handled only when the host
     * HomePageActivity is showing "HOME_PAGE".
     */
    private fun bindSearchBar(model: HomeSearchBarModelV9?) {
        if (model == null) {
            return
        }
        searchBarModel = model
        bindSearchHints(model)
        applySearchBarStyle(HomeActionBar.isTravel)

        bindCampusHeader(model.campusHeader)

        viewAnnouncement.setAnnouncement(model.announcement)

        if (context is HomePageActivity) {
            if (TextUtils.equals((context as HomePageActivity).currentPageName, "HOME_PAGE")) {
                // The last argument tells the popup manager whether the app is in the campus
                // edition.
                mPackageImportPopupManager.handlerImportPopup(mIvCameraImport, true,
                        TextUtils.equals(ServiceLocator.getUser2().appEditionVersion, "CAMPUS"))
            }
        }
    }

    private fun bindCampusHeader(campusHeader: HomeSearchBarModelV9.CampusHeader?) {
        val str: String
        val campus = campusHeader?.campus
        if (campus?.name != null) {
            // The name is truncated with a limit of 16 and saved under titlekey, so
            // applyCampusMode can show it when the view is next created.
            str = TextTruncator.truncate(campus.name, 16)!!
            ServiceLocator.getStorage3().saveString(titlekey, str)
            // Replaces the default listener, so a tap opens this campus's link. A null link falls
            // back to the generic page in openCampusPage.
            topAddressClickContainer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    openCampusPage(campus.link)
                }
            })
        } else {
            // Without a campus name, a prompt to choose a school is shown and the current click
            // listener is left in place.
            str = "请选择你的学校"
        }

        tvSchoolAddr.text = str
    }

    /**
     * Triggered by "homeViewControllerDidAppearNotification". onRefresh fires at most once per
     * openCampusPage call. The flag is cleared even if no callback is set, so that refresh is
     * dropped.
     */
    private fun handleCampusRefresh() {
        if (pendingRefresh) {
            pendingRefresh = false

            if (campusHeaderClickCallback != null) {
                campusHeaderClickCallback!!.onRefresh()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        //注册 EventBus
        EventBus.getDefault().register(this)
        // Rotation restarts only with more than one hint. Pending messages are removed first so
        // two timers never run together and double the speed.
        if (hintCycler != null && hintCycler!!.size() > 1) {
            handler?.removeCallbacksAndMessages(null)
            handler?.sendEmptyMessageDelayed(1, hintIntervalMs.toLong())
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        //注销 EventBus
        EventBus.getDefault().unregister(this)
        // Stops the rotation loop so no message reaches the handler while the view is detached.
        handler?.removeCallbacksAndMessages(null)
    }

    fun onEventMainThread(eventMessage: EventMessage?) {
        if (eventMessage == null) {
            return
        }

        // "Visible" restarts rotation and shows the import guide popup at full alpha. "Gone" stops
        // rotation and hides the popup with alpha 0.
        if ("HomePageFragmentVisible" == eventMessage.eventName) {
            if (hintCycler != null && hintCycler!!.size() > 1) {
                handler?.removeCallbacksAndMessages(null)
                handler?.sendEmptyMessageDelayed(1, hintIntervalMs.toLong())
            }
            setGuidePopupWindowVisible(true, 1.0f)
        } else if ("HomePageFragmentGone" == eventMessage.eventName) {
            handler?.removeCallbacksAndMessages(null)
            setGuidePopupWindowVisible(false, 0.0f)
        } else if ("homeViewControllerDidAppearNotification" == eventMessage.eventName) {
            handleCampusRefresh()
        }
    }

    fun setCampusClickCallback(campusHeaderClick: ICampusHeaderClickCallback) {
        this.campusHeaderClickCallback = campusHeaderClick
    }

    /**
     * Saving the colour lets applyBrandColor restore it in later instances, and it is also applied
     * right away.
     */
    fun setBgColor(@ColorInt bgColor: Int) {
        ServiceLocator.getStorage3().saveInt(bgColorKey, bgColor)

        flContainer.setBackgroundColor(bgColor)
        tvSearchView.setBackgroundColor(bgColor)
    }

    fun applySearchBarStyle(travel: Boolean) {
        searchLayout.setBackgroundResource(R.drawable.home_action_bar_search_bg_840)
    }

    fun setGuidePopupWindowVisible(isVisible: Boolean, alpha: Float) {
        mPackageImportPopupManager.setContentVisibility(isVisible, alpha)
    }

    /**
     * Missing or empty contents leave the old cycler and handler untouched, so any earlier hints
     * keep rotating. The handler is created once and reused.
     */
    private fun bindSearchHints(v: HomeSearchBarModelV9?) {
        val contents = v?.searchContents
        if (contents == null || contents.isEmpty()) {
            return
        }

        if (handler == null) {
            handler = HintHandler(Looper.getMainLooper())
        }

        handler?.removeCallbacksAndMessages(null)

        hintCycler = HintCycler(contents)
        // setCurrentText swaps the text without animation. This first hint already goes through
        // nextHint, so it also counts as an ad show.
        tsSearchHint.setCurrentText(hintCycler?.nextHint())

        if (hintCycler != null && hintCycler!!.size() > 1) {
            handler?.sendEmptyMessageDelayed(1, hintIntervalMs.toLong())
        }
    }

    /**
     * Outside campus mode nothing moves. Example with a max of 100: +60 then +70 makes the sum
     * 130, which is shown as 100 at alpha 0. A following -50 makes it 80, scrolled to 80 at alpha
     * 0.2. Because the raw sum is kept, overshoot must be scrolled back before the bar moves.
     */
    fun offsetScroll(offset: Int) {
        if (!campusMode) {
            return
        }

        scrollOffset += offset
        // 累计值不回写，只在本地限制范围
        var currentOffset = scrollOffset
        if (currentOffset < 0) {
            currentOffset = 0
        } else if (currentOffset > maxScrollOffset) {
            currentOffset = maxScrollOffset
        }

        if (currentOffset < 0 || maxScrollOffset < currentOffset) {
            return
        }

        scrollTo(0, currentOffset)

        // 校区信息渐变消失
        val ratio = 1f * currentOffset / maxScrollOffset
        // The address row fades linearly: fully opaque at offset 0 and fully transparent at
        // maxScrollOffset.
        topAddrContainer.setAlpha(1 - ratio)
    }

    /**
     * The fastjson object is serialised and re-parsed into the model. The height callback is
     * posted even when data is null, so the listener is always told the height after layout.
     */
    override fun setData(data: JSONObject?) {
        if (data != null) {
            val json: String = FastJsonObject.toJSONString(data)
            val model: HomeSearchBarModelV9? = FastJsonObject.parseObject(json, HomeSearchBarModelV9::class.java)
            if (model != null) {
                bindSearchBar(model)
            }
        }

        post(Runnable {
            if (mHeightChange != null) {
                mHeightChange!!.change(getHeight())
            }
        })
    }

    /**
     * The section manager gets this view itself.
     */
    override fun getRealView(): View {
        return this
    }

    /**
     * Implemented by the host; called from handleCampusRefresh when a campus page was opened and
     * the home page reappears.
     */
    interface ICampusHeaderClickCallback {
        fun onRefresh()
    }

    interface HeightChange {
        fun change(height: Int)
    }

    /**
     * Each message shows the next hint with the switcher's animation and reschedules itself. The
     * loop continues until removeCallbacksAndMessages clears it. The message's what value is not
     * checked.
     */
    private inner class HintHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            if (hintCycler == null) {
                return
            }

            tsSearchHint.setText(hintCycler!!.nextHint())
            handler!!.sendEmptyMessageDelayed(1, hintIntervalMs.toLong())
        }
    }

    /**
     * currentIndex starts at -1, so the first nextHint returns entry 0. With three hints the order
     * is 0, 1, 2, 0 and so on. Each non-empty utLdArgs is reported to AdEngine as shown only the
     * first time it appears for this view.
     */
    inner class HintCycler(private val hintList: List<HomeSearchBarModelV9.SearchContents>) {
        private var currentIndex = -1

        fun size(): Int {
            return hintList.size
        }

        fun nextHint(): String {
            currentIndex++
            if (hintList.isEmpty()) {
                return ""
            }

            if (currentIndex >= hintList.size) {
                currentIndex = 0
            }

            if (currentIndex < 0 || currentIndex >= hintList.size) {
                return ""
            }

            val searchContents: HomeSearchBarModelV9.SearchContents? = hintList.get(currentIndex)

            if (!TextUtils.isEmpty(searchContents?.utLdArgs) && !hintShownMap.containsKey(searchContents?.utLdArgs)) {
                AdEngine.getInstance().reportAdsShow(searchContents?.utLdArgs)
                hintShownMap.put(searchContents?.utLdArgs, "true")
            }

            return searchContents?.hintText ?: ""

        }

        /**
         * Reports an ad click for the hint nextHint last returned. Before any nextHint call,
         * currentIndex is -1 and nothing is reported.
         */
        fun reportHintExposure() {
            if (hintList.isEmpty()) {
                return
            }

            if (currentIndex < 0 || currentIndex >= hintList.size) {
                return
            }

            val searchContents = hintList.get(currentIndex)
            AdEngine.getInstance().reportAdsClick(searchContents?.utLdArgs)
        }
    }
}
