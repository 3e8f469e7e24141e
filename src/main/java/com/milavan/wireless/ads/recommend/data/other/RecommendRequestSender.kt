package com.milavan.wireless.ads.recommend.data.other

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.milavan.log.MilavanLog
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.ads.utils.AdsHttpReportUtils
import com.milavan.wireless.ads.utils.AdsInfoUtils
import com.milavan.wireless.recommend.CNRecommendView
import com.milavan.wireless.recommend.utils.NetworkUtils
import com.milavan.wireless.recommend.utils.RecommendCacheHolder
import com.milavan.wireless.utils.SharedPreUtils
import com.velrinix.wrieless.advertisement.ui.util.UserAgentUtils
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine
import unnamed.NewRecDataUpdatePresenter
import unnamed.RecommendFeedsPresenter
import java.util.UUID

/**
 * Builds the recommend feed's request for one page of a pit and sends it to the ad engine; the
 * answer goes to the data helper.
 */
object RecommendRequestSender {
    private const val TAG = "RecommendRequestSender"

    /** Every first page starts a new session; later pages reuse it. */
    private var feedsSessionId = ""

    @JvmStatic
    fun sendRequest(
        pageNum: Int,
        tabPid: Long,
        recommendState: RecommendFeedsPresenter,
        recommendDataStore: NewRecDataUpdatePresenter,
        dataHelper: DataHelper,
        tokenMap: Map<String, Any>?
    ) {
        val adRequest = AdRequest()
        adRequest.appName = "GUOGUO"
        adRequest.pit = tabPid
        val params = HashMap<String, Any>()
        if (tokenMap != null && tokenMap.isNotEmpty()) {
            params.putAll(tokenMap)
        }
        fillRequestParams(pageNum, recommendState, recommendDataStore, params)
        // The body is wrapped under one key: {"option":{"pageNum":0,"channel":"ORIGINAL",...}}.
        adRequest.condition = "{\"option\":" + JSON.toJSONString(params) + "}"
        MilavanLog.w(TAG, "start request recommend list. pageNum: $pageNum")
        AdEngine.getInstance().getAdsIndexInfoJsonByPitId(adRequest, dataHelper)
    }

    private fun fillRequestParams(
        pageNum: Int,
        recommendState: RecommendFeedsPresenter,
        recommendDataStore: NewRecDataUpdatePresenter,
        params: HashMap<String, Any>
    ) {
        val pageSource = recommendState.pageSource
        params["pageNum"] = pageNum
        val edition = SharedPreUtils.getInstance().getCurrentEditionVersion()
        params["channel"] = if (TextUtils.isEmpty(edition)) "ORIGINAL" else edition
        if (pageSource == CNRecommendView.PageSource.SIMILAR && !TextUtils.isEmpty(recommendState.getSimilarItemId())) {
            params["itemId"] = recommendState.getSimilarItemId()
        }
        val requestParams = recommendState.requestParams
        if (requestParams != null && !requestParams.isEmpty()) {
            params["filterExt"] = requestParams
        }
        val scene = when (pageSource) {
            CNRecommendView.PageSource.SIMILAR -> "1430"
            CNRecommendView.PageSource.LD_NEW -> "800"
            else -> "600"
        }
        val clientRequestIds = AdsHttpReportUtils.reportTracker.getRequestIdMap()
        val clientRequestId = clientRequestIds[scene]
        params["clientRequestId"] = if (TextUtils.isEmpty(clientRequestId)) "" else clientRequestId!!
        if (pageNum == 0) {
            feedsSessionId = UUID.randomUUID().toString()
        } else if (TextUtils.isEmpty(feedsSessionId)) {
            feedsSessionId = UUID.randomUUID().toString()
            MonitorManager.getInstance().recordNormalEvent("Page_Feed_Item", "LoadMoreSessionIdEmpty", null)
        }
        params["feedsSessionId"] = feedsSessionId
        RecommendCacheHolder.feedsSessionId = feedsSessionId
        if (scene == "600" || scene == "800") {
            params["installedAppList"] = AdsInfoUtils.getInstalledNeedCheckPkgs(scene)
        }
        params["connectiontype"] = NetworkUtils.obtainNetworkState(
            ServiceLocator.getEnvService().application.applicationContext
        )
        params["app"] = hashMapOf("bundle" to "com.milavan.wireless")
        params["CNUserAgent"] = UserAgentUtils.getUserAgent()
        params["source"] = recommendState.getSource()
        recommendDataStore.fillFilterItemIds(params)
    }
}
