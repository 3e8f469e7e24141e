/*
 * Presenter behind a logistics detail page: it reads the entry parameter from fragment arguments,
 * renders any preloaded page model at once, then requests fresh data through the mtop data source
 * while a timeout message is pending. Every response passes through handlerProtocolData into
 * updateLogisticData, which stores the page model, binds it to the item builder and refreshes the
 * view, then starts banner and feed ad loading. Banner ads end up merged into the current
 * package's ADS_SERVICE_V2 list, and trackFeedsExposure reports where the recommend feed sits in
 * the list. pageProtocolModel, mEntryParam, adLoaded, scrollOffset and hasUserScrolled are shared
 * across these paths. initFromBundle must run first, because it creates the builder and the entry
 * parameter that later calls read.
 */
package com.taobao.cainiao.dynamic_logistic.ui.main

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.ViewTreeObserver
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.taobao.cainiao.dynamic_logistic.manager.NewLogisticDetailJsManager
import com.taobao.cainiao.dynamic_logistic.manager.NewLogisticMtopDataSource
import com.taobao.cainiao.dynamic_logistic.service.LogisticTabItem
import com.taobao.cainiao.dynamic_logistic.ui.interface_.IJsHybridOperate
import com.taobao.cainiao.dynamic_logistic.ui.interface_.INewLogisticDetailFragment
import com.taobao.cainiao.logistic.constant.LogisticConstants
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils
import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopGlobalModel
import com.taobao.cainiao.logistic.js.entity.page.response.LogisticMtopUIPageProtocolModel
import com.taobao.cainiao.logistic.js.entity.page.response.LogisticResponseProtocolModel
import com.taobao.milavan.logistic.response.model.LdAdsAllEntity
import com.taobao.milavan.logistic.response.model.LdAdsCommonEntity
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO
import com.taobao.cainiao.logistic.response.model.NewExtPackageAttr
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailEntryParam
import com.taobao.cainiao.logistic.ui.view.manager.LogisticDetailAdsTypeManager
import com.taobao.cainiao.logistic.ui.view.preload.LogisticDetailPreLoadManager
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailPresenter2
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailState
import com.taobao.cainiao.logistic.ui.view.viewholder.protocol.LogisticDetailItemBuilder
import com.taobao.milavan.logistic.util.LdAdsMockFiller
import com.taobao.cainiao.service.AdvertisementService
import com.taobao.cainiao.service.LogisticDetailAppMonitorService
import com.taobao.cainiao.service.business.LogisticDetailBannerSDKBusiness
import com.taobao.cainiao.service.business.LogisticDetailRecommendBusiness
import com.taobao.cainiao.service.entity.LdAdsInfoBean
import unnamed.ApplicationServiceManager
import unnamed.LogUtil
import unnamed.ModuleProtocolEvent
import unnamed.OrangeProxy
import unnamed.ServiceManager
import unnamed.SpmTracker

/**
 * 新版物流详情页Presenter，负责业务逻辑处理，与View交互
 */
class NewLogisticDetailFragmentPresenter(private val detailView: INewLogisticDetailFragment?) : IJsHybridOperate {
    /**
     * Created in initFromBundle; until then protocolMaps and protocolObjects are null and
     * updateProtocolData does nothing.
     */
    var protocolViewHolder: LogisticDetailItemBuilder? = null
    /**
     * Latest page model, set by updateLogisticData and updateMtopResponse and read by utArgs,
     * buildPageKey and appendAdsToPackage.
     */
    var pageProtocolModel: LogisticMtopUIPageProtocolModel? = null

    /**
     * 广告业务
     */
    private val mCommerceBusiness: AdvertisementService
    /**
     * Looked up once in init from the service managers; the declared types are non-null.
     */
    private val mBannerBusiness: LogisticDetailBannerSDKBusiness
    private val mRecommendBusiness: LogisticDetailRecommendBusiness
    /**
     * Passed to the timeout handler and used for the startup monitor event in updateLogisticData.
     */
    private val mAppMonitorService: LogisticDetailAppMonitorService
    /**
     * Changed only through setUserScrolled; when true, trackFeedsExposure adds hasScrollByUser=1
     * to reports sent with the feed already on screen.
     */
    private var hasUserScrolled = false
    /**
     * Reset to false by loadCommerceAds and set to true once a banner has been taken from the
     * cache or from showBannerAds, so the async ad callback does not load a second banner.
     */
    private var adLoaded = false
    /**
     * Running sum of the vertical scroll (dy) seen by feedsScrollListener; it is the offset
     * reported when the feed only becomes visible after a later layout.
     */
    private var scrollOffset = 0
    /**
     * Replaced wholesale by selectRefreshTab, which changes the key built by buildEntryKey.
     */
    var mEntryParam: LogisticDetailEntryParam? = null
    val entryParam: LogisticDetailEntryParam?
        get() = mEntryParam
    /**
     * Maps buildEntryKey() to the result of the third-party jump, so each entry is routed at most
     * once; cleared by destroy.
     */
    val routeResults = HashMap<String, Boolean>()
    /**
     * JS管理器
     */
    var jsManagerField: NewLogisticDetailJsManager? = null

    /**
     * Null when the presenter was built without a view.
     */
    override fun getJsManager(): NewLogisticDetailJsManager? = jsManagerField

    /**
     * Mtop数据源
     */
    var mtopDataSource: NewLogisticMtopDataSource? = null
    /**
     * Armed by requestMtop and cleared by updateLogisticData and destroy.
     */
    internal var timeoutHandler: LogisticDetailHandler? = null

    /**
     * Both properties read straight through to the builder, so they reflect its last setItemLists
     * or bindPageModel call.
     */
    val protocolMaps: List<Map<String, Any>>?
        get() = this.protocolViewHolder?.componentDataList

    val protocolObjects: List<Any>?
        get() = this.protocolViewHolder?.itemTypeList

    val utArgs: HashMap<String, String>
        /**
         * 获取 UT 埋点参数
         */
        get() {
            // A new map on each access; it stays empty until the page model has a formerModel, and
            // any missing field becomes "".
            val utArgs = HashMap<String, String>()
            if (this.pageProtocolModel != null && this.pageProtocolModel!!.globalData != null && this.pageProtocolModel!!.globalData!!.formerModel != null) {
                val globalModel = this.pageProtocolModel!!.globalData
                val formerModel = globalModel!!.formerModel
                utArgs.put("mailNo", formerModel!!.mailNo ?: "")
                utArgs.put("cpCode", formerModel.brandCodeOrResCode ?: "")
                utArgs.put("packageStatus", formerModel.status?.statusCode ?: "")
                utArgs.put("orderSource", formerModel.extPackageAttr?.ORDER_SOURCE_SERVICE?.orderSource ?: "")
                utArgs.put("pkgSource", formerModel.extPackageAttr?.pkgSource ?: "")
            }

            return utArgs
        }

    /**
     * Comes from the view on every call rather than from mRecommendBusiness, so it is null
     * whenever the view is null.
     */
    fun getRecommendBusiness(): LogisticDetailRecommendBusiness? {
        return this.detailView?.getRecommendBusiness()
    }

    init {
        // Services are resolved before anything else, because the handler created below takes
        // mAppMonitorService.
        mCommerceBusiness = ApplicationServiceManager.getInstance().findServiceByInterface<AdvertisementService>(AdvertisementService::class.java.name)
        mBannerBusiness = ServiceManager.getInstance().findServiceByInterface<LogisticDetailBannerSDKBusiness>(LogisticDetailBannerSDKBusiness::class.java.name)
        mRecommendBusiness = ServiceManager.getInstance().findServiceByInterface<LogisticDetailRecommendBusiness>(LogisticDetailRecommendBusiness::class.java.name)
        mAppMonitorService = ApplicationServiceManager.getInstance().findServiceByInterface<LogisticDetailAppMonitorService>(LogisticDetailAppMonitorService::class.java.name)
        // True only when the Orange value equals "true"; "true" is also the value passed as the
        // fallback.
        val useNewJsEngine =
            TextUtils.equals("true", OrangeProxy.getInstance().getConfig("logistic_detail", "logistics_detail_use_resource_center", "true"))
        // Without a view, the JS manager, data source and timeout handler stay null, so
        // requestMtop then sends nothing and getJsManager returns null.
        if (detailView != null) {
            val originActivity = detailView.getOriginActivity()
            jsManagerField = NewLogisticDetailJsManager(originActivity.get(), null, this, useNewJsEngine)
            mtopDataSource = NewLogisticMtopDataSource(originActivity, this)
            timeoutHandler = LogisticDetailHandler(detailView, mAppMonitorService, this)
        }
    }

    /**
     * Registered by trackFeedsExposure (removed before adding, so only one copy is attached) and
     * removed once the feed position is reported.
     */
    private val feedsScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // dy is positive when scrolling down, so scrolling 300 px down and 100 px back up
            // leaves an offset of 200.
            scrollOffset += dy
        }
    }

    /**
     * 获取预加载数据
     */
    fun loadPreData(): LogisticMtopUIPageProtocolModel? {
        // 通过预加载管理器预加载
        val newPreData: LogisticMtopUIPageProtocolModel? =
            LogisticDetailPreLoadManager.getInstance().generateNewPreData(mEntryParam)
        // A non-null preload is wrapped in a response and sent through handlerProtocolData, the
        // same path as network data, so the page renders before the request returns.
        if (newPreData != null) {
            val logisticResponseProtocolModel = LogisticResponseProtocolModel()
            logisticResponseProtocolModel.pageProtocolData = newPreData
            this.handlerProtocolData(logisticResponseProtocolModel)
        }
        // The caller passes this model on to requestMtop as preModel.
        return newPreData
    }

    fun initFromBundle(arguments: Bundle?) {
        // Must come before loadPreData, whose handlerProtocolData path binds the page model to
        // this builder.
        this.protocolViewHolder = LogisticDetailItemBuilder()
        // Read from the "entryParam" key; a null bundle leaves the entry parameter null.
        this.mEntryParam = arguments?.getParcelable<LogisticDetailEntryParam>("entryParam")
        // 记录当前获取的数据
        val model: LogisticMtopUIPageProtocolModel? = this.loadPreData()
        this.requestMtop(model)
    }

    /**
     * 更新列表数据
     */
    fun updateProtocolData(protocolMaps: List<Map<String, Any>>?, protocolObjects: List<Any>?) {
        // Does nothing before initFromBundle has created the builder.
        this.protocolViewHolder?.setItemLists(protocolMaps, protocolObjects)
    }

    /**
     * 获取发起mtop请求
     */
    override fun refreshMtopByEntryParam() {
        // Refreshes with no preloaded model, using the current mEntryParam.
        this.requestMtop(null)
    }

    /**
     * 发起mtop请求
     */
    private fun requestMtop(preModel: LogisticMtopUIPageProtocolModel?) {
        // Posts message 0 to fire after 5000 ms before the request starts; updateLogisticData
        // removes all pending messages, so a valid response in time cancels it.
        timeoutHandler?.sendEmptyMessageDelayed(0, 5000L)
        // 请求Mtop
        mtopDataSource?.requestLogisticMtop(mEntryParam, false, preModel)
    }

    fun selectRefreshTab(logisticTabItem: LogisticTabItem) {
        // Starts from an empty parameter; when mEntryParam is null it is sent as is and the
        // tracking map stays empty.
        val selectEntryParam = LogisticDetailEntryParam()
        val map = HashMap<String, String>()
        if (this.mEntryParam != null) {
            selectEntryParam.appName = this.mEntryParam!!.appName
            selectEntryParam.mailNo = logisticTabItem.getMailNo()
            selectEntryParam.cpCode = logisticTabItem.getCpCode()
            try {
                val packageId = logisticTabItem.getPackageId()
                // The tab's package id string is parsed as a Long, e.g. "123" gives 123 and null
                // gives 0; a non-numeric value throws, is logged below, and leaves the field at
                // its default.
                selectEntryParam.packageId = if (packageId != null) packageId.toLong() else 0L
            } catch (e: Exception) {
                TryCatchExceptionHandler.process(
                    e,
                    "com/taobao/cainiao/dynamic_logistic/ui/main/NewLogisticDetailFragmentPresenter",
                    "",
                    "selectRefreshTab",
                    0
                )
                LogUtil.e("logistic_detail_tag", e.toString())
            }
            selectEntryParam.orderCode = logisticTabItem.getOrderCode()
            map["mailNo"] = logisticTabItem.getMailNo()
            map["cpCode"] = logisticTabItem.getCpCode()
        }
        // Switching the entry parameter also changes buildEntryKey, so jumpH5UrlCheck can route
        // again for the newly selected tab.
        this.mEntryParam = selectEntryParam
        this.requestMtop(null)
        // Reports the tab click with the selected mailNo and cpCode.
        SpmTracker.sendPageControlProps("Page_CNMailDetailNew", "tab_click", map)
    }

    /**
     * Identifies a package, e.g. mailNo "M1", orderCode "O2", no lpcPackageId and brand "B" give
     * "M1_O2_null_B", since nulls become "null" in the string; it is empty when there is no
     * formerModel.
     */
    private fun buildPageKey(model: LogisticMtopUIPageProtocolModel?): String {
        var key = ""
        if (model != null && model.globalData != null && model.globalData!!.formerModel != null) {
            val globalModel: LogisticMtopGlobalModel = model.globalData!!
            val formerModel: LogisticsPackageDO = globalModel.formerModel!!
            key = formerModel.mailNo + "_" + formerModel.orderCode + "_" + formerModel.extPackageAttr?.lpcPackageId + "_" + formerModel.brandCodeOrResCode
        }
        return key
    }

    /**
     * 刷新页面列表数据
     */
    private fun updateLogisticData(pageProtocolModel: LogisticMtopUIPageProtocolModel?) {
        // Any valid data, preloaded or network, cancels the pending timeout.
        timeoutHandler?.removeCallbacksAndMessages(null)
        detailView?.updateRecommendView()
        // If the new model is for the same package as the current one, it takes over the old
        // globalData, keeping changes made to the earlier formerModel, such as banner entries
        // appended to ADS_SERVICE_V2.
        val newPageKey = buildPageKey(pageProtocolModel)
        if (!TextUtils.isEmpty(newPageKey)) {
            val oldPageKey = buildPageKey(this.pageProtocolModel)
            if (TextUtils.equals(oldPageKey, newPageKey) && pageProtocolModel != null) {
                pageProtocolModel.globalData = this.pageProtocolModel?.globalData
            }
        }

        // Stored before the view and builder are updated, because ad loading and tracking read
        // this field rather than the parameter.
        this.pageProtocolModel = pageProtocolModel
        // 将数据数据更新到多实例载体
        this.detailView?.updateContentView(pageProtocolModel)
        //绑定数据(builder for  viewHolder)
        this.protocolViewHolder?.bindPageModel(pageProtocolModel, true)

        // 将实例数据更新到载体列表Adapter中
        this.detailView?.setRecycleViewAdapter()


        // Ads load only when the shared state is neither loading nor refreshing;
        // handlerProtocolData clears isRefreshing just before calling this, so on that path
        // isLoading decides.
        if (!LogisticDetailState.getInstance().isLoading && !LogisticDetailState.getInstance().isRefreshing) {
            this.detailView?.updateRecommendView()
            this.loadCommerceAds()
            this.loadFeedsAds()
        }
        // Startup monitor event with the page's UT args, where isCacheMode is "true" or "false"
        // from the same loading and refreshing flags.
        val params = this.buildTrackParams("normal", "")
        params["isCacheMode"] =
            (LogisticDetailState.getInstance().isLoading || LogisticDetailState.getInstance().isRefreshing).toString()
        mAppMonitorService?.monitor("LogisticDetail", "startup", params, "normal", "new_logistic", "")
    }

    /**
     * Key of the entry parameter, e.g. packageId 0, mailNo "M1", no cpCode and orderCode "O2" give
     * "0_M1_null_O2"; it is empty when there is no entry parameter.
     */
    private fun buildEntryKey(): String {
        var key = ""
        if (mEntryParam != null) {
            val packageId = mEntryParam!!.packageId.toString() + ""
            val mailNo = mEntryParam!!.mailNo
            val cpCode = mEntryParam!!.cpCode
            val orderCode = mEntryParam!!.orderCode
            key = packageId + "_" + mailNo + "_" + cpCode + "_" + orderCode
        }

        return key
    }

    /**
     * Clears adLoaded, then returns at once whenever the config reports this advertise switch as
     * true; otherwise a cached banner is shown right away and the callback may supply one later.
     */
    private fun loadCommerceAds() {
        adLoaded = false
        if (ServiceLocator.instance.getConfig3().isTrue("advertise", "logistic_banner_get_ads_data_switch", true)) {
            return
        }

        // The call returns a cached list and can later report fresh data through the callback.
        val localCacheBanner =
            mCommerceBusiness.getAdByPitIdWithSceneAndCache(LogisticConstants.PIT_BANNER, object : AdvertisementService.AdCallback<LdAdsInfoBean> {
                override fun notifyAdUpdate(data: List<LdAdsInfoBean>?) {
                    // 填充广告数据
                    LdAdsMockFiller.fillMockAdsData(data)
                    // Only the first ad is used, and only if nothing was loaded already.
                    if (data != null && data.size > 0 && !adLoaded) {
                        loadBannerAd(data[0])
                    }
                }

                override fun onFail(status: Int, errorCode: Int, errorMsg: String) {
                    // Failures are only logged, e.g. "status:1;code:2;reason:x".
                    val errorMes = String.format("status:%d;code:%d;reason:%s", status, errorCode, errorMsg)
                    Log.e("logistic_detail_tag", errorMes)
                }
            })
        // A cached banner sets adLoaded so that a later callback result is ignored.
        if (localCacheBanner != null && localCacheBanner.size > 0) {
            LdAdsMockFiller.fillMockAdsData(localCacheBanner)
            adLoaded = true
            loadBannerAd(localCacheBanner[0])
        }
    }

    /**
     * A missing banner or pitId 0 counts as no banner and goes to exposure tracking without one;
     * banners whose adSource matches the SDK DSP id first fetch SDK info asynchronously, and all
     * others are shown at once.
     */
    private fun loadBannerAd(bannerData: LdAdsInfoBean?) {
        if (bannerData != null && bannerData.pitId != 0L) {
            LogisticDetailPresenter2.fillAdMaterial(bannerData)
            mBannerBusiness.ylhSdkBannerReport("GET_AD_SUCCESS", null, bannerData.feedbackUrls)
            if (TextUtils.equals(mBannerBusiness.getYLHSdkDspId(), bannerData.adSource)) {
                // Clears the previous SDK ad before requesting one with this banner's load token.
                mBannerBusiness.clearYlhSdkAd()
                val itemDetail = bannerData.adItemDetail
                val token = itemDetail.sdkAdLoadToken
                val feedbackUrls = bannerData.feedbackUrls
                val ylhSdkBannerParam: LogisticDetailBannerSDKBusiness.SDKInfoCallback<JSONObject> = object : LogisticDetailBannerSDKBusiness.SDKInfoCallback<JSONObject> {
                    override fun notifyAdUpdate(infoData: JSONObject?) {
                        handleAdInfo(infoData as JSONObject?)
                    }

                    fun handleAdInfo(infoData: JSONObject?) {
                        showBannerAd(bannerData, infoData)
                    }

                    // On SDK failure the banner is still shown without SDK info, and exposure is
                    // tracked as if there were no banner.
                    override fun onFail(errorMsg: String) {
                        showBannerAd(bannerData, null)
                        trackFeedsExposure(false)
                    }
                }
                mBannerBusiness.getYLHSdkBanner(token, feedbackUrls, ylhSdkBannerParam)
            } else {
                showBannerAd(bannerData, null)
            }
        } else {
            trackFeedsExposure(false)
        }
    }

    /**
     * Builds one entity for the banner pit; the JSON of the SDK info is passed as an extra
     * argument only when that info is non-empty.
     */
    private fun showBannerAd(bannerData: LdAdsInfoBean, ylhInfoData: JSONObject?) {
        val pitIds = ArrayList<String>()
        pitIds.add(LogisticConstants.PIT_BANNER.toString())
        val entities = ArrayList<LdAdsCommonEntity>()
        entities.add(
            if (ylhInfoData != null && !ylhInfoData.isEmpty()) {
                LdAdsCommonEntity(
                    bannerData.id.toString(),
                    JsParamParserUtils.parseObject(bannerData.materialContentMapper, LdAdsAllEntity::class.java),
                    bannerData.materialContentMapper,
                    bannerData.pitId,
                    bannerData.pitTypeName,
                    bannerData.reportId,
                    bannerData.utLdArgs,
                    JSON.toJSONString(ylhInfoData)
                )
            } else {
                LdAdsCommonEntity(
                    bannerData.id.toString(),
                    JsParamParserUtils.parseObject(bannerData.materialContentMapper, LdAdsAllEntity::class.java),
                    bannerData.materialContentMapper,
                    bannerData.pitId,
                    bannerData.pitTypeName,
                    bannerData.reportId,
                    bannerData.utLdArgs
                )
            }
        )
        // The ad is merged into the package before the view is asked to redraw the banner item
        // from the same formerModel.
        this.appendAdsToPackage(entities, pitIds)
        detailView?.updateBannerRVItemPage(pageProtocolModel?.globalData?.formerModel)
    }

    /**
     * With no current package the ads are dropped; a missing attribute object or ADS_SERVICE_V2
     * list is created first, so mergeAds always gets a non-null list.
     */
    private fun appendAdsToPackage(list: List<LdAdsCommonEntity>, adPitIds: List<String>) {
        val pkg: LogisticsPackageDO? = this.pageProtocolModel?.globalData?.formerModel
        if (pkg == null) {
            return
        }

        if (pkg.extPackageAttr == null) {
            pkg.extPackageAttr = NewExtPackageAttr()
        }

        if (pkg.extPackageAttr!!.ADS_SERVICE_V2 == null) {
            pkg.extPackageAttr!!.ADS_SERVICE_V2 = ArrayList<LdAdsCommonEntity>()
        }

        // 合并广告数据
        LogisticDetailAdsTypeManager.mergeAds(pkg.extPackageAttr!!.ADS_SERVICE_V2, list, adPitIds)
    }

    /**
     * Queries the single feeds pit and passes whatever arrives to the view; failures are ignored.
     */
    fun loadFeedsAds() {
        val bizIds = longArrayOf(LogisticConstants.PIT_STATE_FEEDS_1)
        mCommerceBusiness.getAdInfoByPitIdWithSceneWithAds(bizIds, object : AdvertisementService.AdCallback<LdAdsInfoBean> {
            override fun notifyAdUpdate(data: List<LdAdsInfoBean>?) {
                Log.d(
                    "logistic_detail_tag",
                    "queryCommerceData redPkData::" + JSON.toJSONString(data)
                )
                detailView?.updateAdsInfo(data)
            }

            override fun onFail(status: Int, errorCode: Int, errorMsg: String) {
            }
        })
    }

    /**
     * Entry point for banner data arriving through the JS hybrid interface.
     */
    override fun setBannerData(data: List<LdAdsInfoBean>) {
        this.showBannerAds(data)
    }

    /**
     * An error or an empty result is tracked as feed exposure with no banner.
     */
    override fun getBannerAdsDataErrorOrEmpty() {
        trackFeedsExposure(false)
    }

    /**
     * Null or empty data only tracks exposure without a banner; otherwise the first item is loaded
     * and adLoaded blocks a later callback result.
     */
    fun showBannerAds(data: List<LdAdsInfoBean>?) {
        if (data == null || data.isEmpty()) {
            trackFeedsExposure(false)
        } else {
            LdAdsMockFiller.fillMockAdsData(data)
            adLoaded = true
            loadBannerAd(data[0])
        }
    }

    /**
     * Cancels the pending timeout and releases the JS manager; any scroll or layout listeners
     * added by trackFeedsExposure are not removed here.
     */
    fun destroy() {
        routeResults.clear()
        jsManagerField?.destroy()
        timeoutHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Reports the feed position only when the switch is on, a recommend business exists and the
     * view has a laid-out list whose last item is the recommend view; hasBannerAd decides whether
     * the check runs now or 500 ms later.
     */
    fun trackFeedsExposure(hasBannerAd: Boolean) {
        if (!ServiceLocator.instance.getConfig3().isTrue("advertise", "scroll_logistic_new_feeds_track_position", true)) return
        if (this.getRecommendBusiness() == null) {
            return
        }
        val parentRecyclerView = detailView?.getParentRecyclerView() ?: return
        val recycleView: RecyclerView = parentRecyclerView
        val adapter = recycleView.getAdapter() ?: return
        val layoutManager = recycleView.getLayoutManager() ?: return
        // The feed is taken to be the last item, so a list of one item or fewer has nothing to
        // report.
        if (adapter.getItemCount() <= 1) {
            return
        }


        // findViewByPosition returns null when the last item is not laid out, and then nothing is
        // reported.
        val feedsView = layoutManager.findViewByPosition(adapter.getItemCount() - 1) ?: return
        if (this.getRecommendBusiness()?.checkViewIsRecommendView(feedsView) == true) {
            val params = HashMap<String, String>()
            params.put("channel", "2.0")
            val trackArgs = this.utArgs
            params.put("packageStatus", trackArgs.get("packageStatus") ?: "")
            params.put("pkgSource", trackArgs.get("pkgSource") ?: "")
            params.put("mailNo", trackArgs.get("mailNo") ?: "")
            if (!hasBannerAd) {
                params.put("hasBanner", "0")
                // Removing before adding keeps a single registration when this method runs more
                // than once.
                recycleView.removeOnScrollListener(feedsScrollListener)
                recycleView.addOnScrollListener(feedsScrollListener)

                if (this.getRecommendBusiness()?.checkLogisticFeedsOutScreen(feedsView) == true) {
                    recycleView.getViewTreeObserver().addOnGlobalLayoutListener(
                        object : ViewTreeObserver.OnGlobalLayoutListener {
                            // Runs on every layout and stays registered while the feed is still
                            // out of screen; on the first layout with it on screen it unregisters
                            // both listeners and reports the accumulated scrollOffset.
                            override fun onGlobalLayout() {
                                if (getRecommendBusiness()?.checkLogisticFeedsOutScreen(feedsView) == true) {
                                    return
                                }

                                recycleView.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this)
                                recycleView.removeOnScrollListener(feedsScrollListener)
                                getRecommendBusiness()?.trackFeedsPosition(
                                    recycleView.getContext(),
                                    feedsView,
                                    scrollOffset,
                                    params
                                )
                            }
                        })
                } else {
                    // The feed is already on screen, so its position is reported with offset 0.
                    if (hasUserScrolled) {
                        params.put("hasScrollByUser", "1")
                    }

                    this.getRecommendBusiness()
                        ?.trackFeedsPosition(recycleView.getContext(), feedsView, 0, params)
                }
            } else {
                params.put("hasBanner", "1")
                recycleView.removeOnScrollListener(feedsScrollListener)
                recycleView.addOnScrollListener(feedsScrollListener)
                // Waits 500 ms so that the list can lay out again after the banner is inserted,
                // then applies the same out-of-screen check as the branch above.
                recycleView.postDelayed(
                    {
                        if (this.getRecommendBusiness()?.checkLogisticFeedsOutScreen(feedsView) == true) {
                            recycleView.getViewTreeObserver().addOnGlobalLayoutListener(
                                object : ViewTreeObserver.OnGlobalLayoutListener {
                                    override fun onGlobalLayout() {
                                        if (getRecommendBusiness()?.checkLogisticFeedsOutScreen(feedsView) == true) {
                                            return
                                        }

                                        recycleView.getViewTreeObserver()
                                            .removeOnGlobalLayoutListener(this)
                                        recycleView.removeOnScrollListener(feedsScrollListener)
                                        getRecommendBusiness()?.trackFeedsPosition(
                                            recycleView.getContext(),
                                            feedsView,
                                            scrollOffset,
                                            params
                                        )
                                    }
                                })
                        } else {
                            // Same immediate report as the no-banner branch, but marked
                            // hasBanner=1.
                            if (hasUserScrolled) {
                                params.put("hasScrollByUser", "1")
                            }

                            this.getRecommendBusiness()?.trackFeedsPosition(
                                recycleView.getContext(),
                                feedsView,
                                0,
                                params
                            )
                        }
                    }, 500L
                )
            }
        }
    }


    /**
     * Only read when trackFeedsExposure builds a report with the feed already visible.
     */
    fun setUserScrolled(value: Boolean) {
        hasUserScrolled = value
    }

    /**
     * For result "normal" it adds the page's UT args; otherwise it uses the entry parameter, e.g.
     * result "fail" with a null mailNo gives mailNo "". emptyType always comes from the shared
     * state's bizType.
     */
    fun buildTrackParams(result: String, error: String): HashMap<String, String> {
        val params = HashMap<String, String>() //  result	详情页展示类型，= normal 展示信息  / isCacheMode 是否是缓存模式
        params.put("result", result)
        params.put("error", error) // 详情空白分类
        params.put("emptyType", LogisticDetailState.getInstance().bizType)
        if (TextUtils.equals(result, "normal")) {
            val trackArgs = this.utArgs
            params.putAll(trackArgs)
        } else if ((mEntryParam != null)) {
            params.put("mailNo", mEntryParam!!.mailNo ?: "")
            params.put("cpCode", mEntryParam!!.cpCode ?: "")
            params.put("orderCode", mEntryParam!!.orderCode ?: "")
            params.put("lpcCoreData", mEntryParam!!.lpcCoreData ?: "")
        }
        return params
    }

    private fun resetLoadState() {
    }

    /**
     * Loading is hidden and isRefreshing cleared even for bad data; when globalData is null or the
     * UI body is null or empty, the old page stays and the timeout set by requestMtop is left
     * pending.
     */
    override fun handlerProtocolData(response: LogisticResponseProtocolModel?) {
        detailView?.hideLoading()
        LogisticDetailState.getInstance().isRefreshing = false
        LogUtil.e("logistic_detail_tag", "handlerProtocolData start")
        this.resetLoadState()
        // 当前页面数据异常
        if (response?.pageProtocolData?.globalData == null ||
            response?.pageProtocolData?.uiProtocolData?.body.isNullOrEmpty()) {
            return
        }
        // 正常逻辑
        this.updateLogisticData(response?.pageProtocolData)
    }

    /**
     * Only stores the model, with no binding, view refresh or timeout cancel.
     */
    override fun updateMtopResponse(model: LogisticMtopUIPageProtocolModel?) {
        pageProtocolModel = model
    }

    /**
     * Returns false if this entry was already checked; it routes only when
     * AFTER_LOGISTICS_QUERY_JUMP_URL is set, the switch reads "open" (also the fallback) and a
     * view exists, then records and returns the view's answer. Entries without a URL are not
     * recorded, so they are checked again on later calls.
     */
    override fun jumpH5UrlCheck(pkg: LogisticsPackageDO?): Boolean {
        val entryKey = this.buildEntryKey()
        if (routeResults.containsKey(entryKey)) {
            return false
        }

        var exists = false
        if (pkg != null && pkg.extPackageAttr != null) {
            val thirdPhoneUrl = pkg.extPackageAttr!!.AFTER_LOGISTICS_QUERY_JUMP_URL
            if (thirdPhoneUrl != null) {
                val thirdJumpSwitch =
                    OrangeProxy.getInstance().getConfig("logistic_detail", "logistic_third_jump_switch", "open")
                if (TextUtils.equals("open", thirdJumpSwitch) && detailView != null) {
                    exists = detailView.routerToThirdPhoneUrlAndRefresh(thirdPhoneUrl)
                    routeResults.put(entryKey, exists)
                    return routeResults.get(entryKey) == true
                }
            }
        }

        return false
    }

    /**
     * Passes the JS module event on to the view unchanged.
     */
    override fun refreshModuleEventFromJS(event: ModuleProtocolEvent) {
        detailView?.refreshModuleEventFromJS(event)
    }
}
