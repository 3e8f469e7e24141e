package com.taobao.cainiao.dynamic_logistic.ui.main

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.alibaba.fastjson.JSON
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.widget.view.scroll.CNNestedScrollParent2Layout
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine
import com.taobao.cainiao.dynamic_logistic.NewLogisticDetailActivity
import com.taobao.cainiao.dynamic_logistic.service.DebugService
import com.taobao.cainiao.dynamic_logistic.service.LogisticTabItem
import com.taobao.cainiao.dynamic_logistic.service.NewLogisticUIViewBusiness
import com.taobao.cainiao.dynamic_logistic.ui.interface_.INewLogisticDetailFragment
import com.taobao.cainiao.dynamic_logistic.ui.view.IRecycleViewConstants
import com.taobao.cainiao.dynamic_logistic.ui.view.NewLogisticDetailNewRecycleView
import com.taobao.cainiao.dynamic_logistic.ui.view.NewLogisticHeadView
import com.taobao.cainiao.logistic.constant.LogisticDetailScrollVelocityEnum
import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopGroupTemplateModel
import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopTemplateModel
import com.taobao.cainiao.logistic.js.entity.page.response.LogisticMtopUIPageProtocolModel
import com.taobao.cainiao.logistic.listener.LogisticDetailDisPatchTouchEventListener
import com.taobao.cainiao.logistic.listener.LogisticDetailTotalScrollListener
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO
import com.taobao.cainiao.logistic.ui.adapter.LogisticDetailRecycleViewLayoutManager
import com.taobao.cainiao.logistic.ui.newview.LogisticDetailNewRecycleAdapter
import com.taobao.cainiao.logistic.ui.view.LogisticDetailRedPacketView
import com.taobao.cainiao.logistic.ui.view.amap.IMapViewModule
import com.taobao.cainiao.logistic.ui.view.amap.LogisticDetailTemplateMapViewModule
import com.taobao.cainiao.logistic.ui.view.amap.entity.MapStationTemplateEntity
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailEntryParam
import com.taobao.cainiao.logistic.ui.view.manager.LogisticDetailAdsTypeManager
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailState
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticProtocolModuleEnum
import com.taobao.milavan.logistic.util.AdsReporter
import com.taobao.milavan.logistic.util.AppMonitorTools
import com.taobao.milavan.logistic.util.LogisticViewUtils
import com.taobao.cainiao.logistic.util.LogisticsPackageUtil2
import com.taobao.cainiao.service.ContainerService
import com.taobao.cainiao.service.RuntimeService
import com.taobao.cainiao.service.business.LDRecommedInnerRecyclerViewChangeListener
import com.taobao.cainiao.service.business.LogisticDetailRecommendBusiness
import com.taobao.cainiao.service.business.LogisticDetailUCWebViewBusiness
import com.taobao.cainiao.service.entity.AdxBannerItemDetail
import com.taobao.cainiao.service.entity.LdAdsInfoBean
import unnamed.DisplayUtil
import com.taobao.milavan.util.ImmersionUtil
import com.taobao.milavan.util.NotificationUtils
import java.lang.ref.WeakReference
import unnamed.LogUtil2
import unnamed.LogisticDxManager
import unnamed.LogisticProtocolUtils
import unnamed.ModuleProtocolEvent
import unnamed.SpmTracker
import unnamed.ServiceManager
import unnamed.ApplicationServiceManager
import unnamed.LogisticDetailContainer
import unnamed.LottieServiceProxy
import unnamed.RouterProxy

/**
 * Acts as the view for NewLogisticDetailFragmentPresenter and registers itself with
 * LogisticDetailContainer as the ContainerService, so outside code reaches the screen through the
 * interface overrides below.
 */
class NewLogisticDetailFragment : Fragment(), INewLogisticDetailFragment, ContainerService {

    /**
     * Header bar; the back button, scroll fades and map type flags all go through it.
     */
    private var mLogisticActionBar: NewLogisticHeadView? = null
    private var mLogisticRecycleView: NewLogisticDetailNewRecycleView? = null
    /**
     * Stub for the map module, inflated at most once by updateContentBackground.
     */
    private var mLogisticMapViewStubNew: ViewStub? = null
    /**
     * Stub for the red packet ad view, inflated at most once by updateAdsInfo.
     */
    private var mLogisticRedPacketViewStub: ViewStub? = null
    private var mLogisticRedPacketView: LogisticDetailRedPacketView? = null

    /**
     * Service lookups run in the field initializers, when the fragment object is constructed; each
     * result is nullable because no implementation may be registered.
     */
    private val mRecommendBusiness: LogisticDetailRecommendBusiness? = ServiceManager.getInstance().findServiceByInterface(
            LogisticDetailRecommendBusiness::class.java.getName())
    private val mWebViewBusiness: LogisticDetailUCWebViewBusiness? = ServiceManager.getInstance().findServiceByInterface(
            LogisticDetailUCWebViewBusiness::class.java.getName())
    private val mDebugService: DebugService? = ApplicationServiceManager.getInstance().findServiceByInterface(
            DebugService::class.java.getName())


    /**
     * Internal so code outside this class in the same module can reach the nested scroll parent.
     */
    internal var mNestedScrollingParent2Layout: CNNestedScrollParent2Layout? = null
    private var mLogisticDetailRecycleAdapter: LogisticDetailNewRecycleAdapter? = null
    /**
     * Stays null until a background model tagged GUOGUO_LD_GROUP_MAP arrives.
     */
    private var mLogisticMapView: LogisticDetailTemplateMapViewModule? = null //地图
    private val mUIBusiness: NewLogisticUIViewBusiness? = ServiceManager.getInstance().findServiceByInterface(
            NewLogisticUIViewBusiness::class.java.getName())
    private var mRuntimeService: RuntimeService? = ApplicationServiceManager.getInstance().findServiceByInterface(
            RuntimeService::class.java.getName())
    private var mRootLayout: FrameLayout? = null
    private var mLogisticMapMaskView: View? = null
    private var mLogisticMapAnimationView: View? = null
    private var mStationMapLayout: LinearLayout? = null
    private var mStatusBarView: View? = null
    private var mHeadExtraLayout: LinearLayout? = null
    /**
     * Lets initUIStatus run once per content load; a tab switch clears it so the next load sets up
     * the map state again.
     */
    private var hasInitUIStatus = false
    /**
     * Web view for the station map; created once from the first usable mapUrl and reused
     * afterwards.
     */
    private var stationMapView: View? = null
    /**
     * Height of the colored placeholder above the station map, also subtracted from the station
     * map height.
     */
    private var mDefaultMarginUnderNoMap: Int = 0
    /**
     * Notification state seen at the last resume; null until the first onResume, so the first
     * resume can never count as a change.
     */
    private var mEnableNotification: Boolean? = null
    /**
     * Set by a notification or login change or by needRefreshWhenResume(); consumed and cleared in
     * the next onResume.
     */
    private var mNeedRefreshWhenResume: Boolean = false
    /**
     * True while the list is parked at the bottom status, i.e. the map is expanded; returned by
     * isShowMapBottom().
     */
    internal var mIsShowMapBottom = false
    private var mPresenter: NewLogisticDetailFragmentPresenter? = null

    private val mAppMonitorTools: AppMonitorTools = AppMonitorTools()

    /**
     * Index of the selected package tab; -1 means no tab callback has arrived yet, which tells the
     * first callback apart from a real switch.
     */
    private var mCurrentIndex: Int = -1

    /**
     * Margin status the list last settled on, NORMAL_STATUS or BOTTOM_STATUS; the scroll callbacks
     * compare against it to spot real transitions.
     */
    private var lastFinishStatus: Int = NewLogisticDetailNewRecycleView.NORMAL_STATUS

    /**
     * Added to the list in initRecyclerView.
     */
    private val scrollListenerMap: NewLogisticDetailScrollListener = NewLogisticDetailScrollListener(this)

    // Fragment是否展示物流头部固定tab
    private var showPackageTab = true

    /**
     * Returns null when no inflater is passed in.
     */
    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater?.inflate(R.layout.new_logistic_detail_fragment, container,
                false)
    }

    /**
     * Views must be found and configured before initData runs, because initData ends in
     * setRecycleViewAdapter, which dereferences the list view with !!.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAppMonitorTools.begin()
        LogisticDetailContainer.getInstance()
            .setContainerService(this)
        initView(view)
        initData()
    }

    /**
     * The presenter is created here, not at construction, so it reads the fragment arguments only
     * once they are attached.
     */
    fun initData() {
        mPresenter = NewLogisticDetailFragmentPresenter(this)
        mPresenter?.initFromBundle(arguments)
        mDebugService?.init()
        // Only records a tracking event when the map is set to start expanded.
        if (mUIBusiness?.showMapDefaultExpand() == true) {
            SpmTracker.sendPageFieldClick("Page_CNMailDetail",
                    "map_expand_white") //地图默认展开。
        }
        // Placeholders go into the presenter's lists before the adapter is built, so the first
        // adapter shows loading items; if the presenter has no lists yet, setRecycleViewAdapter
        // returns without an adapter.
        mPresenter?.protocolViewHolder?.addLoadingItems()
        setRecycleViewAdapter()
    }

    /**
     * Each cast throws if the layout holds a view of another type under that id.
     */
    private fun initView(view: View) {
        mRootLayout = view.findViewById<View>(R.id.new_layout_frame) as FrameLayout
        mStatusBarView = view.findViewById(R.id.new_logistic_detail_status_bar)
        mHeadExtraLayout = view.findViewById(R.id.new_logsitic_head)
        mLogisticActionBar = view.findViewById<View>(R.id.new_logistic_detail_actionbar) as NewLogisticHeadView
        mStationMapLayout = view.findViewById<View>(R.id.new_layout_station_map) as LinearLayout
        mLogisticMapViewStubNew = view.findViewById<View>(R.id.new_logistic_detail_map_viewstub) as ViewStub
        mLogisticRedPacketViewStub = view.findViewById<View>(R.id.new_logistic_detail_redpacket_viewstub) as ViewStub
        mLogisticMapMaskView = view.findViewById(R.id.new_logistic_detail_map_mask_view)
        mLogisticMapAnimationView = view.findViewById(R.id.new_logistic_detail_map_mask_animation_view)
        mNestedScrollingParent2Layout = view.findViewById<View>(
                R.id.new_nested_scrolling_parent2_layout) as CNNestedScrollParent2Layout
        mLogisticRecycleView = view.findViewById<View>(R.id.new_logistic_detail_recycleview) as NewLogisticDetailNewRecycleView
        // Must follow the lookups above, because it touches the action bar, the head layout and
        // the status bar view.
        initRecyclerView()
        mLogisticActionBar!!.setOnBackClickListener(object : NewLogisticHeadView.OnBackClickListener {
            override fun onClick() {
                // When the list sits at its bottom stop offset (map expanded), back animates the
                // list to the normal status instead of leaving the screen.
                if (mLogisticRecycleView!!.getOffset() == mLogisticRecycleView!!.bottom_stop_scroll_offset) {
                    mLogisticRecycleView!!.startScrollAnim(NewLogisticDetailNewRecycleView.NORMAL_STATUS)
                } else {
                    getActivity().onBackPressed()
                }
            }
        })
    }

    /**
     * No-op unless the host activity is NewLogisticDetailActivity.
     */
    override fun hideLoading() {
        val act = activity
        if (act is NewLogisticDetailActivity) {
            act.hideLoading()
        }
    }

    private fun initRecyclerView() {
        // Uses the recommend service's span count, or a single column when that service is absent.
        val manager = LogisticDetailRecycleViewLayoutManager(mRecommendBusiness?.getSpanCount() ?: 1,
                RecyclerView.VERTICAL)
        mLogisticRecycleView!!.setLayoutManager(manager.setRecyclerView(
                mLogisticRecycleView!!))
        val itemDecoration = mRecommendBusiness?.getItemDecoration(activity)
        if (itemDecoration != null) {
            mLogisticRecycleView!!.addItemDecoration(itemDecoration)
        }
        ImmersionUtil.addStatusBarMargin(mLogisticActionBar)
        ImmersionUtil.addStatusBarMargin(mHeadExtraLayout)
        // Sizes the status bar placeholder to the real status bar height, while the two margin
        // calls push the header views below it.
        mStatusBarView!!.getLayoutParams().height = DisplayUtil.getStatusBarHeight(
                ApplicationServiceManager.getInstance().getApplicationContext())
        // This listener is never removed, so it reports ad exposure after every layout pass once
        // the presenter holds list data.
        mLogisticRecycleView!!.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (mPresenter?.protocolObjects != null) {
                    AdsReporter.getInstance().setResumed(true)
                    AdsReporter.getInstance().reportAdShow(null)
                }
            }
        })
        mLogisticRecycleView!!.addOnScrollListener(scrollListenerMap)
    }

    /**
     * The notification state is tracked on every resume. Example: first resume with permission off
     * stores false; if the user turns it on in settings, the next resume sees true != false, tells
     * the JS manager and queues a refresh. checkLoginSession can also queue one, and the single
     * pending refresh runs after both checks.
     */
    public override fun onResume() {
        super.onResume()
        val notificationEnabled = NotificationUtils.isNotificationEnabled(context)
        var props: HashMap<String, String> = HashMap<String, String>()
        props.put("enabled", notificationEnabled.toString())
        SpmTracker.sendPageFieldClickWithProps("Page_CNMailDetail",
                "logistic_notification_status", props)
        if (mEnableNotification != null && mEnableNotification != notificationEnabled) {
            mPresenter?.getJsManager()?.notifyNotificationChange(notificationEnabled)
            mNeedRefreshWhenResume = true
        }
        mEnableNotification = notificationEnabled
        checkLoginSession()
        // Clears the flag before refreshing so the reload runs once per queued request.
        if (mNeedRefreshWhenResume) {
            mNeedRefreshWhenResume = false
            mPresenter?.refreshMtopByEntryParam()
            mRecommendBusiness?.refreshRecommendView()
            mLogisticMapView?.setNeedRefresh(true)
        }

    }

    /**
     * Returns at once without a runtime service. When logged out it stops the presenter's timeout
     * handler; if the container is not yet marked loaded, it marks it loaded, turns auto refresh
     * off and asks the runtime service to handle the logged-out resume; if already marked loaded,
     * a later logged-out resume finishes the activity. When logged in while auto refresh is off,
     * it turns auto refresh back on and queues a refresh.
     */
    fun checkLoginSession() {
        if (mRuntimeService == null) {
            return
        }
        // An empty user id counts as logged out even when isLogin() is true.
        if (!mRuntimeService!!.isLogin() || TextUtils.isEmpty(mRuntimeService!!.getUserId())) {
            mPresenter?.timeoutHandler?.removeCallbacksAndMessages(null)
            if (LogisticDetailContainer.getInstance().isLoaded) {
                LogUtil2.i(
                        "logistic_detail_tag",
                        "hasShowLoginService finish")
                getActivity().finish()
            } else {
                SpmTracker.sendPageFieldClick("Page_CNMailDetail",
                        "loginFailWhenResume")
                LogUtil2.i("logistic_detail_tag", "onResume loginFailWhenResume")
                LogisticDetailContainer.getInstance().isAutoRefreshEnabled = false
                LogisticDetailContainer.getInstance().isLoaded = true
                mRuntimeService!!.notLoginWhenResume(getActivity())
            }
        } else if (!LogisticDetailContainer.getInstance().isAutoRefreshEnabled) {
            SpmTracker.sendPageFieldClick("Page_CNMailDetail",
                    "loginSuccessWhenResume")
            LogUtil2.i("logistic_detail_tag", "onResume loginSuccessWhenResume")
            LogisticDetailContainer.getInstance().isAutoRefreshEnabled = true
            mNeedRefreshWhenResume = true
        }
    }

    /**
     * Hides the red packet view first, so every early return below leaves it hidden. Only the
     * first ad in the list is used, and only when the page can show a map. The view is inflated
     * lazily from its stub with a 100dp top margin; an ad whose appearanceMode is "1" or "2" keeps
     * it hidden, otherwise it is shown and bound.
     */
    override fun updateAdsInfo(adsList: List<LdAdsInfoBean>?) {
        if (mLogisticRedPacketView != null) {
            mLogisticRedPacketView!!.setVisibility(View.GONE)
        }
        if (!LogisticProtocolUtils.canShowMap(mPresenter?.pageProtocolModel)) {
            return
        }
        // Also bails out on an empty list or a null first entry.
        if (adsList == null || adsList.size <= 0 || adsList[0] == null) {
            return
        }
        // The stub is inflated only while the view is still null, because a ViewStub can be
        // inflated just once.
        if (mLogisticRedPacketView == null) {
            mLogisticRedPacketView = mLogisticRedPacketViewStub!!.inflate().findViewById<View>(
                    R.id.logistic_detail_redpacket_view) as LogisticDetailRedPacketView?
            mLogisticRedPacketView?.setVisibility(View.GONE)
            // With the map expanded by default, the red packet can be exposed at once instead of
            // waiting for a scroll to the bottom.
            if (mUIBusiness?.showMapDefaultExpand() == true) {
                mLogisticRedPacketView?.setCanExpose(true)
            }
            if (mLogisticRedPacketView != null) {
                val lp: ViewGroup.LayoutParams? = mLogisticRedPacketView!!.getLayoutParams()
                if (lp != null) {
                    (lp as ViewGroup.MarginLayoutParams).topMargin = ServiceLocator.getInstance()
                        .getDevice2()
                            .dp2px(100f)
                }
            }
        }
        // Safe to index 0 here, as the checks above ruled out an empty list and a null first
        // entry.
        val bean: LdAdsInfoBean = adsList.get(0)
        var adItemDetail: AdxBannerItemDetail? = bean.adItemDetail
        if (adItemDetail != null) {
            if (TextUtils.equals(adItemDetail.appearanceMode, "1") || TextUtils.equals(
                    adItemDetail.appearanceMode, "2")) {
                mLogisticRedPacketView?.setVisibility(View.GONE)
                return
            }
        }
        mLogisticRedPacketView?.setVisibility(View.VISIBLE)
        mLogisticRedPacketView?.bindAds(false, null, bean)
    }

    /**
     * Finds the NO_MAP_TAB_HOLDER_COMPONENT entry by identity; the loop does not break, so the
     * last match wins. Example: objects [HEAD, NO_MAP_TAB_HOLDER, BODY] gives pos 1, and maps[1]
     * becomes {"showPackageTab": flag}. Both lists go to the presenter and the adapter, and only
     * that one item is redrawn.
     */
    private fun updateTabHolderRVItemPage() {
        var dataMapList = mPresenter?.protocolObjects
        if (dataMapList != null) {
            var pos = -1
            val size = dataMapList.size
            for (i in 0 until size) {
                if (LogisticDetailNewRecycleAdapter.LogisticListItemType.NO_MAP_TAB_HOLDER_COMPONENT === dataMapList.get(
                        i)) {
                    pos = i
                }
            }

            // Works on mutable copies, so the presenter's lists change only through
            // updateProtocolData.
            var maps_tmp = mPresenter?.protocolMaps
            val maps = maps_tmp?.toMutableList()

            var data = mPresenter?.protocolObjects
            val datas = data?.toMutableList()

            // Without a tab holder item nothing is updated.
            if (pos < 0) {
                return
            }
            val map = HashMap<String, Any>()
            map["showPackageTab"] = showPackageTab
            // Assumes protocolMaps is at least as long as protocolObjects; a shorter maps list
            // makes set throw.
            maps?.set(pos, map.toMap())

            mPresenter?.updateProtocolData(maps, datas)
            mLogisticDetailRecycleAdapter?.setData(maps, datas)
            mLogisticDetailRecycleAdapter?.notifyItemChanged(pos)
        }
    }

    /**
     * Same index swap as the tab holder update, for the last BANNER_COMPONENT entry: its map
     * becomes {"logistics_banner_adsdo": the ADS_SERVICE_V2 entity of type "bannerDTO"}. A null
     * package yields a null ads list for the lookup. After the item is redrawn, feed exposure
     * tracking is triggered.
     */
    override fun updateBannerRVItemPage(packageDO: LogisticsPackageDO?) {
        var dataMapList = mPresenter?.protocolObjects
        if (dataMapList != null) {
            var pos = -1
            for (i in dataMapList.indices) {
                if (LogisticDetailNewRecycleAdapter.LogisticListItemType.BANNER_COMPONENT === dataMapList.get(
                        i)) {
                    pos = i
                }
            }
            var maps_tmp = mPresenter?.protocolMaps
            val maps = maps_tmp?.toMutableList()

            if (pos >= 0 && maps != null) {
                if (mPresenter?.protocolObjects != null) {
                    val map = HashMap<String, Any>()
                    val ldAdsCommonEntity: List<LdAdsCommonEntity>? = packageDO?.extPackageAttr?.ADS_SERVICE_V2
                    map["logistics_banner_adsdo"] = LogisticDetailAdsTypeManager.findByTypeName(ldAdsCommonEntity,
                            "bannerDTO")
                    maps.set(pos, map.toMap())
                    mPresenter?.updateProtocolData(maps, mPresenter?.protocolObjects)
                    mLogisticDetailRecycleAdapter?.setData(maps, mPresenter?.protocolObjects)
                    mLogisticDetailRecycleAdapter?.notifyItemChanged(pos)
                    mPresenter?.trackFeedsExposure(true)
                }
            }
        }
    }


    /**
     * Builds a new weak reference on each call; its referent is null when the fragment is not
     * attached.
     */
    override fun getOriginActivity(): WeakReference<Activity> {
        return WeakReference<Activity>(getActivity())
    }

    /**
     * Resets the animation context even when it returns early. The first call with both presenter
     * lists present creates the adapter and attaches it; later calls only push new data into it.
     * Each successful call then re-initializes the recommend feed and records a data refresh; each
     * log line serializes the whole object list to JSON.
     */
    override fun setRecycleViewAdapter() {
        LottieServiceProxy.getInstance().resetLottieContextWhenRefresh()
        if (mPresenter?.protocolMaps == null) {
            return
        }
        if (mPresenter?.protocolObjects == null) {
            return
        }
        if (mLogisticDetailRecycleAdapter == null) {
            LogUtil2.e("Logistic_RecommendView",
                    ("Adapter-init" + (if (mPresenter?.protocolObjects != null) JSON.toJSONString(
                            mPresenter?.protocolObjects) else "null")))
            mLogisticDetailRecycleAdapter = LogisticDetailNewRecycleAdapter(
                    getActivity(), mPresenter?.protocolMaps,
                    mPresenter?.protocolObjects, mLogisticRecycleView!!,
                    mRecommendBusiness)
            mLogisticRecycleView!!.setAdapter(mLogisticDetailRecycleAdapter)
        } else {
            mLogisticDetailRecycleAdapter?.updateData(mPresenter?.protocolMaps,
                    mPresenter?.protocolObjects)
            LogUtil2.e("Logistic_RecommendView",
                    ("Adapter-update" + (if (mPresenter?.protocolObjects != null) JSON.toJSONString(
                            mPresenter?.protocolObjects) else "null")))
        }
        updateRecommendView()
        AppMonitorTools.onDataRefresh()
    }

    /**
     * Throws if read before initView has assigned the list view.
     */
    val parentRecyclerView: NewLogisticDetailNewRecycleView
        get() {
            return mLogisticRecycleView!!
        }

    /**
     * Needs the package model and UI protocol data, and skips the update while the activity is
     * missing or finishing. Whether a map can show decides between drawing the background layers
     * and hiding the station map layout. The one-time UI state setup runs after the first usable
     * content.
     */
    override fun updateContentView(protocolModel: LogisticMtopUIPageProtocolModel?) {
        val formerModel: LogisticsPackageDO? = protocolModel?.globalData?.formerModel
        if (formerModel == null) {
            return
        }
        if (protocolModel?.uiProtocolData == null) {
            return
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return
        }
        val showMap = LogisticProtocolUtils.canShowMap(
                protocolModel)
        // Stored before the header update because updateContentHead passes it to the action bar.
        mIsShowMap = showMap
        val head: List<LogisticMtopGroupTemplateModel>? = protocolModel?.uiProtocolData?.head
        updateContentHead(head, formerModel) //显示和更新头部
        if (showMap) {
            updateContentBackground(protocolModel?.uiProtocolData?.background,
                    formerModel) //显示和更新站点地图背景图片和高德地图
        } else {
            mStationMapLayout!!.setVisibility(View.GONE)
        }
        if (!hasInitUIStatus) {
            hasInitUIStatus = true
            initUIStatus(showMap)
        }
    }

    /**
     * With a map, the list starts either at the bottom status (map expanded, mask clear, header in
     * scroll-down look, tab hidden) or at the normal status with a half-opaque mask, and the
     * scroll listener is attached. Without a map, the list stays at margin 0, does not handle its
     * own touch moves and loses its inner scroll listener.
     */
    private fun initUIStatus(isShowMap: Boolean) {
        // A judge distance of 0 is set here and again in setNestScrollInfo.
        mNestedScrollingParent2Layout!!.setJudgeDistance(0)
        mIsShowMapBottom = false
        mLogisticMapAnimationView!!.setAlpha(0f)
        if (isShowMap) {
            mLogisticMapView?.setVisibility(View.VISIBLE)
            if (mUIBusiness?.showMapDefaultExpand() == true) {
                mLogisticRecycleView!!.setShowMapDefaultExpand(true)
                mLogisticRecycleView!!.setDefaultMargin(NewLogisticDetailNewRecycleView.BOTTOM_STATUS)
                // Kept in sync with the starting margin so the first scroll transition compares
                // against the right status.
                lastFinishStatus = NewLogisticDetailNewRecycleView.BOTTOM_STATUS
                mLogisticMapMaskView!!.setAlpha(0f)
                mLogisticActionBar!!.setAlphaScrollDown(1f)
                mIsShowMapBottom = true
                if (mPackageTab != null) {
                    mPackageTab!!.setAlpha(0f)
                }
            } else {
                mLogisticRecycleView!!.setShowMapDefaultExpand(false)
                mLogisticRecycleView!!.setDefaultMargin(0)
                lastFinishStatus = NewLogisticDetailNewRecycleView.NORMAL_STATUS
                mLogisticMapMaskView!!.setAlpha(0.5f)
            }
            setRecycleViewScrollListener()
            mLogisticRecycleView!!.needHanleTouchEvent(true, showPackageTab)

        } else {
            mLogisticMapView?.setVisibility(View.GONE)
            mLogisticRecycleView!!.setShowMapDefaultExpand(false)
            mLogisticRecycleView!!.setDefaultMargin(0)
            mLogisticMapMaskView!!.setAlpha(0.5f)
            mLogisticRecycleView!!.needHanleTouchEvent(false, showPackageTab)
            mLogisticRecycleView!!.setLogisticDetailInnerScrollListener(null)
        }
        // Replaced on each setup, so item changes use CustomItemAnimator.
        mLogisticRecycleView!!.setItemAnimator(CustomItemAnimator())
    }

    /**
     * Used when no map shows: up to 80dp of scroll the header stays transparent, beyond it opaque.
     * With the recommend view's top and T = 60dp: top above 2T resets, top below T fully applies,
     * and in between factor = 1 - |top - T| / T. Example at T = 180px: top 270 gives 0.5 for both
     * the header and the status bar.
     */
    internal fun animationNoMap(dy: Int) {
        if (dy <= ServiceLocator.getInstance().getDevice2().dp2px(80f)) {
            mLogisticActionBar!!.setAlphaScrollUp(0f)
            if (mStatusBarView!!.getAlpha() != 0f) {
                mStatusBarView!!.setAlpha(0f)
            }
        } else {
            mLogisticActionBar!!.setAlphaScrollUp(1f)
        }
        val view: View? = mRecommendBusiness?.getRecommendView()
        val threshold: Int = ServiceLocator.getInstance().getDevice2().dp2px(60f)
        if (view != null) {
            if (view!!.getTop() > threshold * 2) {
                mLogisticActionBar!!.resetRecommendScroll()
            } else if (view!!.getTop() < threshold) {
                mLogisticActionBar!!.setRecommendScrollUp(1f)
                mStatusBarView!!.setAlpha(1f)
            } else {
                val alpha = Math.abs(view!!.getTop() - threshold) * 1.0f / threshold
                mLogisticActionBar!!.setRecommendScrollUp(1 - alpha)
                mStatusBarView!!.setAlpha(1 - alpha)
            }
        }
    }


    /**
     * Used with a map: up to 40dp of scroll everything stays transparent; from 40dp to 80dp alpha
     * = (dy - 40dp) / 80dp, and above 80dp it jumps to 1. Example at 2x density: threshold 160px,
     * dy 120 gives (120 - 80) / 160 = 0.25. The recommend view fade below works as in
     * animationNoMap.
     */
    internal fun animationMap(dy: Int) {
        var dy = dy
        val threshold: Int = ServiceLocator.getInstance().getDevice2().dp2px(80f)
        if (dy <= threshold) {
            mLogisticActionBar!!.setAlphaScrollUp(0f)
            if (mStatusBarView!!.getAlpha() != 0f) {
                mStatusBarView!!.setAlpha(0f)
            }
            if (dy <= ServiceLocator.getInstance().getDevice2().dp2px(40f)) {
                mLogisticMapAnimationView!!.setAlpha(0.0f)
                mLogisticActionBar!!.setAlphaScrollUp(0f)
            } else {
                dy -= ServiceLocator.getInstance().getDevice2().dp2px(40f) //减去 40dp，防止突然出现
                val alpha = dy * 1.0f / threshold
                mLogisticActionBar!!.setAlphaScrollUp(alpha)
                mLogisticMapAnimationView!!.setAlpha(alpha)
            }
        } else {
            mLogisticActionBar!!.setAlphaScrollUp(1f)
            mLogisticMapAnimationView!!.setAlpha(1f)
        }
        val view: View? = mRecommendBusiness?.getRecommendView()
        val threshold_up: Int = ServiceLocator.getInstance().getDevice2().dp2px(60f)
        if (view != null) {
            if (view!!.getTop() > threshold_up * 2) {
                mLogisticActionBar!!.resetRecommendScroll()
            } else if (view!!.getTop() < threshold_up) {
                mLogisticActionBar!!.setRecommendScrollUp(1f)
                mStatusBarView!!.setAlpha(1f)
            } else {
                val alpha = Math.abs(view!!.getTop() - threshold_up) * 1.0f / threshold_up
                mLogisticActionBar!!.setRecommendScrollUp(1 - alpha)
                mStatusBarView!!.setAlpha(1 - alpha)
            }
        }
    }

    /**
     * The status constants are margin values: the list reports target and current margins, and
     * those are compared against them.
     */
    private fun setRecycleViewScrollListener() {
        val normalStatus: Int = NewLogisticDetailNewRecycleView.NORMAL_STATUS
        val bottomStatus: Int = NewLogisticDetailNewRecycleView.BOTTOM_STATUS

        mLogisticRecycleView!!.setLogisticDetailScrollListener(object : LogisticDetailTotalScrollListener {
            // Only a real change counts: normal to bottom marks the map expanded and logs an
            // upward slide; bottom to normal marks it collapsed. A scroll toward the status
            // already settled does nothing.
            override fun startScroll(toMargin: Int, statusMargin: Int) {
                if ((toMargin == bottomStatus) && (lastFinishStatus == normalStatus)) {
                    updateScrollStatus(false)
                    //向上滑动
                    SpmTracker.sendPageControlProps("Page_CNMailDetail",
                            "upsliding_click", mPresenter?.utArgs)
                } else if (toMargin == normalStatus && lastFinishStatus == bottomStatus) {
                    updateScrollStatus(true)
                }
            }

            override fun finishScroll(toMargin: Int, lastStatus: Int) {
                //列表状态变化时通知电子围栏
                if (mStationMapLayout != null) {
                    // The event carries the new margin, and is sent only when the margin actually
                    // changed.
                    if (toMargin != lastStatus) {
                        mWebViewBusiness!!.sendWebViewEvent("wvCNLogisticMapScrollEvent",
                                toMargin)
                    }
                }
                // Runs after every settle, whether or not the status changed.
                mRecommendBusiness?.scrollLDContentAndHandlerRecommendParentScroll()
            }

            // With N = normalStatus and d = 44dp there are bands: at or below N - d the header and
            // map overlay are opaque (and a stale bottom status is reset to normal); from N - d to
            // N they fade out; from N to N + d the tab and mask fade out while the scroll-down
            // header fades in; at N + d and above the bottom look is complete.
            override fun scrolling(currentMargin: Int) {
                LogUtil2.e("GYMMM currentMargin", "" + currentMargin)
                val halfScreenUpmarign =
                        normalStatus - ServiceLocator.getInstance().getDevice2().dp2px(44f)
                val halfScreenDownmarign =
                        normalStatus + ServiceLocator.getInstance().getDevice2().dp2px(44f)
                if (currentMargin <= halfScreenUpmarign) {
                    mLogisticMapAnimationView!!.setAlpha(1f)
                    mLogisticActionBar!!.setAlphaScrollUp(1f)
                    if (lastFinishStatus != normalStatus) {
                        updateScrollStatus(true)
                    }
                } else if (currentMargin >= normalStatus) {
                    mLogisticMapAnimationView!!.setAlpha(0f)
                    if (currentMargin == normalStatus) {
                        mLogisticActionBar!!.setAlphaScrollUp(0f)
                    }
                    if (currentMargin >= halfScreenDownmarign) { //马上到底需要改变状态了
                        if (mPackageTab != null) {
                            mPackageTab!!.setAlpha(0f)
                        }
                        mLogisticMapMaskView!!.setAlpha(0f)
                        mLogisticActionBar!!.setAlphaScrollDown(1f)
                    } else { //逐渐地进入界面
                        // Example with d = 132px: margin N + 33 gives alpha 0.75, so the tab shows
                        // at 0.75, the header scroll-down at 0.25 and the mask at 0.375.
                        val alpha =
                                1 - Math.abs(currentMargin - normalStatus) * 1.0f / ServiceLocator.getInstance()
                                        .getDevice2().dp2px(44f)
                        if (mPackageTab != null) {
                            mPackageTab!!.setAlpha(alpha)
                        }
                        mLogisticActionBar!!.setAlphaScrollDown(1 - alpha)
                        mLogisticMapMaskView!!.setAlpha(0.5f * alpha)
                    }
                } else { //正在地图中
                    // Falls from 1 at N - d to 0 at N. Example with d = 132px: margin N - 66 gives
                    // 0.5.
                    val x =
                            1 - Math.abs(currentMargin - halfScreenUpmarign) * 1.0f / ServiceLocator.getInstance()
                                    .getDevice2()
                                    .dp2px(44f)
                    mLogisticMapAnimationView!!.setAlpha(x)
                    mLogisticActionBar!!.setAlphaScrollUp(x)
                }
            }

            // Finds the last TEMPLATE_GROUP_COMPONENT entry by string comparison, defaulting to 0.
            // When the view holder's map switch is on, items 0 through that index are redrawn,
            // e.g. pos 3 refreshes 4 items. The bottom status also allows red packet exposure.
            private fun updateScrollStatus(isNormal: Boolean) {
                var netDataMaps: List<Any>? = mPresenter?.protocolObjects
                val size = if (netDataMaps == null) 0 else netDataMaps.size
                var pos = 0
                for (i in 0 until size) {
                    netDataMaps = mPresenter?.protocolObjects
                    val o: Any? = netDataMaps?.get(i)
                    val type = o?.toString() ?: ""
                    if (TextUtils.equals(type, LogisticDetailNewRecycleAdapter.LogisticListItemType.TEMPLATE_GROUP_COMPONENT.toString())) {
                        pos = i
                    }
                }
                mIsShowMapBottom = !isNormal
                if (isNormal) {
                    lastFinishStatus = normalStatus
                    val holder = mPresenter?.protocolViewHolder
                    if (holder != null && holder!!.isMapSwitchOn()) {
                        mLogisticDetailRecycleAdapter?.notifyItemRangeChanged(0, pos + 1)
                    }
                } else {
                    if (mLogisticRedPacketView != null) {
                        mLogisticRedPacketView!!.setCanExpose(true)
                    }
                    hasScrollToBottom = true
                    lastFinishStatus = bottomStatus
                    val holder = mPresenter?.protocolViewHolder
                    if (holder != null && holder!!.isMapSwitchOn()) {
                        mLogisticDetailRecycleAdapter?.notifyItemRangeChanged(0, pos + 1)
                    }
                }
            }

        })

        // Touch velocity is tracked only when the host is NewLogisticDetailActivity, which feeds
        // every dispatched event to this listener.
        val act = activity
        if (act is NewLogisticDetailActivity) {
            act.registerOnTouchListener(this, object : LogisticDetailDisPatchTouchEventListener {
                override fun dispatchTouchEvent(ev: MotionEvent?) {
                    if (mVelocityTracker == null) {
                        mVelocityTracker = VelocityTracker.obtain()
                    }
                    mVelocityTracker?.addMovement(ev)
                    if (ev == null) {
                        return
                    }
                    val y = ev.y
                    when (ev.action) {
                        MotionEvent.ACTION_MOVE -> {
                            mPresenter?.setUserScrolled(true)
                            // y grew since the last move, so the finger is moving down.
                            mLogisticRecycleView!!.setScrollingDown(lastMoveY - y < 0)
                            lastMoveY = y
                        }
                        MotionEvent.ACTION_UP -> {
                            mVelocityTracker?.let {
                                // 单位为 1：像素/毫秒
                                mVelocityTracker!!.computeCurrentVelocity(1)
                                val yVelocity = mVelocityTracker!!.getYVelocity()
                                // The release velocity is mapped to a
                                // LogisticDetailScrollVelocityEnum value that picks where the list
                                // scrolls to.
                                mLogisticRecycleView!!.startScroll(
                                        LogisticDetailScrollVelocityEnum.getVelocityEnum(
                                                yVelocity))
                            }
                        }
                        MotionEvent.ACTION_DOWN -> {
                            lastMoveY = y
                        }
                    }
                }
            })
        }
    }

    /**
     * Obtained on the first touch event and recycled in onDestroy.
     */
    private var mVelocityTracker: VelocityTracker? = null
    private var lastMoveY: Float = 0f


    /**
     * Starts true and is overwritten by each updateContentView.
     */
    internal var mIsShowMap = true
    private var hasScrollToBottom = false
    /**
     * Held so a later setNestScrollInfo call can remove the previous listener before adding a new
     * one.
     */
    private var mNestLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Throws if no recommend service is registered. It runs after every adapter set or update,
     * re-binding the feed to the current adapter and then refreshing the nested scroll setup.
     */
    override fun updateRecommendView() {
        LogUtil2.e("Logistic_RecommendView", "updateRecommendView" + (mPresenter?.utArgs?.toString() ?: "null"))
        mRecommendBusiness!!.initRecommend(getActivity(), mLogisticRecycleView!!,
                mLogisticDetailRecycleAdapter)
        setNestScrollInfo()
    }

    /**
     * Enables nested scrolling on the outer list, swaps the layout listener, and makes the
     * recommend feed's inner list take part in nested scrolling. Each time the feed switches its
     * inner list, the scroll parent is pointed at the new child.
     */
    override fun setNestScrollInfo() {
        mLogisticRecycleView!!.setNestedScrollingEnabled(true)
        LogUtil2.i("nest_scroll", "1: setJudgeDistance成功")
        mNestedScrollingParent2Layout!!.setJudgeDistance(0)
        mNestLayoutListener?.let {
            // Below API 16 only the older, deprecated removal method exists.
            if (Build.VERSION.SDK_INT < 16) {
                mNestedScrollingParent2Layout!!.getViewTreeObserver().removeGlobalOnLayoutListener(it)
            } else {
                mNestedScrollingParent2Layout!!.getViewTreeObserver().removeOnGlobalLayoutListener(it)
            }
        }
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            // Removes itself on the first layout pass in which the recommend view exists; until
            // then it stays registered.
            override fun onGlobalLayout() {
                if (mNestedScrollingParent2Layout != null && mRecommendBusiness != null) {
                    val view = mRecommendBusiness!!.getRecommendView()
                    if (view != null) {
                        if (Build.VERSION.SDK_INT < 16) {
                            mNestedScrollingParent2Layout!!.getViewTreeObserver().removeGlobalOnLayoutListener(
                                    this)
                        } else {
                            mNestedScrollingParent2Layout!!.getViewTreeObserver().removeOnGlobalLayoutListener(
                                    this)
                        }
                    }
                }
            }
        }
        mNestLayoutListener = listener
        mNestedScrollingParent2Layout!!.getViewTreeObserver().addOnGlobalLayoutListener(listener)
        mRecommendBusiness!!.setInnerRecycleViewNestedScrollingEnabled(true)
        mRecommendBusiness!!.setNeedHandleActionMoveEvent(true)
        mRecommendBusiness!!.setInnerFragmentChangeListener(object : LDRecommedInnerRecyclerViewChangeListener {
            override fun innerRecycleViewChanged(recyclerView: RecyclerView) {
                mNestedScrollingParent2Layout!!.setChildRecyclerView(recyclerView)
            }
        })
    }

    /**
     * Built once by updateContentHead; later content only updates it.
     */
    private var mPackageTab: View? = null

    /**
     * Passes every GUOGUO_LD_GROUP_HEAD model to the action bar. Without a tab yet, it clears the
     * head layout and builds the tab strip with two callbacks; with a tab already present, it
     * refreshes it in place.
     */
    private fun updateContentHead(head: List<LogisticMtopGroupTemplateModel>?,
                                  bagDatas: LogisticsPackageDO) {
        if (head == null || head.isEmpty()) {
            return
        }
        for (model: LogisticMtopGroupTemplateModel in head) {
            if (TextUtils.equals(model.tag, "GUOGUO_LD_GROUP_HEAD")) {
                mLogisticActionBar!!.setData(model, mIsShowMap)
            }
        }

        val context = context
        if (context != null) {
            if (mPackageTab == null) {
                mHeadExtraLayout!!.removeAllViews()
                val param = mPresenter?.entryParam ?: LogisticDetailEntryParam()



                // Gets the package count for the tab strip. Zero or less turns the tab off here
                // and in the view holder and rewrites the tab holder list item; otherwise the tab
                // stays on and its exposure is logged with tabCount.
                val function: (Int) -> Unit = { result ->
                        // 如果列表的物流数为0，则不展示tab
                        if (result <= 0) {
                            LogUtil2.e("Logistic_RecommendView", "mPackageTab hide")
                            showPackageTab = false
                            mPresenter?.protocolViewHolder?.showPackageTab = false
                            updateTabHolderRVItemPage()
                        } else {
                            showPackageTab = true
                            mPresenter?.protocolViewHolder?.showPackageTab = true
                            val props = HashMap<String, String>()
                            val utArgs = mPresenter?.utArgs
                            if (utArgs != null) {
                                props.putAll(utArgs)
                            }
                            props["tabCount"] = result.toString()
                            SpmTracker.sendPageFieldClickWithProps("Page_CNMailDetailNew",
                                    "tab_exposure", props)
                        }
                    }
                // The first callback only records the index, since mCurrentIndex is still -1.
                // Example: select 0 records 0 with no reload; select 2 resets the UI state, the
                // red packet exposure and the map, reloads for the chosen tab and rebuilds the
                // list with placeholders; selecting 2 again does nothing.
                val function3: (Int, LogisticTabItem, HashMap<String, String>?) -> Unit = { selectIndex, selectItem, tabClickProps ->
                    var hasExecuteOnTabSelect = mCurrentIndex != -1
                    if (mCurrentIndex != selectIndex) {
                        mCurrentIndex = selectIndex
                        // 初始进入Fragment不会走tab的回调，这里+hasExecuteOnTabSelect控制下
                        if (hasExecuteOnTabSelect) {
                            hasInitUIStatus = false
                            this.hasScrollToBottom = false
                            if (mLogisticRedPacketView != null) {
                                mLogisticRedPacketView!!.setCanExpose(false)
                            }
                            mPresenter?.selectRefreshTab(selectItem)
                            mPresenter?.protocolViewHolder?.addLoadingItems()
                            mLogisticMapView?.setNeedRefresh(true)
                            LogisticDetailContainer.getInstance().needsRefresh = false
                            setRecycleViewAdapter()
                            NewLogisticUIViewBusiness.resetState()
                        }
                    }
                }

                if (mUIBusiness != null) {
                    mPackageTab = mUIBusiness!!.getLogisticDetailPackageTab(context,
                            bagDatas, param,
                            function,
                            function3)
                }
                // The tab fills the width and wraps its height.
                val params = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                mHeadExtraLayout!!.addView(mPackageTab, params)
            } else {
                // 刷新tab页面数据
                val param = mPresenter?.entryParam ?: LogisticDetailEntryParam()
                // The tab is refreshed only when the package has a goods picture URL.
                var picUrl = bagDatas.extPackageAttr?.goodsPicUrl
                if (!TextUtils.isEmpty(picUrl)) {
                    mUIBusiness?.updateLogisticDetailPackageTab(context, mPackageTab!!, bagDatas, param)
                }
            }
        }

    }

    /**
     * Walks every background model, skipping those without a group. A GUOGUO_LD_GROUP_MAP model
     * lazily inflates the map module, attaches it to the list, and passes it data unless a refresh
     * is running. A GUOGUO_LD_GROUP_SHELF_MAP model, outside auto refresh, builds the web station
     * map. Every other model runs the else branch and hides the station layout, so a later
     * non-shelf model hides a layout that an earlier shelf model showed.
     */
    private fun updateContentBackground(background: List<LogisticMtopGroupTemplateModel>?, bagDatas: LogisticsPackageDO?) {
        if ((background == null || background.size == 0)) {
            return
        }
        for (model in background) {
            if (model.group == null) {
                continue
            }
            if (TextUtils.equals(model.tag, "GUOGUO_LD_GROUP_MAP")) {
                //显示地图组件
                mLogisticActionBar!!.setShowMapType(true)
                if (mLogisticMapView == null) {
                    // Inflated only while still null, because the stub can be inflated once.
                    mLogisticMapView = mLogisticMapViewStubNew!!.inflate().findViewById<View>(R.id.map_view) as LogisticDetailTemplateMapViewModule?
                    mLogisticRecycleView!!.setMapView(mLogisticMapView as IMapViewModule?)
                }
                if (!LogisticDetailState.getInstance().isRefreshing) {
                    mLogisticMapView?.swapData(bagDatas, background)
                }
            }

            if (!LogisticDetailState.getInstance().isAutoRefresh && TextUtils.equals(model.tag,
                    "GUOGUO_LD_GROUP_SHELF_MAP")) {//站点地图
                // Only the first template of the group is read; a missing template, empty data or
                // a missing mapUrl skips the model.
                val templateModel: LogisticMtopTemplateModel? = model.group!!.getOrNull(0)
                if (templateModel == null) {
                    continue
                }
                if (TextUtils.isEmpty(templateModel.data)) {
                    continue
                }
                val mapStationTemplateEntity: MapStationTemplateEntity? = JsParamParserUtils.parseObject(
                    templateModel.data, MapStationTemplateEntity::class.java)
                if (mapStationTemplateEntity == null || TextUtils.isEmpty(mapStationTemplateEntity.mapUrl)) {
                    continue
                }
                // Created once; a later mapUrl does not replace an existing web view.
                if (stationMapView == null) {
                    stationMapView = mWebViewBusiness!!.getWebView(getActivity(), mapStationTemplateEntity.mapUrl)
                }
                // Without a web view the whole loop stops, so later background models are not
                // processed.
                if (stationMapView == null) {
                    return
                }
                mLogisticActionBar!!.setShowMapType(false)
                //显示站点地图
                mStationMapLayout!!.setVisibility(View.VISIBLE)
                // The layout is rebuilt each time: index 0 is a colored placeholder, index 1 is
                // the web view.
                mStationMapLayout!!.removeAllViews()
                val params: ViewGroup.MarginLayoutParams = mStationMapLayout!!.getLayoutParams() as ViewGroup.MarginLayoutParams
                mStationMapLayout!!.setLayoutParams(params)
                //position=0的位置上添加背景色占位
                val view: View = View(getContext())
                view.setBackgroundColor(getContext().getResources().getColor(
                    R.color.logistic_detail_station_map_background))
                mStationMapLayout!!.addView(view, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, mDefaultMarginUnderNoMap))
                //position=1的位置上添加电子围栏
                val mapHeight: Int = (ServiceLocator.getInstance().getDevice2().heightPixel * 0.7 - mDefaultMarginUnderNoMap).toInt()
                val parms: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, mapHeight)
                mStationMapLayout!!.addView(stationMapView, parms)
                val layoutParams = stationMapView?.getLayoutParams() as ViewGroup.MarginLayoutParams
                stationMapView?.setLayoutParams(layoutParams)
                // Runs after the web view is attached, so the shown mode applies to the layout
                // just built.
                updateBackgroundLayer(background)
            } else {
                mStationMapLayout!!.setVisibility(View.GONE)
            }
        }
    }

    /**
     * For each shelf map model with a parsable, non-empty showMapMode and an existing web view,
     * stores the mode in LogisticDetailState. "MAP_GAODE" makes the station layout INVISIBLE (it
     * keeps its space); any other mode shows it and sends the list's current position to the web
     * page. The action bar is told which map type is in front.
     */
    private fun updateBackgroundLayer(background: List<LogisticMtopGroupTemplateModel>) {
        for (model in background) {
            // 只处理 tag == GUOGUO_LD_GROUP_SHELF_MAP
            if (!TextUtils.equals(model.tag, "GUOGUO_LD_GROUP_SHELF_MAP") ||
                model.group == null || model.group!!.getOrNull(0) == null) {
                continue
            }
            val mapStationTemplateEntity: MapStationTemplateEntity? = JsParamParserUtils.parseObject(
                model.group!![0].data, MapStationTemplateEntity::class.java)
            if (mapStationTemplateEntity == null || TextUtils.isEmpty(mapStationTemplateEntity.showMapMode)) {
                continue
            }
            if (stationMapView == null) {
                continue
            }
            //电子围栏的显示
            val isShowGaoDe: Boolean = TextUtils.equals(mapStationTemplateEntity.showMapMode, "MAP_GAODE")
            LogisticDetailState.getInstance().showMapMode = mapStationTemplateEntity.showMapMode
            mStationMapLayout!!.setVisibility(if (isShowGaoDe) View.INVISIBLE else View.VISIBLE)

            // 展示电子围栏时，把列表当前位置发送给H5
            if (!isShowGaoDe) {
                val data = mLogisticRecycleView!!.getCurrentPosition()
                mWebViewBusiness!!.sendWebViewEvent("wvCNLogisticMapScrollEvent", data)
            }
            mLogisticActionBar!!.setShowMapType(isShowGaoDe)
        }
    }

    /**
     * Ignores events with no module type or with empty data. The work is posted to the UI thread
     * because it touches views; BACKGROUND redraws the background layers, BODY rebuilds the list,
     * and other module types are dropped.
     */
    override fun refreshModuleEventFromJS(event: ModuleProtocolEvent) {
        if (event.moduleType == null || event.data.size == 0) {
            return
        }
        LogisticViewUtils.runOnUiThread(object : Runnable {
            override fun run() {
                if (event.moduleType == LogisticProtocolModuleEnum.BACKGROUND) {
                    updateBackgroundLayer(event.data)
                } else if (event.moduleType == LogisticProtocolModuleEnum.BODY) {
                    updateRVItemPage(event.data)
                }
            }
        })
    }

    /**
     * Replaces the page body, rebinds the view holder from the changed page model, then rebuilds
     * the adapter data; nothing happens to the page model when the presenter or any part of its
     * chain is null.
     */
    private fun updateRVItemPage(body: List<LogisticMtopGroupTemplateModel>) {
        mPresenter?.pageProtocolModel?.uiProtocolData?.body = body
        mPresenter?.protocolViewHolder?.bindPageModel(mPresenter?.pageProtocolModel, true)
        setRecycleViewAdapter()
    }


    /**
     * Creates and destroys a throwaway WebView to check that a system WebView can be built; if
     * that throws, it logs the error and returns false without navigating. On success it opens the
     * URL, queues a refresh for the next resume and logs the jump.
     */
    override fun routerToThirdPhoneUrlAndRefresh(thirdPhoneUrl: String): Boolean {
        var systemWebViewEnable = false
        try {
            WebView(activity).destroy()
            systemWebViewEnable = true
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(
                e,
                "com/taobao/cainiao/dynamic_logistic/ui/main/NewLogisticDetailFragment",
                "",
                "routerToThirdPhoneUrlAndRefresh",
                0
            )
             LogUtil2.e("logistic_detail_tag", "systemWebViewEnable e" + e.message)
        }
        if (!systemWebViewEnable) {
            return false
        }
        RouterProxy.getInstance().navigation(getActivity(), thirdPhoneUrl)
        needRefreshWhenResume()
        SpmTracker.sendPageFieldClick("Page_CNMailDetail", "after_logistics_query_jump_url")
        return true
    }

    /**
     * Frees the map view and the web view with the view hierarchy, asks the ad engine to prefetch
     * a fixed group of pit ids, and clears the no-map cache.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (mLogisticMapView != null) {
            mLogisticMapView!!.onDestroyView()
        }
        mWebViewBusiness?.destroyWebView()
        val prefetchPitIdGroups = arrayOf(
            longArrayOf(1956, 1955, 2011, 1555))
        AdEngine.getInstance().prefetchPitIdGroups(prefetchPitIdGroups)
        LogisticsPackageUtil2.resetNoMapCache()
    }

    /**
     * Closes the page timing started in onViewCreated, then tears down the recommend feed, the map
     * and the presenter. The velocity tracker is recycled and dropped, and the tab index goes back
     * to -1 so the next first tab callback is again treated as the initial one.
     */
    override fun onDestroy() {
        super.onDestroy()
        mAppMonitorTools.endPage(mPresenter?.entryParam, mPresenter?.utArgs)
        mRecommendBusiness?.destroy()
        if (mLogisticMapView != null) {
            mLogisticMapView!!.destroy()
        }
        mPresenter?.destroy()
        mVelocityTracker?.recycle()
        mVelocityTracker = null
        LogisticDxManager.getInstance().onDestroy()

        mCurrentIndex = -1

        NewLogisticUIViewBusiness.resetState()
    }

    /**
     * Reloads with the presenter's stored entry parameters.
     */
    override fun onRefresh() {
        mPresenter?.refreshMtopByEntryParam()
    }

    /**
     * Only sets the flag; the reload runs in the next onResume.
     */
    override fun needRefreshWhenResume() {
        mNeedRefreshWhenResume = true
    }

    override fun getCurrentData(): LogisticMtopUIPageProtocolModel? {
        return mPresenter?.pageProtocolModel
    }

    /**
     * Throws if called before initView.
     */
    override fun getIRecycleViewConstants(): IRecycleViewConstants {
        return mLogisticRecycleView!!
    }

    /**
     * True only while the map is expanded, as set by initUIStatus and the scroll status updates.
     */
    override fun isShowMapBottom(): Boolean {
        return mIsShowMapBottom
    }

    override fun getRecommendBusiness(): LogisticDetailRecommendBusiness? {
        return mRecommendBusiness
    }

    /**
     * Null before initView.
     */
    override fun getParentRecyclerView(): RecyclerView? {
        return mLogisticRecycleView
    }
}
