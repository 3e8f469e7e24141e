/*
 * Sends splash-ad tracking for the real-time bidding flow to two sinks:
 * StatisticsTracker.ctrlClick events on Page_CNHome and MonitorManager events on Page_Screen_Cpm.
 * Several methods send the same map to both. The report methods other than
 * reportSplashResponseIfReady keep no state of their own: each builds a fresh string map, often
 * with the requestId stored in AdsHttpReportUtils.reportTracker, fills it from its arguments or a
 * SplashAdsDTO, usually writing "" for missing values, and sends it. Two flows keep state on this
 * object: reportSplashResponseIfReady joins two callers through flag fields, and
 * onRtbRequested/onRtbResponded queue tags in rtbRecords that a main-looper Handler drains after a
 * configured delay. buildTrackParams adds bidding fields through three fill helpers, each keyed on
 * one adSource value.
 */
package com.milavan.wireless.homepage.rpc.rtb.utils

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.milavan.log.MilavanLog
import com.milavan.wireless.FrontBackgroundSwitchCallbacks
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.ads.util.SplashPriorityConfig
import com.milavan.wireless.ads.utils.AdsHttpReportUtils
import com.milavan.wireless.ads.utils.DynamicAdCodeConfig
import com.milavan.wireless.components.ScreenReceiver
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager
import com.milavan.wireless.homepage.rpc.rtb.api.RtbAdsQueryApi
import com.milavan.wireless.homepage.splash.csj.CsjSplashAdsManager
import com.milavan.wireless.homepage.view.splash.AdSplashProcessor
import com.milavan.wireless.mtop.datamodel.SplashAdsDTO
import unnamed.StatisticsTracker

/**
 * 开屏广告 RTB 相关埋点上报
 */
object RtbSplashTracker {

    const val ALIMAMA_SOURCE = "Alimama"
    const val CHUANSHANJIA_SOURCE = "ChuanShanJia"
    const val MILAVAN_SOURCE = "Milavan"

    /**
     * Arrival flags for the two sides of reportSplashResponseIfReady. Each call sets its own flag,
     * and both are cleared after a report is sent.
     */
    var milavanReceived = false
    var mamaReceived = false

    /**
     * The ad-presence value from each side's call, stored until the report is built.
     */
    var hasMilavanAds = false
    var hasMamaAds = false

    /**
     * Tags in call order, added by onRtbRequested and onRtbResponded and emptied by
     * trackPendingIdleUt. Duplicates are kept, so two requests before one drain give two idle
     * events.
     */
    var rtbRecords = ArrayList<String>()
    val requestTag = "milavan_ads_request"
    val responseTag = "milavan_ads_response"
    /**
     * OrangeConfigManager key, read in the "advertise" namespace, whose value is the idle delay in
     * milliseconds.
     */
    val delayTimeKey = "rtb_request_track_delay_time"

    /**
     * Values from the Milavan side's call, held until the other side has also called.
     */
    var adSource: String? = null
    var firstShowMilavan = false

    /**
     * 广告请求响应ut
     */
    fun reportSplashResponseIfReady(
        isMilavan: Boolean,
        hasMilavan: Boolean,
        hasMama: Boolean,
        source: String?,
        isFirstShowMilavan: Boolean
    ) {
        // Each call records only its own side. hasMama is ignored when isMilavan is true, and
        // hasMilavan, source and isFirstShowMilavan are ignored when it is false.
        if (isMilavan) {
            milavanReceived = true;
            hasMilavanAds = hasMilavan;
            adSource = source;
            firstShowMilavan = isFirstShowMilavan;
        } else {
            mamaReceived = true;
            hasMamaAds = hasMama;
        }

        // The report fires only once both the Milavan call and the other call have arrived, in
        // either order. The first caller's values wait in these fields. If one side never calls,
        // nothing is reported and the stored values carry into the next round.
        if (!milavanReceived || !mamaReceived) {
            return;
        }

        // Example: the Milavan call passes hasMilavan=true, source "x" and
        // isFirstShowMilavan=true, then the other call passes hasMama=false. That gives hasMama=0,
        // hasMilavan=1, source=x and isFirstShowMilavan=1, unless ads were preloaded, which turns
        // the last two into 0.
        val params: MutableMap<String, String> = HashMap()
        if (hasMamaAds) {
            params["hasMama"] = "1"
        } else {
            params["hasMama"] = "0"
        }
        if (hasMilavanAds) {
            params["hasMilavan"] = "1"
        } else {
            params["hasMilavan"] = "0"
        }
        // Unlike the other keys, "source" is left out entirely when adSource is null or empty,
        // rather than sent as "".
        if (!TextUtils.isEmpty(adSource)) {
            params["source"] = adSource!!
        }
        if (SplashPriorityConfig.isPriorityStrategyEnabled()) {
            params["isPriorityStrategyEnabled"] = "1"
        } else {
            params["isPriorityStrategyEnabled"] = "0"
        }
        // isFirstShowMilavan is "1" only when the Milavan side has ads and asked to be shown
        // first.
        if (hasMilavanAds) {
            if (firstShowMilavan) {
                params["isFirstShowMilavan"] = "1"
            } else {
                params["isFirstShowMilavan"] = "0"
            }
        } else {
            params["isFirstShowMilavan"] = "0"
        }

        // When ads were preloaded, the Milavan side is reported as absent whatever its response
        // said. The field is also cleared so the log line below matches the sent params.
        if (AdSplashProcessor.getInstance().isAdsPreloaded()) {
            hasMilavanAds = false;
            params["hasMilavan"] = "0"
            params["isFirstShowMilavan"] = "0"
        }
        StatisticsTracker.ctrlClick(
            "Page_CNHome",
            "splash_ads_response",
            params
        )
        MilavanLog.i("splash_ads", "splash_ads_response, hasMama = ${hasMamaAds} , isMilaVanAdsNotNull = ${hasMilavanAds}")

        // Clearing the arrival flags starts a new round, so the next report again needs one call
        // from each side.
        milavanReceived = false
        mamaReceived = false
        hasMamaAds = false
        hasMamaAds = false
        adSource = null
        firstShowMilavan = false
    }

    /**
     * Runs trackPendingIdleUt for every message, whatever its what value. The !! throws
     * NullPointerException on a null Looper, so a real looper must be passed; idleHandler passes
     * the main one.
     */
    class IdleUtHandler(loop: Looper?) : Handler(loop!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            trackPendingIdleUt()
        }
    }

    /**
     * Sends one ctrlClickOn event per requestTag or responseTag entry, skips empty entries and
     * ignores any other text, then clears the list so each tag is reported once. Every scheduling
     * call posts its own message, so later messages can find the list already empty. With a 3000
     * ms delay, a request at 0 ms and a response at 500 ms are both reported at 3000 ms, and the
     * message at 3500 ms only writes the empty-list log.
     */
    fun trackPendingIdleUt() {
        if (rtbRecords.isNotEmpty()) {
            for (i in 0 until rtbRecords.size) {
                if (TextUtils.isEmpty(rtbRecords[i])) {
                    continue
                }
                if (TextUtils.equals(rtbRecords[i], requestTag)) {
                    StatisticsTracker.ctrlClickOn(
                        "Page_CNHome",
                        "splash_rtb_request_at_homepage_idle"
                    )
                    MilavanLog.i("splash_ads", "rtb is requested before, and track idle ut")
                } else if (TextUtils.equals(rtbRecords[i], responseTag)) {
                    StatisticsTracker.ctrlClickOn(
                        "Page_CNHome",
                        "splash_rtb_response_at_homepage_idle"
                    )
                    MilavanLog.i("splash_ads", "rtb is response before, and track idle ut")
                }
            }
            rtbRecords.clear()
            MilavanLog.i("splash_ads", "rtb is request/response before, and data is clear")
        } else {
            MilavanLog.i("splash_ads", "rtb don't have requested and response before")
        }
    }

    /**
     * Built when the object is first used, so handleMessage and trackPendingIdleUt run on the main
     * thread.
     */
    var idleHandler: Handler = IdleUtHandler(Looper.getMainLooper())
    /**
     * -1 marks the delay as not yet read. scheduleIdleCheck fills it on first use and reuses it
     * afterwards.
     */
    var idleDelayMillis: Long = -1
    val idleMessageWhat = 1

    /**
     * Only queues the tag and posts a delayed check. The idle event is sent later from the
     * handler, not here.
     */
    fun onRtbRequested() {
        rtbRecords.add(requestTag)
        MilavanLog.i("splash_ads", "rtb is requested, and prepare to homepage idle")
        scheduleIdleCheck()
    }

    /**
     * Sends the same map to both sinks. isCold is written as "true"/"false" here, while
     * reportRtbRequest and buildTrackParams write "1"/"0". A null requestId becomes "".
     */
    fun reportStartRequest(isCold: Boolean, requestId: String?, requestType: String) {
        val params = HashMap<String, String>()
        params["isCold"] = isCold.toString()
        params["requestType"] = requestType
        params["requestId"] = requestId ?: ""
        params["pageName"] =
            FrontBackgroundSwitchCallbacks.getCurrentActivitySimpleName()
        StatisticsTracker.ctrlClick(
            "Page_CNHome",
            "splash_ads_start_request",
            params
        )
        MonitorManager.getInstance().recordNormalEvent(
            "Page_Screen_Cpm",
            "SplashAdsStartRequest",
            params
        )
    }

    fun reportDataResponse(isCold: Boolean, splashAdsDTO: SplashAdsDTO?, source: String?) {
        val params = HashMap<String, String>()
        params["isCold"] = isCold.toString()
        // The requestId is looked up under the real-time request key. A missing entry gives null
        // and is sent as "". The cast throws ClassCastException if the stored value is not a
        // String.
        val requestId =
            AdsHttpReportUtils.reportTracker.getRequestIdMap()[AdsHttpReportUtils.reportTracker.getRealTimeRequestKey()] as String?
        params["requestId"] = requestId ?: ""
        params["source"] = source ?: ""
        // The first branch matches only that exact lowercase literal and blanks all four material
        // keys. Any other source, including null, reads them from the DTO.
        when (source) {
            "alimama" -> {
                params["videoUrl"] = ""
                params["imageUrl"] = ""
                params["uniqueKey"] = ""
                params["adxTemplateId"] = ""
            }

            else -> {
                // These keys are written only when the DTO, its mapper and adItemDetail are all
                // non-null. With a null DTO, videoUrl, imageUrl, uniqueKey and adxTemplateId are
                // absent from the map rather than "".
                splashAdsDTO?.materialContentMapper?.adItemDetail?.let { adItemDetail ->
                    if (!TextUtils.isEmpty(adItemDetail.videoUrl)) {
                        params["videoUrl"] = adItemDetail.videoUrl ?: ""
                    } else {
                        params["videoUrl"] = ""
                    }

                    if (!TextUtils.isEmpty(adItemDetail.showContentUrl)) {
                        params["imageUrl"] = adItemDetail.showContentUrl ?: ""
                    } else {
                        params["imageUrl"] = ""
                    }
                }

                // Needs only a non-null mapper, so uniqueKey and adxTemplateId can be present
                // while videoUrl and imageUrl are absent.
                splashAdsDTO?.materialContentMapper?.let { materialContentMapper ->
                    if (!TextUtils.isEmpty(materialContentMapper.uniqueKey)) {
                        params["uniqueKey"] = materialContentMapper.uniqueKey ?: ""
                    } else {
                        params["uniqueKey"] = ""
                    }

                    if (!TextUtils.isEmpty(materialContentMapper.templateId)) {
                        params["adxTemplateId"] = materialContentMapper.templateId ?: ""
                    } else {
                        params["adxTemplateId"] = ""
                    }
                }
            }
        }
        StatisticsTracker.ctrlClick(
            "Page_CNHome",
            "splash_ads_data_response",
            params
        )
        MonitorManager.getInstance().recordNormalEvent(
            "Page_Screen_Cpm",
            "ScreenCpmDataResponse",
            params
        )
    }

    /**
     * Same requestId lookup and source split as reportDataResponse, limited to uniqueKey. The key
     * is absent when the DTO or its mapper is null outside the first branch.
     */
    fun reportDispatchStart(splashAdsDTO: SplashAdsDTO?, source: String?) {
        val params = HashMap<String, String>()
        params["source"] = source ?: ""
        val requestId =
            AdsHttpReportUtils.reportTracker.getRequestIdMap()[AdsHttpReportUtils.reportTracker.getRealTimeRequestKey()] as String?
        params["requestId"] = requestId ?: ""

        when (source) {
            "alimama" -> {
                params["uniqueKey"] = ""
            }

            else -> {
                splashAdsDTO?.materialContentMapper?.let { materialContentMapper ->
                    if (!TextUtils.isEmpty(materialContentMapper.uniqueKey)) {
                        params["uniqueKey"] = materialContentMapper.uniqueKey ?: ""
                    } else {
                        params["uniqueKey"] = ""
                    }
                }
            }
        }
        StatisticsTracker.ctrlClick(
            "Page_CNHome",
            "splash_ads_dispatch_start",
            params
        )
        MonitorManager.getInstance().recordNormalEvent(
            "Page_Screen_Cpm",
            "SplashAdsDispatchStart",
            params
        )
    }

    /**
     * Same as reportDispatchStart but for the solution source chosen by the caller, sent under the
     * dispatch-result points.
     */
    fun reportDispatchResult(splashAdsDTO: SplashAdsDTO?, solutionSource: String?) {
        val params = HashMap<String, String>()
        params["source"] = solutionSource ?: ""
        val requestId =
            AdsHttpReportUtils.reportTracker.getRequestIdMap()[AdsHttpReportUtils.reportTracker.getRealTimeRequestKey()] as String?
        params["requestId"] = requestId ?: ""
        when (solutionSource) {
            "alimama" -> {
                params["uniqueKey"] = ""
            }

            else -> {
                splashAdsDTO?.materialContentMapper?.let { materialContentMapper ->
                    if (!TextUtils.isEmpty(materialContentMapper.uniqueKey)) {
                        params["uniqueKey"] = materialContentMapper.uniqueKey ?: ""
                    } else {
                        params["uniqueKey"] = ""
                    }
                }
            }
        }
        StatisticsTracker.ctrlClick(
            "Page_CNHome",
            "splash_ads_dispatch_result",
            params
        )
        MonitorManager.getInstance().recordNormalEvent(
            "Page_Screen_Cpm",
            "SplashAdsDispatchResult",
            params
        )
    }

    fun onRtbResponded() {
        rtbRecords.add(responseTag)
        MilavanLog.i("splash_ads", "rtb is response, and prepare to homepage idle")
        scheduleIdleCheck()
    }

    /**
     * 延时触发首页空闲埋点上报
     */
    private fun scheduleIdleCheck() {
        // Reads the config once, with "3000" as the default, which gives 3000 ms. A value that is
        // not a whole number makes toLong throw NumberFormatException out of onRtbRequested or
        // onRtbResponded. A configured "-1" leaves the sentinel in place, so the config is read
        // again on the next call.
        if (idleDelayMillis == -1L) {
            idleDelayMillis = OrangeConfigManager.getInstance()
                .getConfig("advertise", delayTimeKey, "3000").toLong()
        }

        // Pending messages with the same what are not removed, so each call adds its own delayed
        // trigger.
        idleHandler.sendEmptyMessageDelayed(idleMessageWhat, idleDelayMillis);
    }

    /**
     * Goes only to MonitorManager. isFromPush comes from ScreenReceiver at call time, and both
     * flags are sent as "1"/"0".
     */
    fun reportRtbRequest(isCold: Boolean, requestId: String?) {
        val requestMap: MutableMap<String, String> = HashMap()
        requestMap["requestId"] = requestId ?: ""
        if (ScreenReceiver.getInstance().isFromPush()) {
            requestMap["isFromPush"] = "1"
        } else {
            requestMap["isFromPush"] = "0"
        }
        if (isCold) {
            requestMap["isCold"] = "1"
        } else {
            requestMap["isCold"] = "0"
        }
        MonitorManager.getInstance().recordNormalEvent(
            "Page_Screen_Cpm",
            "RtbAdsRequest",
            requestMap
        )
    }

    /**
     * Recorded as a success under RtbAdsResponse, the same point reportRtbError records failures
     * on. source and rsUrl are filled only when both the mapper and adItemDetail are non-null,
     * otherwise both are "".
     */
    fun reportRtbResponse(adsInfo: SplashAdsDTO?) {
        val responseMap: MutableMap<String, String> = HashMap()
        val requestId =
            AdsHttpReportUtils.reportTracker.getRequestIdMap()[AdsHttpReportUtils.reportTracker.getRealTimeRequestKey()] as String?
        responseMap["requestId"] = requestId ?: ""
        if (adsInfo?.materialContentMapper != null && adsInfo.materialContentMapper.adItemDetail != null) {
            if (!TextUtils.isEmpty(adsInfo.materialContentMapper.source)) {
                responseMap["source"] = adsInfo.materialContentMapper.source
            } else {
                responseMap["source"] = ""
            }
            // rsUrl holds one URL chosen by ad type. A video ad sends videoUrl, and any other ad
            // sends showContentUrl, each "" when empty.
            if (AdxRtbTransformUtils.isVideoAd(adsInfo)) {
                if (!TextUtils.isEmpty(adsInfo.materialContentMapper.adItemDetail.videoUrl)) {
                    responseMap["rsUrl"] = adsInfo.materialContentMapper.adItemDetail.videoUrl ?: ""
                } else {
                    responseMap["rsUrl"] = ""
                }
            } else {
                if (!TextUtils.isEmpty(adsInfo.materialContentMapper.adItemDetail.showContentUrl)) {
                    responseMap["rsUrl"] = adsInfo.materialContentMapper.adItemDetail.showContentUrl ?: ""
                } else {
                    responseMap["rsUrl"] = ""
                }
            }
        } else {
            responseMap["source"] = ""
            responseMap["rsUrl"] = ""
        }

        MonitorManager.getInstance().recordSuccess(
            "Page_Screen_Cpm",
            "RtbAdsResponse",
            responseMap
        )
    }

    /**
     * Carries only the requestId as an extra field. errorCode and errorMsg go to recordFailure as
     * its code and message.
     */
    fun reportRtbError(errorMsg: String, errorCode: String) {
        val map: MutableMap<String, String> = HashMap()
        val requestId =
            AdsHttpReportUtils.reportTracker.getRequestIdMap()[AdsHttpReportUtils.reportTracker.getRealTimeRequestKey()] as String?
        map["requestId"] = requestId ?: ""
        MonitorManager.getInstance().recordFailure(
            "Page_Screen_Cpm",
            "RtbAdsResponse",
            errorCode,
            errorMsg,
            map
        )
    }

    /**
     * useThreadHandler records which path RtbAdsQueryApi is set to use. uniqueKey and source are
     * absent when the DTO or mapper is null.
     */
    fun reportRtbTimeout(adDTO: SplashAdsDTO?) {
        val requestIdMap = HashMap<String, String>()
        val requestId =
            AdsHttpReportUtils.reportTracker.getRequestIdMap()[AdsHttpReportUtils.reportTracker.getRealTimeRequestKey()] as String?
        requestIdMap["requestId"] =
            requestId ?: ""
        requestIdMap["useThreadHandler"] = RtbAdsQueryApi.useThreadHandler().toString()
        adDTO?.materialContentMapper?.let { mapper ->
            if (!TextUtils.isEmpty(mapper.uniqueKey)) {
                requestIdMap["uniqueKey"] = mapper.uniqueKey
            } else {
                requestIdMap["uniqueKey"] = ""
            }
            // Reads the mapper's adSource field, whereas the download and response reports read
            // its source field.
            if (!TextUtils.isEmpty(mapper.adSource)) {
                requestIdMap["source"] = mapper.adSource
            } else {
                requestIdMap["source"] = ""
            }
        }

        MonitorManager.getInstance().recordNormalEvent(
            "Page_Screen_Cpm",
            "RtbAdsTimeout",
            requestIdMap
        )
        StatisticsTracker.ctrlClick(
            "Page_CNHome",
            "splash_RTB_timeout",
            requestIdMap
        )
    }

    /**
     * 下载资源失败
     */
    fun reportDownloadFailed(adsInfo: SplashAdsDTO?, message: String?) {
        // Reported to both sinks. The URL comes from the mapper's image field, and recordFailure
        // gets a null code with the caller's message.
        val paramsMap = HashMap<String, String>()
        paramsMap["errorMessage"] = message ?: ""
        if (adsInfo?.materialContentMapper != null) {
            if (!TextUtils.isEmpty(adsInfo.materialContentMapper.source)) {
                paramsMap["source"] = adsInfo.materialContentMapper.source
            } else {
                paramsMap["source"] = ""
            }
            if (!TextUtils.isEmpty(adsInfo.materialContentMapper.image)) {
                paramsMap["url"] = adsInfo.materialContentMapper.image
            } else {
                paramsMap["url"] = ""
            }
        } else {
            paramsMap["source"] = ""
            paramsMap["url"] = ""
        }
        StatisticsTracker.ctrlClick(
            "Page_CNHome",
            "splash_ads_milavan_resource_download_failed",
            paramsMap
        )
        MilavanLog.w("splash_ads", "splash_ads_milavan_resource_download_failed")
        MonitorManager.getInstance().recordFailure(
            "Page_Screen_Cpm",
            "CpmDownloadResource",
            null,
            message,
            paramsMap
        )
    }

    /**
     * 下载资源成功
     */
    fun reportDownloadSuccess(adsInfo: SplashAdsDTO?, suffix: String) {
        // Fills source and url the same way as reportDownloadFailed.
        val paramsMap = HashMap<String, String>()
        if (adsInfo?.materialContentMapper != null) {
            if (!TextUtils.isEmpty(adsInfo.materialContentMapper.source)) {
                paramsMap["source"] = adsInfo.materialContentMapper.source
            } else {
                paramsMap["source"] = ""
            }
            if (!TextUtils.isEmpty(adsInfo.materialContentMapper.image)) {
                paramsMap["url"] = adsInfo.materialContentMapper.image
            } else {
                paramsMap["url"] = ""
            }
        } else {
            paramsMap["source"] = ""
            paramsMap["url"] = ""
        }
        StatisticsTracker.ctrlClick(
            "Page_CNHome",
            "splash_ads_milavan_resource_download_success",
            paramsMap
        )
        MilavanLog.w("splash_ads", "splash_ads_milavan_resource_download_success")
        // Added after the ctrlClick call, so only the MonitorManager success record carries
        // MIMEType.
        paramsMap["MIMEType"] = suffix
        MonitorManager.getInstance().recordSuccess(
            "Page_Screen_Cpm",
            "CpmDownloadResource",
            paramsMap
        )
    }

    /**
     * 上报 ScreenCpmEntry 参数
     */
    fun reportScreenCpmEntry(adsDto: SplashAdsDTO?) {
        // Goes only to MonitorManager. All three material keys are filled only when both the
        // mapper and adItemDetail are non-null, otherwise all are "". isKMM is always "0" here.
        val requestMap = HashMap<String, String>()
        val requestId =
            AdsHttpReportUtils.reportTracker.getRequestIdMap()[AdsHttpReportUtils.reportTracker.getRealTimeRequestKey()] as String?
        requestMap["requestId"] = requestId ?: ""
        if (adsDto?.materialContentMapper != null && adsDto.materialContentMapper.adItemDetail != null) {
            if (!TextUtils.isEmpty(adsDto.materialContentMapper.source)) {
                requestMap["source"] = adsDto.materialContentMapper.source
            } else {
                requestMap["source"] = ""
            }
            if (!TextUtils.isEmpty(adsDto.materialContentMapper.adItemDetail.videoUrl)) {
                requestMap["videoUrl"] = adsDto.materialContentMapper.adItemDetail.videoUrl ?: ""
            } else {
                requestMap["videoUrl"] = ""
            }
            if (!TextUtils.isEmpty(adsDto.materialContentMapper.adItemDetail.showContentUrl)) {
                requestMap["imageUrl"] = adsDto.materialContentMapper.adItemDetail.showContentUrl ?: ""
            } else {
                requestMap["imageUrl"] = ""
            }
        } else {
            requestMap["source"] = ""
            requestMap["imageUrl"] = ""
            requestMap["videoUrl"] = ""
        }

        requestMap["isKMM"] = "0"
        MonitorManager.getInstance().recordNormalEvent(
            "Page_Screen_Cpm",
            "ScreenCpmEntry",
            requestMap
        )
        MilavanLog.i("RtbTrackUtil", "report ScreenCpmEntry, params = ${requestMap.toString()}")
    }

    /**
     * Builds, sends and returns one map. The common fields come first, then the three fill
     * helpers; each helper acts only for its own adSource value ("22", "21" or "162"), so at most
     * one of them writes. The returned map is the one passed to ctrlClick under utPoint.
     */
    fun buildTrackParams(
        isCold: Boolean,
        adsDTO: SplashAdsDTO?,
        utPoint: String,
        isPrefetchRouter: Boolean,
        adSource: String,
        customParams: HashMap<String, String>?
    ): HashMap<String, String> {
        val trackParams = HashMap<String, String>()
        // Prefetch routes read the requestId stored under the prefetch key, and all others read
        // the real-time key. A null or empty result is sent as "".
        val requestId = if ((isPrefetchRouter)) {
            AdsHttpReportUtils.reportTracker.getRequestIdMap()[AdsHttpReportUtils.reportTracker.getPrefetchRequestKey()] as String?
        } else {
            AdsHttpReportUtils.reportTracker.getRequestIdMap()[AdsHttpReportUtils.reportTracker.getRealTimeRequestKey()] as String?
        }
        if (!requestId.isNullOrEmpty()) {
            trackParams["requestId"] = requestId
        } else {
            trackParams["requestId"] = ""
        }
        if (isCold) {
            trackParams["isCold"] = "1"
        } else {
            trackParams["isCold"] = "0"
        }
        trackParams["source"] = adSource
        // uniqueKey is taken from the mapper only when it is non-empty. A null DTO, null mapper or
        // empty key all give "".
        adsDTO?.materialContentMapper?.takeIf { !TextUtils.isEmpty(it.uniqueKey) }?.let { contentMapper ->
            trackParams["uniqueKey"] = contentMapper.uniqueKey
        } ?: run {
            trackParams["uniqueKey"] = ""
        }
        // 填充S2S参数
        fillS2SBiddingParams(adSource, adsDTO, trackParams)

        // 填充Server端参数
        fillServerBiddingParams(adSource, adsDTO, trackParams)

        // 填充RealTime参数
        fillRealTimeBiddingParams(adSource, adsDTO, trackParams)
        // customParams go in last, so any key they share with the built fields replaces it. For
        // example, {"isPrefetch":"0"} replaces an isPrefetch of "1" set by a helper.
        if (customParams.isNullOrEmpty().not()) {
            trackParams.putAll(customParams!!)
        }
        StatisticsTracker.ctrlClick("Page_CNHome", utPoint, trackParams)
        return trackParams
    }

    /**
     * Acts only for adSource "22". A null DTO still fills fields, as direct_connect_sdk with the
     * direct code ID, and sets no isPrefetch.
     */
    private fun fillS2SBiddingParams(
        adSource: String,
        dto: SplashAdsDTO?,
        trackParams: HashMap<String, String>
    ) {
        if (!TextUtils.equals(adSource, "22")) return

        if (dto != null) {
            trackParams["requestType"] = "s2s_bidding"
            // With a DTO, the prefetch check picks the code ID from CsjSplashAdsManager and the
            // matching isPrefetch of "1" or "0".
            if (AdxRtbTransformUtils.isS2sBiddingPrefetch(dto)) {
                trackParams["externalPid"] =
                    CsjSplashAdsManager.getInstance().getServerBiddingPrefetchCodeId()
                trackParams["isPrefetch"] = "1"
            } else {
                trackParams["externalPid"] =
                    CsjSplashAdsManager.getInstance().getServerBiddingRealTimeCodeId()
                trackParams["isPrefetch"] = "0"
            }
        } else {
            trackParams["requestType"] = "direct_connect_sdk"
            trackParams["externalPid"] =
                CsjSplashAdsManager.getInstance().getDirectAdCodeId()
        }
    }

    /**
     * Acts only for adSource "21" and sets isPrefetch and externalPid, but not requestType.
     */
    private fun fillServerBiddingParams(
        adSource: String,
        dto: SplashAdsDTO?,
        trackParams: HashMap<String, String>
    ) {
        if (TextUtils.equals(adSource, "21").not()) return

        // Returns without adding any keys when the DTO, mapper or adItemDetail is null.
        dto?.materialContentMapper?.adItemDetail ?: return

        if (AdxRtbTransformUtils.isServerBiddingPrefetch(dto)) {
            trackParams["isPrefetch"] = "1"
            // When DynamicAdCodeConfig has no external pid for that key, the default prefetch or
            // real-time pid is used.
            trackParams["externalPid"] = DynamicAdCodeConfig.getExternalPid(
                "server_bidding_prefetch", "553", "21"
            ) ?: DynamicAdCodeConfig.getDefaultPrefetchPid()
        } else {
            trackParams["isPrefetch"] = "0"
            trackParams["externalPid"] = DynamicAdCodeConfig.getExternalPid(
                "server_bidding_real_time", "553", "21"
            ) ?: DynamicAdCodeConfig.getDefaultRealTimePid()
        }
    }

    /**
     * Acts only for adSource "162" and, like the other helpers, only when adItemDetail is present.
     * The request is always marked as not prefetched.
     */
    private fun fillRealTimeBiddingParams(
        adSource: String,
        dto: SplashAdsDTO?,
        trackParams: HashMap<String, String>
    ) {
        if (TextUtils.equals(adSource, "162").not()) return

        dto?.materialContentMapper?.adItemDetail ?: return

        trackParams["requestType"] = "s2s_bidding"
        trackParams["isPrefetch"] = "0"
        // Falls back to "" when no external pid is configured, instead of a default pid.
        trackParams["externalPid"] = DynamicAdCodeConfig.getExternalPid(
            "server_bidding_real_time", "553", "162"
        ) ?: ""
    }

}
