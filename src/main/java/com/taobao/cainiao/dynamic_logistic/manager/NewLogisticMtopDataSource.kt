/*
 * Loads a logistics detail page over an Mtop request and hands the result, together with a locally
 * loaded CubeX template JSON, to the presenter's JS manager, then asks for the page's ads. The
 * constructor resolves the services, counts today's page entries per user in storage, and loads
 * the template config. requestLogisticMtop saves the entry parameters and a cached model, then
 * sends the query with this object as the listener. onSuccess and onError route back here: empty
 * or failed results fall back to the cached model, while a non-empty body is rendered and triggers
 * queryAdsData. queryAdsData asks for banner, scene and pit-id ads, and each reports through the
 * presenter.
 */
package com.taobao.cainiao.dynamic_logistic.manager

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.velrinix.wrieless.advertisement.ui.util.UserAgentUtils
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.taobao.cainiao.dynamic_logistic.NewLogisticDetailActivity
import com.taobao.cainiao.dynamic_logistic.ui.interface_.IJsHybridOperate
import com.taobao.cainiao.logistic.business.LogisticDetailRequester
import com.taobao.cainiao.logistic.constant.LogisticConstants2
import com.taobao.cainiao.logistic.hybrid.bifrost.utils.JsParamParserUtils
import com.taobao.cainiao.logistic.js.entity.page.response.LogisticMtopUIPageProtocolModel
import com.taobao.cainiao.logistic.response.MtopMilavanLogisticsProtocolGetResponse
import com.taobao.milavan.logistic.response.model.LdAdsJsonObjectCommonEntity
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailEntryParam
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailParamsPresenter
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailState
import com.taobao.cainiao.service.AdvertisementService
import com.taobao.cainiao.service.RuntimeService
import com.taobao.cainiao.service.business.LogisticDetailBannerSDKBusiness
import com.taobao.cainiao.service.business.LogisticDetailGuoguoBusiness
import com.taobao.cainiao.service.entity.LdAdsInfoBean
import com.taobao.cainiao.util.DateUtils2
import com.taobao.milavan.util.NumberUtils
import com.taobao.tao.remotebusiness.IRemoteListener
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import unnamed.ApplicationServiceManager
import unnamed.LogUtil2
import unnamed.LogisticProtocolUtils
import unnamed.ServiceManager
import unnamed.SpmTracker

/**
 * Implements IRemoteListener so that LogisticDetailRequester can deliver the protocol query result
 * back through onSuccess or onError.
 */
class NewLogisticMtopDataSource(
    private val mActivity: WeakReference<Activity>,
    private val mPresenter: IJsHybridOperate
) :
    IRemoteListener {
    /**
     * Set on the first queryAdsData call so that the fixed pit-id ad request runs at most once for
     * each instance, however many responses arrive.
     */
    private var isRegisterAd = false
    /**
     * Storage keys built from the user id in initEnterCount: one holds the last entry day and the
     * other, with "_count" appended, holds that day's count.
     */
    private var mAdEnterLogisticCountKey: String? = null
    private var mAdEnterLogisticKey: String? = null
    /**
     * Fallback model from the last requestLogisticMtop call, sent to the JS manager when the
     * request fails or returns no data.
     */
    private var mCacheData: LogisticMtopUIPageProtocolModel? = null
    /**
     * Template JSON from the "logisticNew" resource config; it is null when the resource is not
     * ready, and requestLogisticMtop retries loading it in that case.
     */
    var mCubeXData: JSONObject? = null
    /**
     * Number of times this user has entered today, including this entry; it is sent to the ad
     * scene query as enterLogisticCount.
     */
    private var mEnterLogCount = 0
    private var mEntryParam: LogisticDetailEntryParam? = null
    /**
     * Each service is looked up by interface name and cast to a nullable type, so a failed lookup
     * yields null; mRuntimeService is later forced non-null, so a missing runtime service throws
     * during construction.
     */
    private val mRuntimeService: RuntimeService?
    private val mCommerceBusiness: AdvertisementService?
    private val mGuoguoBusiness: LogisticDetailGuoguoBusiness?
    private val mBannerBusiness: LogisticDetailBannerSDKBusiness?
    private val mLogisticBusiness: LogisticDetailRequester

    /**
     * Services must be resolved before initEnterCount runs, because it reads and writes storage
     * through mRuntimeService.
     */
    init {
        this.mRuntimeService =
            ApplicationServiceManager.getInstance().findServiceByInterface(
                RuntimeService::class.java!!.getName()
            ) as RuntimeService?
        this.mCommerceBusiness =
            ApplicationServiceManager.getInstance().findServiceByInterface(
                AdvertisementService::class.java!!.getName()
            ) as AdvertisementService?
        this.mGuoguoBusiness =
            ServiceManager.getInstance()
                .findServiceByInterface(LogisticDetailGuoguoBusiness::class.java!!.getName()) as LogisticDetailGuoguoBusiness?
        this.mBannerBusiness =
            ServiceManager.getInstance()
                .findServiceByInterface(LogisticDetailBannerSDKBusiness::class.java!!.getName()) as LogisticDetailBannerSDKBusiness?
        this.mLogisticBusiness = LogisticDetailRequester(mActivity.get())
        initEnterCount()
        initCubexData()
    }

    /**
     * Reads the config synchronously. A preset config's path is read from assets, otherwise from
     * the file system, and the text is parsed as a JSON object.
     */
    private fun initCubexData() {
        val configItem =
            ServiceLocator.instance.getResource2().getLoadConfigSync("logisticNew", mActivity.get())
        var cubeXData: JSONObject? = null
        // All of these must hold (ready, path non-null and non-empty); otherwise no read is tried
        // and the template stays null.
        if (configItem != null && configItem.isResourceReady
            && configItem.protocolLocalPath != null && !TextUtils.isEmpty(configItem.protocolLocalPath)
        ) {
            if (configItem.isPreset) {
                configItem.protocolLocalPath?.let {
                    cubeXData =
                        JSON.parseObject(
                            ServiceLocator.instance.getUtils2().getStringFromAssets(it)
                        )
                }
            } else {
                configItem.protocolLocalPath?.let {
                    cubeXData =
                        JSON.parseObject(
                            ServiceLocator.instance.getUtils2().getStringFromFile(it)
                        )
                }
            }
        }
        // Assigned even when null, so a reload that fails clears any template that was loaded
        // earlier.
        mCubeXData = cubeXData
    }

    /**
     * Worked cases: if the stored day equals today and the stored count is "3", the count becomes
     * 4 and is saved. If the stored day differs, today is saved and the count goes from 0 to 1. A
     * count that does not parse as a number is treated as 0, giving 1.
     */
    private fun initEnterCount() {
        mAdEnterLogisticKey = mRuntimeService!!.getUserId() + "_logistic_enter_day"
        mAdEnterLogisticCountKey = mAdEnterLogisticKey + "_count"
        val enterLogisticDay = mRuntimeService.getStringStorage(mAdEnterLogisticKey)
        val today = DateUtils2.getTodayDate()
        this.mEnterLogCount = 0
        if (TextUtils.equals(enterLogisticDay, today)) {
            val enterLogCountTemp = mRuntimeService.getStringStorage(mAdEnterLogisticCountKey)
            if (!TextUtils.isEmpty(enterLogCountTemp)) {
                mEnterLogCount = NumberUtils.parseInt(enterLogCountTemp, 0)
            }
        } else {
            mRuntimeService.saveStorage(mAdEnterLogisticKey, today)
        }
        // The increment comes after either branch, so the current entry is always counted and the
        // saved value is never below 1.
        mEnterLogCount++
        mRuntimeService.saveStorage(mAdEnterLogisticCountKey, mEnterLogCount.toString())
    }

    /**
     * Starts the protocol query. The entry parameters and cache are stored first so that the
     * callbacks can use them, even when the request fails.
     */
    fun requestLogisticMtop(
        entryParam: LogisticDetailEntryParam?,
        isReStart: Boolean, cacheData: LogisticMtopUIPageProtocolModel?
    ) {
        this.mEntryParam = entryParam
        this.mCacheData = cacheData
        val lpcCoreData = mEntryParam?.lpcCoreData
        val paramsMap = LogisticDetailParamsPresenter.getInstance()
            .buildQueryParams(entryParam, isReStart) ?: HashMap<String, Any>()
        if (this.mCubeXData == null) {
            initCubexData()
        }
        LogUtil2.i(
            "logistic_detail_tag",
            "mCubeXData:" + (if ((mCubeXData != null)) (if ((mCubeXData != null)) mCubeXData!!.toJSONString() else null) else "null")
        )
        paramsMap["dxPageVersion"] = "2" //dx 模板再用2
        // Sets the cache key on the shared LogisticDetailState singleton before the request is
        // sent; the key is null when no entry parameters were given.
        LogisticDetailState.getInstance().cacheKey =
            (if ((mEntryParam != null)) mEntryParam!!.getCacheKey() else null)
        // Passes this object as the listener, so the response arrives in onSuccess or onError
        // below.
        mLogisticBusiness.queryProtocolDetail(
            entryParam?.tradeId,
            entryParam?.orderCode,
            entryParam?.mailNo,
            entryParam?.cpCode,
            entryParam?.appName,
            paramsMap, this
        )
    }

    /**
     * Treats every success as a first request. The nullable cast throws if baseOutDo is a non-null
     * object of another response type.
     */
    override fun onSuccess(
        requestType: Int, mtopResponse: MtopResponse?, baseOutDo: BaseOutDo?,
        o: Any?
    ) {
        handleNewMtopResponse(baseOutDo as MtopMilavanLogisticsProtocolGetResponse?, true)
    }

    /**
     * Clears the presenter's response, then sends the cached model to the JS manager by parsing
     * its toString text as JSON, which relies on that text being valid JSON; with no cache, null
     * is sent.
     */
    override fun onError(requestType: Int, mtopResponse: MtopResponse?, o: Any?) {
        mPresenter.updateMtopResponse(null)

        val data = if ((mCacheData == null)) null else JSON.parseObject(mCacheData.toString())
        mPresenter.getJsManager()?.updateNewLogisticsData(data, mCubeXData)
        showEmptyLogisticsView(true)
    }

    /**
     * Converts the response data into a page protocol model, updates the presenter, and either
     * renders the body and queries ads or shows the empty state.
     */
    private fun handleNewMtopResponse(
        data: MtopMilavanLogisticsProtocolGetResponse?, firstRequest: Boolean
    ) {
        // A null response, null data or an empty data array takes the same fallback as onError and
        // stops here.
        if ((data == null) || (data.getData() == null) || (data.getData() == null) || data.getData().size <= 0) {
            mPresenter.updateMtopResponse(null)

            val cacheData =
                if ((mCacheData == null)) null else JSON.parseObject(mCacheData.toString())
            mPresenter.getJsManager()?.updateNewLogisticsData(cacheData, mCubeXData)
            showEmptyLogisticsView(true)
            return
        }

        var protocolModel: LogisticMtopUIPageProtocolModel? = null
        // If parsing fails, the exception is only reported and logged, and protocolModel stays
        // null; that null is still passed to the presenter below.
        try {
            val dataObj = data.getData().toJSONString()
            protocolModel =
                JsParamParserUtils.parseObject(dataObj, LogisticMtopUIPageProtocolModel::class.java)
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(
                e,
                "com/taobao/cainiao/dynamic_logistic/manager/NewLogisticMtopDataSource",
                "",
                "handleNewMtopResponse",
                0
            )
            LogUtil2.e("logistic_detail_tag", "handleNewMtopResponse:" + e)
        }


        mPresenter.updateMtopResponse(protocolModel)
        // When jumpH5UrlCheck returns true for the former model, nothing is rendered and no ads
        // are queried.
        if ((mPresenter.jumpH5UrlCheck(protocolModel?.globalData?.formerModel))) return
        // Content is shown only when the parsed UI body exists and is not empty; otherwise the
        // empty state is requested.
        if (((protocolModel?.uiProtocolData?.body != null)) && !((protocolModel.uiProtocolData?.body?.isEmpty() == true))) {
            showEmptyLogisticsView(false)
            val activity = mActivity.get()
            // The lifecycle hook runs only while the activity is still alive and is a
            // NewLogisticDetailActivity.
            if (activity != null && activity is NewLogisticDetailActivity) {
                activity.getLifecycleService()
                    ?.onMtopSuccessExecuting(if ((mEntryParam != null)) mEntryParam!!.lpcCoreData else null)
            }

            SpmTracker.sendPageFieldClick("Page_CNMailDetail", "new_logistic_detail_version")
            // Passes the raw response data array, not the parsed model, along with the current
            // template.
            mPresenter.getJsManager()?.updateNewLogisticsData(data.getData(), mCubeXData)
            // Ads are requested only after a non-empty body has been handed to the JS manager.
            queryAdsData(protocolModel)
        } else {
            showEmptyLogisticsView(true)
        }
    }

    private fun jsonArrayIsEmpty(body: JSONArray?): Boolean {
        return ((body == null) || (body.size < 1))
    }

    private fun showEmptyLogisticsView(isShow: Boolean) {
        ServiceLocator.instance.getEnv2().isDebug
    }


    /**
     * 三方广告更新
     * @param pageProtocolModel
     */
    fun queryAdsData(pageProtocolModel: LogisticMtopUIPageProtocolModel?) {
        // Banner and scene ad queries run on every call; only the fixed pit-id request below is
        // guarded by isRegisterAd.
        registerBannerAdsDataInfo()
        getAdsByScene(pageProtocolModel)
        if (!this.isRegisterAd) {
            isRegisterAd = true
            // Asks for ads for four fixed pit ids and groups the returned entries by pit id as
            // strings before they go to the JS manager.
            mCommerceBusiness?.getAdInfoByPitIdWithSceneJsonObject(
                longArrayOf(
                    1956L,
                    1955L,
                    2011L,
                    1555L
                ), object : AdvertisementService.AdCallback<LdAdsJsonObjectCommonEntity> {
                    override fun notifyAdUpdate(adInfoList: MutableList<LdAdsJsonObjectCommonEntity>?) {
                        if ((adInfoList != null) && (adInfoList.size > 0)) {
                            // Example: entries with pitIds 1955, 1955 and 2011 become {"1955": [a,
                            // b], "2011": [c]}. Null entries or entries with empty material
                            // content are skipped, so the map may be empty and is still sent.
                            val map: MutableMap<String, MutableList<LdAdsJsonObjectCommonEntity>> =
                                HashMap<String, MutableList<LdAdsJsonObjectCommonEntity>>()
                            for (i in 0.until(adInfoList.size)) {
                                val jsonObjectCommonEntity = adInfoList.get(i)
                                if ((jsonObjectCommonEntity == null)
                                        || (TextUtils.isEmpty(jsonObjectCommonEntity.materialContentString))
                                ) continue
                                if (map.containsKey(jsonObjectCommonEntity.pitId.toString())) {
                                    val pitList = map[jsonObjectCommonEntity.pitId.toString()]
                                    pitList?.add(jsonObjectCommonEntity)
                                } else {
                                    val temp: MutableList<LdAdsJsonObjectCommonEntity> =
                                        ArrayList<LdAdsJsonObjectCommonEntity>()
                                    temp.add(jsonObjectCommonEntity)
                                    map.put(jsonObjectCommonEntity.pitId.toString(), temp)
                                }
                            }
                            mPresenter.getJsManager()?.updateAdData(map)
                        } else {
                            // An empty or null list sends a bare object instead of a map, the same
                            // value sent on failure.
                            mPresenter.getJsManager()?.updateAdData(Any())
                        }
                    }

                    override fun onFail(status: Int, code: Int, reason: String) {
                        mPresenter.getJsManager()?.updateAdData(Any())
                        Log.e(
                            "queryMapMarkerAds", (String.format(
                                "status:%d;code:%d;reason:%s",
                                status, code, reason
                            ))
                        )
                    }
                })
        }
    }

    /**
     * 注册banner广告数据详情
     */
    fun registerBannerAdsDataInfo() {
        // The switch defaults to true, so the banner query runs unless the config turns it off.
        if (!ServiceLocator.instance.getConfig3()
                .isTrue("advertise", "logistic_banner_get_ads_data_switch", true)
        ) {
            return
        }
        // Without the advertisement service, no query is made and the presenter is not told about
        // an error or an empty result.
        if (mCommerceBusiness != null) {
            mCommerceBusiness.queryAdsInfoByPitIdNoCache(
                LogisticConstants2.BANNER_PIT_ID,
                object : GetAdInfoListener<LdAdsInfoBean> {
                    override fun notifyAdUpdate(list: MutableList<LdAdsInfoBean>) {
                        if (list.isEmpty()) {
                            mPresenter.getBannerAdsDataErrorOrEmpty()
                            return
                        }
                        // mBannerBusiness is forced non-null here, so a missing banner service
                        // throws inside this callback.
                        mBannerBusiness!!.initBannerRequestId()
                        mPresenter.setBannerData(list)
                    }

                    override fun onFail(status: Int, code: Int, reason: String) {
                        mPresenter.getBannerAdsDataErrorOrEmpty()
                        LogUtil2.e(
                            "LogisticMtopDataSource",
                            "query banner data error, error msg:" + reason
                        )
                    }
                })
        }
    }

    /**
     * Builds the condition JSON for the scene ad query from the protocol's ADS_QUERY_PARAM and
     * local device and user details, then sends it.
     */
    fun getAdsByScene(pageProtocolModel: LogisticMtopUIPageProtocolModel?) {
        if (mCommerceBusiness == null) {
            return
        }

        var condition: String? = null
        // The base condition is the string in the former model's extPackageAttr.ADS_QUERY_PARAM;
        // it is null when any link in that chain is missing.
        val extPackageAttr =
            if (((pageProtocolModel?.globalData?.formerModel != null))) pageProtocolModel.globalData?.formerModel?.extPackageAttr else null
        if ((extPackageAttr?.ADS_QUERY_PARAM?.condition != null)) {
            condition = extPackageAttr.ADS_QUERY_PARAM?.condition
        }

        try {
            // An empty condition, or one that parses to null, starts from a new object; malformed
            // text throws and goes to the catch below.
            val conditionJson =
                if (TextUtils.isEmpty(condition)) JSONObject() else JSONObject.parseObject(condition)
                    ?: JSONObject()
            val formatJson = JSONObject()
            // Example: a base of {"a":1} becomes
            // {"option":{"a":1,"enterLogisticCount":2,"scene":"detail",...}}; keys added here
            // overwrite the same keys in the base.
            conditionJson.put("enterLogisticCount", mEnterLogCount)
            conditionJson.put(
                "scene",
                if (LogisticProtocolUtils.instance.hasMap(pageProtocolModel)) "detail_with_map" else "detail"
            )
            // Both business services are forced non-null here, so a missing one throws and lands
            // in the catch, leaving the condition unwrapped.
            conditionJson.put("installedAppList", mGuoguoBusiness!!.getInstalledAppList(mGuoguoBusiness.installBannerPitId))
            conditionJson.put("wxOpenSdkVer", "android 5.5.8")
            conditionJson.put("wxInstalled", ServiceLocator.instance.getEnv2().isAppInstall("com.tencent.mm"))
            conditionJson.put("tencentBuyerId", mBannerBusiness!!.getBuyerId())
            conditionJson.put("tencentSdkInfo", mBannerBusiness.getTencentSDKInfo())
            conditionJson.put("extPidInfo", mBannerBusiness.getExtPidInfo())
            conditionJson.put("extPidStrategyInfo", mBannerBusiness.getExtPidStrategyInfo())
            conditionJson.put("logisticsVersion", "2.0")
            conditionJson.put("CNUserAgent", UserAgentUtils.getUserAgent())
            formatJson.put("option", conditionJson)
            condition = JSON.toJSONString(formatJson)
            // Stores the condition without the "option" wrapper, while the request sends the
            // wrapped form.
            mRuntimeService!!.saveStorage("logistic_ad_condition", JSON.toJSONString(conditionJson))
        } catch (e: Exception) {
            TryCatchExceptionHandler.process(
                e,
                "com/taobao/cainiao/dynamic_logistic/manager/NewLogisticMtopDataSource",
                "",
                "getAdsByScene",
                0
            )
            LogUtil2.e("logistic_detail_tag", "condition parse error, error msg = " + e.message)
        }

        // Sent whether or not building the condition succeeded; no callback is registered for this
        // call.
        mCommerceBusiness.getAdsInfoByScene(
            LogisticConstants2.DETAIL_SCENE_PIT_ID,
            "LogisticsDetail",
            0L,
            condition
        )
    }
}
