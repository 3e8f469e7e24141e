/*
 * Turns feed ad activity into analytics and monitoring reports, and builds the parameter maps
 * those reports carry. The SDK click and ifs methods copy each non-empty argument into a map,
 * choose a page name from the pid, then send the map to StatisticsTracker and, for SDK click and
 * ifs success or failure, also to MonitorManager. Feedback actions flow from reportFeedbackUrls
 * through dispatchFeedbackReport into three URL senders that share the companion's reportedUrls
 * list for de-duplication. The build*TrackMap methods clear and refill a map owned by the caller,
 * which later hands it to onTrackItemClick, onTrackItemShow or reportItemClick.
 */
package com.milavan.wireless.ads.utils

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.velrinix.wrieless.advertisement.ui.util.SimpleOkHttpHelper
import com.velrinix.wrieless.advertisement.ui.util.UrlParamReplacer
import com.milavan.log.MilavanLog
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.ads.utils.sls.SlsLogger
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager
import com.milavan.wireless.footer.utils.FeedsFooterUtils
import com.milavan.wireless.recommend.CNRecommendView
import com.milavan.wireless.recommend.entity.CNAdxFeedbackUrlContent
import com.milavan.wireless.recommend.entity.CNAdxRecommendFlyVideoItem
import com.milavan.wireless.recommend.entity.CNAdxRecommendGoodItem
import com.milavan.wireless.recommend.entity.CNAdxRecommendKeywordItem
import com.milavan.wireless.recommend.entity.CNAdxRecommendPicItem
import com.milavan.wireless.recommend.entity.CNAdxRecommendPictureAndTextItem
import com.milavan.wireless.recommend.entity.CNRecommendTab
import com.milavan.wireless.recommend.entity.sdk.CNAdxRecommendSDKRenderItem
import com.milavan.wireless.recommend.utils.RatioUtils
import com.milavan.wireless.utils.LottieSwitchHelper
import com.milavan.wireless.utils.debug.ADFileLogWrapper
import com.taobao.alimama.AlimamaAdvertising
import java.util.TreeSet
import unnamed.CommerceAppMonitor
import unnamed.StatisticsTracker

/**
 * Carries no instance state; every member lives on the companion, so Kotlin callers write
 * AdsFeedsReportUtils.method() directly.
 */
class AdsFeedsReportUtils {
    companion object {
        // Java callers reach the companion as INSTANCE
        @JvmField val INSTANCE = this
        /**
         * A second static handle to the same companion object as INSTANCE, under another name.
         */
        @JvmField val companion = this

        /** A report URL requested as it stands, under the name the monitor reports use. */
        fun reportUrl(url: String, i: Int) = reportFeedbackUrl(url, i)


        private const val errorMessageKey: String = "errorMessage"

        /**
         * Log tag used by the catch blocks of the track-map builders.
         */
        private var TAG = "AdsFeedsReportUtils"

        /**
         * Raw feedback URLs already sent, shared by reportTsUrls, reportMonitorInfos and
         * reportUrls across every action; it is consulted only when a dispatch runs with isReport
         * false. The code here only adds to it, so entries last for the life of the process, and a
         * URL sent once under de-duplication is skipped by every later de-duplicated dispatch,
         * whatever its action.
         */
        private var reportedUrls: MutableList<String> = ArrayList()

        const val singleColumnKey = "singleColumn"
        const val redPacketTokenKey = "redPacketToken"
        const val subIndexKey = "subIndex"
        private const val reportFeedbackUrlFailedKey = "report_feedbackUrl_failed"
        private const val feedbackUrlKey = "feedbackUrl"
        /**
         * typeOne and typeTwo are passed to reportFeedbackUrl as its second argument: typeOne for
         * plain feedback URLs, typeTwo for timestamped ones. The value travels with the URL into
         * OkHttpReportCallBack.
         */
        const val typeOne: Int = 1
        const val typeTwo: Int = 2
        const val typeThree: Int = 3
        const val typeFour: Int = 4

        /**
         * Compared against adItemDetail.subItemType in buildGoodItemTrackMap to set is_brand and
         * is_subsidy to "1" or "0".
         */
        private const val brandItemType: String = "BRAND_ITEM"
        private const val subsidyItemType: String = "SUBSIDY_ITEM"

        /**
         * Records a malformed report URL. url_starts_error holds "true" or "false" for whether the
         * URL begins with "//", that is, has no scheme; a null eurl or etype is sent as an empty
         * string, so all four keys are always present. It goes through the event-with-map tracker
         * call rather than ctrlClick.
         */
        fun reportTfsParamsError(reportUrl: String, eurl: String?, etype: String?) {
            val arg = HashMap<String, String>()
            arg.put("url_starts_error", reportUrl.startsWith("//").toString())
            arg.put("error_url", reportUrl)
            if (eurl == null) {
                arg.put("eurl", "")
            } else {
                arg.put("eurl", eurl)
            }
            if (etype == null) {
                arg.put("etype", "")
            } else {
                arg.put("etype", etype)
            }

            StatisticsTracker.ctrlClickEventWithMap("Page_CNAdSDK", "feeds_cpc_tfs_params_error", arg)
            MilavanLog.w("feeds_ads", "feeds_cpc_tfs_params_error")
        }

        /**
         * Reports a failed SDK click. Only non-empty arguments become map keys; a null or empty
         * pid leaves defaultPid at its initial value, which routes the event to Page_CNHome. The
         * same map then goes to MonitorManager as a failure of FeedItemSdkClick.
         */
        fun reportClickSdkFailed(errorCode: String?, errorMsg: String?, clickUrl: String?, pid: String?, clickId: String?) {
            val arg = HashMap<String, String>()

            // Holds the same event name the other branches spell out, so every page receives
            // cpc_item_sdk_click_faild.
            var buriedPoint: String = "cpc_item_sdk_click_faild"
            var defaultPid = "431046_1007"
            // Null and empty arguments are treated alike: neither adds a key.
            clickUrl?.let {
                if (!TextUtils.isEmpty(it)) {
                    arg.put("clickUrl", it)
                }
            }

            pid?.let {
                if (!TextUtils.isEmpty(it)) {
                    defaultPid = it
                    arg.put("pid", it)
                }
            }

            clickId?.let {
                if (!TextUtils.isEmpty(it)) {
                    arg.put("clickId", it)
                }
            }

            errorCode?.let {
                if (!TextUtils.isEmpty(it)) {
                    arg.put("errorCode", it)
                }
            }

            errorMsg?.let {
                if (!TextUtils.isEmpty(it)) {
                    arg.put("errorMsg", it)
                }
            }

            // Page choice by pid: "430904_1007" goes to Page_CNMailDetail, "430990_1006" to
            // Page_CNFindSimilar, anything else to Page_CNHome. For example, pid "" keeps the
            // default and lands on Page_CNHome with no pid key in the map.
            when(defaultPid) {
                "430904_1007" -> {
                    StatisticsTracker.ctrlClick("Page_CNMailDetail", "cpc_item_sdk_click_faild", arg)
                }
                "430990_1006" -> {
                    StatisticsTracker.ctrlClick("Page_CNFindSimilar", "cpc_item_sdk_click_faild", arg)
                }
                else -> {
                    StatisticsTracker.ctrlClick("Page_CNHome", buriedPoint, arg)
                }
            }
            MilavanLog.w("feeds_ads", "cpc_item_sdk_click_faild")

            // The failure record reuses the tracker map, so its contents match the event;
            // errorCode and errorMsg are passed as given, even when null or empty.
            MonitorManager.getInstance().recordFailure(
                "Page_Feed_Item",
                "FeedItemSdkClick",
                errorCode,
                errorMsg,
                arg)
        }

        /**
         * Success counterpart of reportClickSdkFailed: the same pid-to-page routing and default,
         * with resultUrl added when present and no error fields.
         */
        fun reportClickSdkSuccess(clickId: String?, pid: String?, clickUrl: String?, resultUrl: String?) {
            val arg = HashMap<String, String>()
            var buriedPoint: String = "cpc_item_sdk_click_success"

            var defaultPid: String = "431046_1007"

            clickId?.let {
                if (!TextUtils.isEmpty(it)) {
                    arg.put("clickId", it)
                }
            }

            pid?.let {
                if (!TextUtils.isEmpty(it)) {
                    arg.put("pid", it)
                    defaultPid = it
                }
            }

            clickUrl?.let {
                if (!TextUtils.isEmpty(it)) {
                    arg.put("clickUrl", it)
                }
            }

            resultUrl?.let {
                if (!TextUtils.isEmpty(it)) {
                    arg.put("resultUrl", it)
                }
            }
            when(defaultPid) {
                "430904_1007" -> {
                    StatisticsTracker.ctrlClick("Page_CNMailDetail", "cpc_item_sdk_click_success", arg)
                }
                "430990_1006" -> {
                    StatisticsTracker.ctrlClick("Page_CNFindSimilar", "cpc_item_sdk_click_success", arg)
                }
                else -> {
                    StatisticsTracker.ctrlClick("Page_CNHome", buriedPoint, arg)
                }
            }

            MilavanLog.w("feeds_ads", "cpc_item_sdk_click_success")

            // Uses the same FeedItemSdkClick point that reportClickSdkFailed uses for failures, so
            // success and failure share one metric.
            MonitorManager.getInstance().recordSuccess(
                "Page_Feed_Item",
                "FeedItemSdkClick",
                arg
            )
        }

        /**
         * Reports a click that bypassed the SDK. clickUrl is always present in the map, as "" when
         * empty. Only LD_NEW, Home and SIMILAR produce a tracker event; any other page source
         * sends nothing, yet the warning is still logged.
         */
        fun reportClickNotUseSdk(pageSource: CNRecommendView.PageSource, clickUrl: String) {
            val arg = HashMap<String, String>()
            if (!TextUtils.isEmpty(clickUrl)) {
                arg.put("clickUrl", clickUrl)
            } else {
                arg.put("clickUrl", "")
            }

            when(pageSource) {
                CNRecommendView.PageSource.LD_NEW -> {
                    StatisticsTracker.ctrlClick("Page_CNMailDetail", "cpc_item_click_not_use_sdk", arg)
                }
                CNRecommendView.PageSource.Home -> {
                    StatisticsTracker.ctrlClick("Page_CNHome", "cpc_item_click_not_use_sdk", arg)
                }
                CNRecommendView.PageSource.SIMILAR -> {
                    StatisticsTracker.ctrlClick("Page_CNFindSimilar", "cpc_item_click_not_use_sdk", arg)
                }
                else -> {}
            }
            MilavanLog.w("feeds_ads", "cpc_item_click_not_use_sdk")
        }

        /**
         * Log-only marker; resolveClickUrl calls it before each click URL is resolved.
         */
        fun logSdkClickReport() {
            MilavanLog.i("feeds_ads", "feeds_cpc_sdk_click_report")
        }

        //没有获取到sdk返回的ifs
        fun reportIfsEmpty(position: Int) {
            // position is sent in its string form; reportGoodItemClick passes the item index here
            // when an SDK item has no ifs.
            val arg = HashMap<String, String>()
            val buriedPoint: String = "cpc_feeds_ads_ifs_is_empty"

            arg.put("position", position.toString())
            StatisticsTracker.ctrlClickEventWithMap(
                "Page_CNHome",
                buriedPoint,
                arg)
            MilavanLog.i("feeds_ads", "track report ifs, but ifs is empty, position = $position")
        }

        /**
         * Log-only marker, called first by reportIfsExposure.
         */
        fun logIfsPrepareReport() {
            MilavanLog.i("feeds_ads", "track report ifs prepare report")
        }

        /**
         * Reports a successful ifs exposure. The order of steps matters: when the tracker call
         * runs, the map holds only pid, namespace and ifs_hash, and ifs is added to the same map
         * afterwards, so the FeedItemSdkExp monitor record carries it too.
         */
        fun reportIfsSuccess(ifs: String?, pid: String?, namespace: String?, ifsHash: String?) {
            val arg = HashMap<String, String>()
            var buriedPoint: String = "cpc_item_sdk_ifs_success"
            var defaultPid: String = "431046_1007"
            pid?.let {
                if (!TextUtils.isEmpty(it)) {
                    arg.put("pid", it)
                    defaultPid = it
                }
            }
            namespace?.let {
                if (!TextUtils.isEmpty(it)) {
                    arg.put("namespace", it)
                }
            }
            ifsHash?.let {
                if (!TextUtils.isEmpty(it)) {
                    arg.put("ifs_hash", it)
                }
            }

            // Same pid routing as the click reports, but through the event-with-map tracker call.
            when(defaultPid) {
                "430904_1007" -> {
                    StatisticsTracker.ctrlClickEventWithMap(
                        "Page_CNMailDetail",
                        "cpc_item_sdk_ifs_success",
                        arg
                    )
                }
                "430990_1006" -> {
                    StatisticsTracker.ctrlClickEventWithMap(
                        "Page_CNFindSimilar",
                        "cpc_item_sdk_ifs_success",
                        arg
                    )
                }
                else -> {
                    StatisticsTracker.ctrlClickEventWithMap(
                        "Page_CNHome",
                        buriedPoint,
                        arg
                    )
                }
            }

            MilavanLog.i("feeds_ads", "track cpc sdk report ifs success")
            // Added after the tracker call, so ifs was not in the map when the tracker event was
            // sent, but it is in the map handed to MonitorManager.
            ifs?.let {
                if (!TextUtils.isEmpty(it)) {
                    arg.put("ifs", it)
                }
            }

            MonitorManager.getInstance().recordSuccess(
                "Page_Feed_Item",
                "FeedItemSdkExp",
                arg
            )
        }

        /**
         * Failure counterpart of reportIfsSuccess: ifs is in the map from the start, error fields
         * are added when non-empty, and MonitorManager records a FeedItemSdkExp failure with the
         * raw error values.
         */
        fun reportIfsFailed(errorCode: String?, errorMsg: String?,
                            ifs: String?, pid: String?, namespace: String?, ifsHash: String?) {
            val arg = HashMap<String, String>()
            var buriedPoint: String
                    = "cpc_item_sdk_ifs_failed"

            var defaultPid: String = "431046_1007"

            ifs?.let {
                if (!TextUtils.isEmpty(it)) {
                    arg.put("ifs", it)
                }
            }

            pid?.let {
                if (!TextUtils.isEmpty(it)) {
                    arg.put("pid", it)
                    defaultPid = it
                }
            }
            namespace?.let {
                if (!TextUtils.isEmpty(it)) {
                    arg.put("namespace", it)
                }
            }

            ifsHash?.let {
                if (!TextUtils.isEmpty(it)) {
                    arg.put("ifs_hash", it)
                }
            }

            errorCode?.let {
                if (!TextUtils.isEmpty(it)) {
                    arg.put("errorCode", it)
                }
            }

            errorMsg?.let {
                if (!TextUtils.isEmpty(it)) {
                    arg.put("errorMsg", it)
                }
            }

            // Kotlin string templates print null values as "null", so this line shows missing
            // error values rather than skipping them.
            MilavanLog.i("feeds_ads", "track cpc sdk report ifs unknown error," +
                    "errorCode = $errorCode" +
                    ",errorMsg = $errorMsg")

            // Routed after logging, with the same pid-to-page rule as the click reports.
            when(defaultPid) {
                "430904_1007" -> {
                    StatisticsTracker.ctrlClick("Page_CNMailDetail", "cpc_item_sdk_ifs_failed", arg)
                }
                "430990_1006" -> {
                    StatisticsTracker.ctrlClick("Page_CNFindSimilar", "cpc_item_sdk_ifs_failed", arg)
                }
                else -> {
                    StatisticsTracker.ctrlClick("Page_CNHome", buriedPoint, arg)
                }
            }

            MonitorManager.getInstance().recordFailure(
                "Page_Feed_Item",
                "FeedItemSdkExp",
                errorCode,
                errorMsg,
                arg
            )
        }

        /**
         * Reports a fixed failure, errorCode "10001" with errorMsg "domain_not_right", always
         * under Page_CNHome. It uses the same cpc_item_sdk_ifs_failed event and FeedItemSdkExp
         * monitor point as reportIfsFailed, so both land in one metric.
         */
        fun reportIfsDomainError() {
            val arg = HashMap<String, String>()
            var buriedPoint: String = "cpc_item_sdk_ifs_failed"

            arg.put("errorCode", "10001")
            arg.put("errorMsg", "domain_not_right")

            StatisticsTracker.ctrlClick("Page_CNHome", buriedPoint, arg)

            // The error values are constants here, so this log line is always the same text.
            MilavanLog.i("feeds_ads", "track cpc sdk report ifs unknown error," +
                    "errorCode = ${"10001"} " +
                    ",errorMsg = ${"domain_not_right"}")

            MonitorManager.getInstance().recordFailure(
                "Page_Feed_Item",
                "FeedItemSdkExp",
                "10001",
                "domain_not_right",
                arg
            )
        }

        /**
         * Unlike reportClickNotUseSdk, every page source other than LD_NEW and SIMILAR, Home
         * included, falls to Page_CNHome, so an event is always sent. The URL goes under the ifs
         * key.
         */
        fun reportIfsNotUseSdk(url: String, cpcPageSource: CNRecommendView.PageSource) {
            val arg = HashMap<String, String>()
            arg.put("ifs", url)
            when(cpcPageSource) {
                CNRecommendView.PageSource.LD_NEW -> {
                    StatisticsTracker.ctrlClick("Page_CNMailDetail", "cpc_item_ifs_not_use_sdk", arg)
                }
                CNRecommendView.PageSource.SIMILAR -> {
                    StatisticsTracker.ctrlClick("Page_CNFindSimilar", "cpc_item_ifs_not_use_sdk", arg)
                }
                else -> {
                    StatisticsTracker.ctrlClick("Page_CNHome", "cpc_item_ifs_not_use_sdk", arg)
                }
            }

            MilavanLog.i("feeds_ads", "track use old method ifs report")
        }

        /**
         * Registers IfsKeyMonitor with the ad SDK for the seven listed keys. The early return on
         * isRegisterMonitor makes repeated calls do nothing once the SDK reports a monitor in
         * place.
         */
        fun registerIfsMonitor() {
            if (AlimamaAdvertising.instance().isRegisterMonitor) {
                return
            }

            // A TreeSet keeps the keys sorted and free of duplicates before they are handed over.
            val ifsMonitorKeySet = TreeSet<String>()
            ifsMonitorKeySet.add("ifs_request_success")
            ifsMonitorKeySet.add("ifs_request_fail")
            ifsMonitorKeySet.add("ifs_invalid_url")
            ifsMonitorKeySet.add("cpc_click_after")
            ifsMonitorKeySet.add("cpm_click_after")
            ifsMonitorKeySet.add("cpc_click_final_failed")
            ifsMonitorKeySet.add("cpm_click_final_failed")
            AlimamaAdvertising.instance().registerMonitor(IfsKeyMonitor(ifsMonitorKeySet))
        }


        /**
         * Builds an ifs exposure through the ad SDK with the application from ServiceLocator, then
         * sets namespace and pid before commit(). A null or empty namespace falls back to
         * "guoguo_cpc_ifs"; pid is set only when non-empty. commit() is called last, so both
         * settings are in place when it runs.
         */
        fun reportIfsExposure(ifs: String, pid: String?, namespace: String?) {
            AdsFeedsReportUtils.logIfsPrepareReport()
            val arg = AlimamaAdvertising.instance().buildIfsExposure(
                ServiceLocator.AppHolder.instance.application, ifs)
            if (!TextUtils.isEmpty(namespace)) {
                arg.withArgNamespace(namespace)
            } else {
                arg.withArgNamespace("guoguo_cpc_ifs")
            }
            if (!TextUtils.isEmpty(pid)) {
                arg.withArgPid(pid)
            }

            arg.commit()
        }

        /**
         * Resolves a click URL through the ad SDK, switched by the remote config key
         * use_new_click_api_for_cpc_ads, which defaults to "true". Only the exact string "true"
         * takes the first path and returns the URL the SDK hands back; any other value, such as
         * "TRUE", calls handleAdUrlForClickid and returns reportUrl unchanged.
         */
        fun resolveClickUrl(reportUrl: String, pid: String?): String {
            logSdkClickReport()
            val useNewApiConfig = OrangeConfigManager.getInstance()
                    .getConfig("advertise", "use_new_click_api_for_cpc_ads", "true")
            if (TextUtils.equals("true", useNewApiConfig)) {
                return AlimamaAdvertising.instance().handleAdUrl(reportUrl, true)
            } else {
                AlimamaAdvertising.instance().handleAdUrlForClickid(reportUrl)
                return reportUrl
            }
        }

        /**
         * Entry point for sending an action's feedback URLs. It returns at once when action or
         * contents is null or empty. Caller params are merged after the request id, so a caller
         * value for __CLIENT_REQ_ID__ replaces the looked-up one.
         */
        fun reportFeedbackUrls(action:String?, contents:List<CNAdxFeedbackUrlContent>?, needHandleClickId : Boolean, pageSource: CNRecommendView.PageSource, isRepeatedTts:Boolean?, params: HashMap<String, String>?) {
            if (action.isNullOrEmpty() || contents.isNullOrEmpty()) return
            var extraMap = HashMap<String,String>()
            var reqId: String? = null
            // Request ids are looked up only for Home, under "600", and LD_NEW, under "800";
            // SIMILAR and other sources add none.
            when(pageSource) {
                CNRecommendView.PageSource.Home -> {
                    reqId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["600"]
                }
                CNRecommendView.PageSource.LD_NEW -> {
                    reqId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["800"]
                }
                else -> {}
            }
            // Null or empty ids are skipped, so __CLIENT_REQ_ID__ is absent rather than blank.
            if(!reqId.isNullOrEmpty()){
                extraMap["__CLIENT_REQ_ID__"] = reqId
            }
            params?.let { if (it.isNotEmpty()) { extraMap.putAll(params) } }
            // When needHandleClickId is true, each plain URL is passed to resolveClickUrl just
            // before its request starts. The URL resolveClickUrl returns is not kept, so only the
            // SDK handling inside that call has effect.
            dispatchFeedbackReport(action, contents, isRepeatedTts, extraMap, object : IFeedbackReportCallBack{
                override fun onUrlsReportCallback(reportUrl: String?) {
                    if (needHandleClickId && !reportUrl.isNullOrEmpty()) {
                        resolveClickUrl(reportUrl!!, null)
                    }
                }
            })
        }

        /**
         * 反馈中心上报
         */
        private fun dispatchFeedbackReport(action:String?, contents:List<CNAdxFeedbackUrlContent>?,
                                           isRepeatedTts:Boolean?,
                                           map: HashMap<String, String>,
                                           back: IFeedbackReportCallBack?){
            if (action.isNullOrEmpty() || contents.isNullOrEmpty()) {
                return
            }
            // __TS__ is set after the caller's params were merged, so it replaces any __TS__ a
            // caller supplied. It reaches the ts and monitor URLs only, because reportUrls sends
            // its URLs without replacement.
            map["__TS__"] = System.currentTimeMillis().toString()
            var feedbackUrlContent : CNAdxFeedbackUrlContent? = null
            // Picks the first content whose action matches exactly; later entries with the same
            // action are ignored, and no match ends the dispatch with nothing sent.
            for (i in 0 until contents.size) {
                if (action == contents[i].action) {
                    feedbackUrlContent = contents[i]
                    break
                }
            }

            if (feedbackUrlContent == null) {
                return
            }

            // isRepeatedTts null or true gives isReport true, which sends every URL on each call;
            // false turns on de-duplication through reportedUrls. For example, two calls with
            // false and the same content send its URLs only on the first call.
            var isReport: Boolean = true
            if (isRepeatedTts != null) {
                isReport = isRepeatedTts
            }

            // Collects the raw URLs actually sent, before any parameter replacement, for the file
            // log below.
            var reportUrlList : MutableList<String> = ArrayList()
            // Order is ts URLs, then monitor URLs, then plain URLs; each step appends to
            // reportUrlList, so the log lists them in that order.
            reportTsUrls(feedbackUrlContent, isReport, map, reportUrlList)
            reportMonitorInfos(feedbackUrlContent, isReport, map, reportUrlList)
            reportUrls(feedbackUrlContent, isReport, reportUrlList, back)
            // The file log is written only when ADFileLogWrapper.checkValid() passes, and receives
            // the action with the raw URLs.
            if (ADFileLogWrapper.checkValid()){
                ADFileLogWrapper.writeRtbLog(action, reportUrlList)
            }
        }
        /**
         * Sends each timestamped URL after passing it and map through UrlParamReplacer.replace,
         * tagged typeTwo. De-duplication keys on the raw URL, so two sends of one URL with
         * different timestamps still count as the same URL.
         */
        private fun reportTsUrls(content: CNAdxFeedbackUrlContent?, isReport: Boolean, map: HashMap<String, String>, list: MutableList<String>?) {
            if (content == null || content.needHandleTsUrls == null || content.needHandleTsUrls.isNullOrEmpty()) {
                return
            } else {
                for (i in 0 until content.needHandleTsUrls.size) {
                    var tsUrl = content.needHandleTsUrls.get(i)
                    if (!isReport) {
                        // Checked and recorded before sending, so a URL is marked as reported even
                        // if its request later fails.
                        if (reportedUrls.contains(tsUrl)) {
                            continue
                        }
                        reportedUrls.add(tsUrl)
                    }
                    list?.add(tsUrl)
                    var realTsUrl = UrlParamReplacer.replace(tsUrl, map)
                    reportFeedbackUrl(realTsUrl, typeTwo)
                }
            }
        }

        /**
         * Same loop as reportTsUrls for monitorInfos, but the replaced URL goes to SlsLogger
         * instead of reportFeedbackUrl, so no HTTP request or report_feedbackUrl event is made
         * here.
         */
        private fun reportMonitorInfos(content: CNAdxFeedbackUrlContent?, isReport: Boolean, map: HashMap<String, String>, list: MutableList<String>?) {
            if (content == null || content.monitorInfos == null || content.monitorInfos.isNullOrEmpty()) {
                return
            } else {
                for (i in 0 until content.monitorInfos.size) {
                    var monitorUrl = content.monitorInfos.get(i)
                    if (!isReport) {
                        if (reportedUrls.contains(monitorUrl)) {
                            continue
                        }
                        reportedUrls.add(monitorUrl)
                    }
                    list?.add(monitorUrl)
                    var realUrl = UrlParamReplacer.replace(monitorUrl, map)
                    SlsLogger.getInstance().reportUrl(realUrl)
                }
            }
        }

        /**
         * Sends plain feedback URLs as they are, with no parameter replacement, tagged typeOne.
         * The callback fires for each URL that passes the de-duplication check, before its request
         * starts, and receives the raw URL.
         */
        private fun reportUrls(content: CNAdxFeedbackUrlContent?, isReport: Boolean, list: MutableList<String>?, back: IFeedbackReportCallBack?) {
            if (content == null || content.urls == null || content.urls.isNullOrEmpty()) {
                return
            } else {
                for (i in 0 until content.urls.size) {
                    var url = content.urls.get(i)
                    if (!isReport) {
                        if (reportedUrls.contains(url)) {
                            continue
                        }
                        reportedUrls.add(url)
                    }
                    list?.add(url)
                    back?.onUrlsReportCallback(url)
                    reportFeedbackUrl(url, typeOne)
                }
            }
        }

        /**
         * Sends one report URL: an empty URL is dropped with no event; otherwise a
         * report_feedbackUrl tracker event carries the URL under feedbackUrl, then
         * SimpleOkHttpHelper requests it with an OkHttpReportCallBack holding the URL and the type
         * value i. reportUrl, reportTsUrls and reportUrls all end here; reportMonitorInfos does
         * not.
         */
        fun reportFeedbackUrl(url: String, i: Int) {
            if (TextUtils.isEmpty(url)) {
                return
            }

            val map = HashMap<String, String>()
            map.put(feedbackUrlKey, url)
            StatisticsTracker.ctrlClick(
                "Page_CNAdSDK",
                "report_feedbackUrl",
                map)
            SimpleOkHttpHelper.getInstance().request(
                url,
                OkHttpReportCallBack(
                    url,
                    i
                )
            )
        }

        /**
         * Reports an ifs exposure for SDK items. With useSdk and a non-empty ifs it sends the
         * exposure under the item's externalPid and the fixed namespace, then commits an ads event
         * keyed by externalPid and itemId; with useSdk but an empty ifs it reports ifs-empty for
         * index. A null item or detail takes the non-SDK path.
         */
        fun reportGoodItemClick(goodItem: CNAdxRecommendGoodItem?, tab: CNRecommendTab?, index: Int) {
            if (goodItem != null && goodItem.adItemDetail != null && goodItem.adItemDetail!!.useSdk) {
                if (!TextUtils.isEmpty(goodItem.adItemDetail!!.ifs)) {
                    val ifs = goodItem.adItemDetail!!.ifs
                    AdsFeedsReportUtils.reportIfsExposure(
                        ifs,
                        goodItem.externalPid,
                        "guoguo_cpc_ifs"
                    )
                    // The key joins externalPid and itemId with an underscore; itemId is not
                    // checked for emptiness on this path.
                    CommerceAppMonitor.commitAdsEvent(1, goodItem.externalPid+"_"+goodItem.adItemDetail.itemId)
                } else {
                    AdsFeedsReportUtils.reportIfsEmpty(index)
                }
            } else {
                // Non-SDK path: a missing tab or pid leaves pid "", so item "123" yields the key
                // "_123"; an item with no itemId commits nothing.
                var pid = ""
                tab?.pid?.let {
                    pid =  it
                }
                if (goodItem != null && goodItem.adItemDetail != null && !TextUtils.isEmpty(goodItem.adItemDetail!!.itemId)) {
                    CommerceAppMonitor.commitAdsEvent(1, pid+"_"+goodItem.adItemDetail.itemId)
                }
            }
        }

        /**
         * Records a monitor event only for maps whose templateCode is exactly "fly_ad_picture".
         * The pic, picture-and-text, fly-video and SDK-render builders put templateCode into their
         * maps when the item has one; the good-item builder does so only through extraMap, and the
         * keyword builder never does.
         */
        fun reportFlyPictureEvent(point : String, arg : Map<String,String>?) {
            if (arg != null && !arg.isNullOrEmpty() && arg.containsKey("templateCode") && TextUtils.equals("fly_ad_picture", arg.get("templateCode"))) {
                MonitorManager.getInstance().recordNormalEvent(
                    "Page_Feed_Item",
                    point, arg
                )
            }
        }

        /**
         * Home-page click tracking with two modes. When the map has isNewTrack "true", the event
         * name comes from its customer_ut_name entry. Otherwise the name is 1-based from pos, so
         * pos 0 gives recommend_item_click_1, and the fly-picture check runs as well. A null map
         * takes the second path.
         */
        fun onTrackItemClick(pos: Int, buildTrackMap: HashMap<String, String>?) {
            if (buildTrackMap != null && TextUtils.equals("true", buildTrackMap.get("isNewTrack"))) {
                StatisticsTracker.ctrlClick("Page_CNHome", buildTrackMap.get("customer_ut_name"), buildTrackMap)
            } else {
                StatisticsTracker.ctrlClick("Page_CNHome", "recommend_item_click_" + (pos + 1), buildTrackMap)
                AdsFeedsReportUtils.reportFlyPictureEvent("FeedItemCli", buildTrackMap)
            }

        }

        /**
         * Same two modes as onTrackItemClick, with the page chosen by scene: "800" gives
         * Page_CNMailDetail, any other scene Page_CNHome. On the legacy path index 4 sends
         * recommend_item_click_5.
         */
        fun reportItemClick(index: Int, params: HashMap<String, String>?, scene: String) {
            var pageName: String = "Page_CNHome"
            if (TextUtils.equals(scene, "800")) {
                pageName = "Page_CNMailDetail"
            }

            if (params != null && TextUtils.equals("true", params.get("isNewTrack"))) {
                StatisticsTracker.ctrlClick(pageName, params.get("customer_ut_name"), params)
            } else {
                StatisticsTracker.ctrlClick(pageName, "recommend_item_click_" + (index + 1), params)
                AdsFeedsReportUtils.reportFlyPictureEvent("FeedItemCli", params)
            }
        }

        /**
         * Exposure counterpart of onTrackItemClick: sent through the event-with-map tracker call,
         * named recommend_item_real_display_ followed by position + 1 on the legacy path, and
         * checked against the FeedItemExp point for fly pictures.
         */
        fun onTrackItemShow(position: Int, buildTrackMap: HashMap<String, String>?) {
            if (buildTrackMap != null && TextUtils.equals("true", buildTrackMap.get("isNewTrack"))) {
                StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", buildTrackMap.get("customer_ut_name"), buildTrackMap)
            } else {
                StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "recommend_item_real_display_" + (position + 1), buildTrackMap)
                AdsFeedsReportUtils.reportFlyPictureEvent("FeedItemExp", buildTrackMap)
            }
        }

        /**
         * goodItem 与其他区别在于 sellPoints 上报需要转json
         */
        fun buildGoodItemTrackMap(
            trackMap: HashMap<String, String>, position: Int?,
            eventType: String, goodItem: CNAdxRecommendGoodItem?, pid: String?, pitId: String?, extraMap:HashMap<String,String>?): HashMap<String, String> {
            // The caller's map is reused: it is cleared first, so a null item or null adItemDetail
            // returns it empty. The fill runs inside a try; if any step throws, the keys put so
            // far stay, the rest are skipped, and the error is logged.
            if (trackMap.size > 0) {
                trackMap.clear()
            }
            if (goodItem != null && goodItem.adItemDetail != null) {
                try {
                    trackMap.put("eventType", eventType)
                    // Pid block, shaped the same in every builder. For "431046_1007" the request
                    // id comes from key "600" and isUserScroll from isSplashPreloadEnabled; for
                    // "430904_1007", key "800" and isPreloadReady; for "430990_1006", key "1430"
                    // with no isUserScroll. requestId and clientRequestId always get the same
                    // value, "" when absent. An empty pid adds no keys.
                    if (pid != null) {
                        if (!TextUtils.isEmpty(pid)) {
                            trackMap.put("pid", pid)
                        }

                        if (TextUtils.equals(pid, "431046_1007")) {
                            val requestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["600"]
                            trackMap.put("requestId", requestId ?: "")
                            val clientRequestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["600"]
                            trackMap.put("clientRequestId", clientRequestId ?: "")
                            if (AdsInfoUtils.isSplashPreloadEnabled()) {
                                trackMap.put("isUserScroll", "1")
                            } else {
                                trackMap.put("isUserScroll", "0")
                            }
                        } else if (TextUtils.equals(pid, "430904_1007")) {
                            val requestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["800"]
                            trackMap.put("requestId", requestId ?: "")
                            val clientRequestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["800"]
                            trackMap.put("clientRequestId", clientRequestId ?: "")
                            if (AdsInfoUtils.isPreloadReady()) {
                                trackMap.put("isUserScroll", "1")
                            } else {
                                trackMap.put("isUserScroll", "0")
                            }
                        } else if (TextUtils.equals(pid, "430990_1006")) {
                            val requestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["1430"]
                            trackMap.put("requestId", requestId ?: "")
                            val clientRequestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["1430"]
                            trackMap.put("clientRequestId", clientRequestId ?: "")
                        }
                    }

                    if (pitId != null) {
                        if (!TextUtils.isEmpty(pitId)) {
                            trackMap.put("pitId", pitId)
                        }
                    }

                    // From here each item field is copied only when non-empty, so an absent field
                    // leaves no key, unlike the fixed keys of the card builders below.
                    if (!TextUtils.isEmpty(goodItem.adItemDetail!!.itemId)) {
                        trackMap.put("itemId", goodItem.adItemDetail!!.itemId)
                    }

                    if (!TextUtils.isEmpty(goodItem.adItemDetail!!.adGroupId)) {
                        trackMap.put("adGroupId", goodItem.adItemDetail!!.adGroupId)
                    }

                    if (!TextUtils.isEmpty(goodItem.adItemDetail!!.sid)) {
                        trackMap.put("sid", goodItem.adItemDetail!!.sid)
                    }

                    // index is always present, as "" when position is null.
                    if (position != null) {
                        trackMap.put("index", position.toString())
                    } else {
                        trackMap.put("index", "")
                    }

                    // The category is written under both catid and catId.
                    if (!TextUtils.isEmpty(goodItem.adItemDetail!!.catId)) {
                        trackMap.put("catid", goodItem.adItemDetail!!.catId)
                        trackMap.put("catId", goodItem.adItemDetail!!.catId)
                    }

                    if (!TextUtils.isEmpty(goodItem.adItemDetail!!.isEnableRtRecommend)) {
                        trackMap.put("isEnableRtRecommend", goodItem.adItemDetail!!.isEnableRtRecommend)
                    }

                    if (!TextUtils.isEmpty(goodItem.adSource)) {
                        trackMap.put("adSource", goodItem.adSource)
                    }

                    if (!TextUtils.isEmpty(goodItem.adItemDetail!!.title)) {
                        trackMap.put("itemName", goodItem.adItemDetail!!.title)
                    }

                    if (!TextUtils.isEmpty(goodItem.adItemDetail!!.price)) {
                        trackMap.put("price", goodItem.adItemDetail!!.price)
                    }

                    if (!TextUtils.isEmpty(goodItem.adItemDetail!!.promotionPrice)) {
                        trackMap.put("promotionPrice", goodItem.adItemDetail!!.promotionPrice)
                    }

                    // sellPoints is serialized with fastjson into one JSON string, since the map
                    // holds only strings.
                    if (goodItem.adItemDetail!!.sellPoints != null) {
                        var sellPoints = JSON.toJSONString(goodItem.adItemDetail!!.sellPoints)
                        trackMap.put("sellPoints", sellPoints)
                    }
                    // longPicture is "0" only when the parsed creativeRatio is exactly 1.0; any
                    // other result of RatioUtils.parseRatio gives "1".
                    if (RatioUtils.parseRatio(goodItem.adItemDetail!!.creativeRatio) == 1.0) {
                        trackMap.put("longPicture", "0")
                    } else {
                        trackMap.put("longPicture", "1")
                    }

                    // isVideo is "1" exactly when the detail has a non-empty videoUrl.
                    if (!TextUtils.isEmpty(goodItem.adItemDetail!!.videoUrl)) {
                        trackMap.put("isVideo", "1")
                    } else {
                        trackMap.put("isVideo", "0")
                    }

                    if (!TextUtils.isEmpty(goodItem.adItemDetail!!.abType)) {
                        trackMap.put("abType", goodItem.adItemDetail!!.abType)
                    }

                    // is_subsidy and is_brand are each "1" only for an exact subItemType match, so
                    // at most one of them is "1".
                    if (TextUtils.equals(goodItem.adItemDetail!!.subItemType, subsidyItemType)) {
                        trackMap.put("is_subsidy", "1")
                    } else {
                        trackMap.put("is_subsidy", "0")
                    }

                    if (TextUtils.equals(goodItem.adItemDetail!!.subItemType, brandItemType)) {
                        trackMap.put("is_brand", "1")
                    } else {
                        trackMap.put("is_brand", "0")
                    }

                    // templateId is stored as text, and isSearchKeyword is fixed at "0" for good
                    // items.
                    trackMap.put("templateId", goodItem.templateId.toString())
                    trackMap.put("isSearchKeyword", "0")

                    if (goodItem.adItemDetail!!.isShowFindSimilar) {
                        trackMap.put("isShowFindSimilar", "1")
                    } else {
                        trackMap.put("isShowFindSimilar", "0")
                    }

                    // uniqueKey is always present, as "" when the item has none.
                    if (TextUtils.isEmpty(goodItem.uniqueKey)) {
                        trackMap.put("uniqueKey", "")
                    } else {
                        trackMap.put("uniqueKey", goodItem.uniqueKey)
                    }
                    // isPlayGuideMask appears only when the item has a guide mask with a non-empty
                    // base64FileUrl and showGuideMask is set; its value then follows the Lottie
                    // switch. Otherwise the key is absent, not "0".
                    if (goodItem.adItemDetail != null
                            && goodItem.adItemDetail!!.guideMask != null
                            && !TextUtils.isEmpty(goodItem.adItemDetail!!.guideMask.base64FileUrl)
                            && goodItem.adItemDetail!!.showGuideMask) {
                        if (LottieSwitchHelper.isLottieOpen()) {
                            trackMap.put("isPlayGuideMask", "1")
                        } else {
                            trackMap.put("isPlayGuideMask", "0")
                        }
                    }
                    // extraMap is merged last, so its entries replace any key set above, such as
                    // index.
                    if (extraMap != null ){
                        if (!extraMap.isNullOrEmpty()) {
                            trackMap.putAll(extraMap)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    MilavanLog.e(TAG, "build track params error,error msg = " + e.message)
                }

            }

            return trackMap
        }

        /**
         * Fills the caller's map for a picture card, with the same clearing, try block and pid
         * block as the good-item builder. Only templateId, showContentUrl, adSource, templateCode
         * and uniqueKey come from the item; index and subIndex come from the arguments.
         */
        fun buildPicTrackMap(
            trackMap: HashMap<String, String>, position: Int, subIndex: Int,
            eventType: String, picItem: CNAdxRecommendPicItem?, pid: String?,
            extraMap:HashMap<String,String>?): HashMap<String, String> {
            if (trackMap.size > 0) {
                trackMap.clear()
            }
            // A null item or detail returns the cleared map.
            if (picItem != null && picItem.adItemDetail != null) {
                try {
                    trackMap.put("eventType", eventType)
                    if (pid != null && !TextUtils.isEmpty(pid)) {
                        trackMap.put("pid", pid)
                        if (TextUtils.equals(pid, "431046_1007")) {
                            val requestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["600"]
                            trackMap.put("requestId", requestId ?: "")
                            val clientRequestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["600"]
                            trackMap.put("clientRequestId", clientRequestId ?: "")
                            if (AdsInfoUtils.isSplashPreloadEnabled()) {
                                trackMap.put("isUserScroll", "1")
                            } else {
                                trackMap.put("isUserScroll", "0")
                            }
                        } else if (TextUtils.equals(pid, "430904_1007")) {
                            val requestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["800"]
                            trackMap.put("requestId", requestId ?: "")
                            val clientRequestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["800"]
                            trackMap.put("clientRequestId", clientRequestId ?: "")
                            if (AdsInfoUtils.isPreloadReady()) {
                                trackMap.put("isUserScroll", "1")
                            } else {
                                trackMap.put("isUserScroll", "0")
                            }
                        } else if (TextUtils.equals(pid, "430990_1006")) {
                            val requestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["1430"]
                            trackMap.put("requestId", requestId ?: "")
                            val clientRequestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["1430"]
                            trackMap.put("clientRequestId", clientRequestId ?: "")
                        }
                    }

                    trackMap.put("templateId", picItem.templateId.toString())
                    if (!TextUtils.isEmpty(picItem.adItemDetail!!.showContentUrl)) {
                        trackMap.put("showContentUrl", picItem.adItemDetail!!.showContentUrl)
                    }
                    // From here item-specific keys get fixed values; marketingTag and benefitPoint
                    // appear in these maps but not in the good-item map.
                    trackMap.put("itemId", "")
                    trackMap.put("adGroupId", "")
                    trackMap.put("sid", "")
                    trackMap.put("index", position.toString())
                    trackMap.put("catid", "")
                    trackMap.put("catId", "")
                    trackMap.put("isEnableRtRecommend", "")
                    trackMap.put("adSource", picItem.adSource)
                    trackMap.put("itemName", "")
                    trackMap.put("price", "")
                    trackMap.put("promotionPrice", "")
                    trackMap.put("marketingTag", "")
                    trackMap.put("longPicture", "0")
                    trackMap.put("benefitPoint", "0")
                    trackMap.put("isVideo", "0")
                    trackMap.put("subIndex", subIndex.toString())//标识组件的不同位置
                    trackMap.put("abType", "")
                    trackMap.put("is_subsidy", "0")
                    trackMap.put("is_brand", "0")
                    if (!TextUtils.isEmpty(picItem.templateCode)) {
                        trackMap.put("templateCode", picItem.templateCode)
                    }
                    trackMap.put("isSearchKeyword", "0")
                    trackMap.put("isShowFindSimilar", "0")
                    if (TextUtils.isEmpty(picItem.uniqueKey)) {
                        trackMap.put("uniqueKey", "")
                    } else {
                        trackMap.put("uniqueKey", picItem.uniqueKey)
                    }
                    // extraMap overrides any value above, including the item's templateCode that
                    // reportFlyPictureEvent checks.
                    if (extraMap != null ){
                        if (!extraMap.isNullOrEmpty()) {
                            trackMap.putAll(extraMap)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    MilavanLog.e(TAG, "build pic track params error,error msg = " + e.message)
                }

            }

            return trackMap
        }
        /**
         * Identical to buildPicTrackMap key for key, for a picture-and-text item; keep the two in
         * step when editing either.
         */
        fun buildPictureAndTextTrackMap(
                trackMap: HashMap<String, String>, position: Int, subIndex: Int,
                eventType: String, picItem: CNAdxRecommendPictureAndTextItem?, pid: String?, extraMap: HashMap<String, String>?): HashMap<String, String> {
            if (trackMap.size > 0) {
                trackMap.clear()
            }
            if (picItem != null && picItem.adItemDetail != null) {
                try {
                    trackMap.put("eventType", eventType)
                    if (pid != null && !TextUtils.isEmpty(pid)) {
                        trackMap.put("pid", pid)
                        if (TextUtils.equals(pid, "431046_1007")) {
                            val requestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["600"]
                            trackMap.put("requestId", requestId ?: "")
                            val clientRequestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["600"]
                            trackMap.put("clientRequestId", clientRequestId ?: "")
                            if (AdsInfoUtils.isSplashPreloadEnabled()) {
                                trackMap.put("isUserScroll", "1")
                            } else {
                                trackMap.put("isUserScroll", "0")
                            }
                        } else if (TextUtils.equals(pid, "430904_1007")) {
                            val requestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["800"]
                            trackMap.put("requestId", requestId ?: "")
                            val clientRequestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["800"]
                            trackMap.put("clientRequestId", clientRequestId ?: "")
                            if (AdsInfoUtils.isPreloadReady()) {
                                trackMap.put("isUserScroll", "1")
                            } else {
                                trackMap.put("isUserScroll", "0")
                            }
                        } else if (TextUtils.equals(pid, "430990_1006")) {
                            val requestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["1430"]
                            trackMap.put("requestId", requestId ?: "")
                            val clientRequestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["1430"]
                            trackMap.put("clientRequestId", clientRequestId ?: "")
                        }
                    }

                    trackMap.put("templateId", picItem.templateId.toString())
                    if (!TextUtils.isEmpty(picItem.adItemDetail!!.showContentUrl)) {
                        trackMap.put("showContentUrl", picItem.adItemDetail!!.showContentUrl)
                    }
                    trackMap.put("itemId", "")
                    trackMap.put("adGroupId", "")
                    trackMap.put("sid", "")
                    trackMap.put("index", position.toString())
                    trackMap.put("catid", "")
                    trackMap.put("catId", "")
                    trackMap.put("isEnableRtRecommend", "")
                    trackMap.put("adSource", picItem.adSource)
                    trackMap.put("itemName", "")
                    trackMap.put("price", "")
                    trackMap.put("promotionPrice", "")
                    trackMap.put("marketingTag", "")
                    trackMap.put("longPicture", "0")
                    trackMap.put("benefitPoint", "0")
                    trackMap.put("isVideo", "0")
                    trackMap.put("subIndex", subIndex.toString())//标识组件的不同位置
                    trackMap.put("abType", "")
                    trackMap.put("is_subsidy", "0")
                    trackMap.put("is_brand", "0")
                    if (!TextUtils.isEmpty(picItem.templateCode)) {
                        trackMap.put("templateCode", picItem.templateCode)
                    }
                    trackMap.put("isSearchKeyword", "0")
                    trackMap.put("isShowFindSimilar", "0")
                    if (TextUtils.isEmpty(picItem.uniqueKey)) {
                        trackMap.put("uniqueKey", "")
                    } else {
                        trackMap.put("uniqueKey", picItem.uniqueKey)
                    }
                    if (extraMap != null) {
                        if (!extraMap.isNullOrEmpty()) {
                            trackMap.putAll(extraMap)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    MilavanLog.e(TAG, "build pic track params error,error msg = " + e.message)
                }

            }

            return trackMap
        }

        /**
         * Keyword-card map. Unlike the other builders it has no try block and no extraMap, writes
         * eventType after the pid block, and is the only one that sets isSearchKeyword to "1". It
         * adds no templateCode, so reportFlyPictureEvent never fires for these maps.
         */
        fun buildKeywordTrackMap(
                trackMap: HashMap<String, String>, position: Int, subIndex: Int,
                eventType: String, keywordTrackItem: CNAdxRecommendKeywordItem?, pid: String?): HashMap<String, String> {
            if (trackMap.size > 0) {
                trackMap.clear()
            }
            if (keywordTrackItem != null && keywordTrackItem.adItemDetail != null) {
                if (pid != null) {
                    if (!TextUtils.isEmpty(pid)) {
                        trackMap.put("pid", pid)
                    }
                    if (TextUtils.equals(pid, "431046_1007")) {
                        val requestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["600"]
                        trackMap.put("requestId", requestId ?: "")
                        val clientRequestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["600"]
                        trackMap.put("clientRequestId", clientRequestId ?: "")
                        if (AdsInfoUtils.isSplashPreloadEnabled()) {
                            trackMap.put("isUserScroll", "1")
                        } else {
                            trackMap.put("isUserScroll", "0")
                        }
                    } else if (TextUtils.equals(pid, "430904_1007")) {
                        val requestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["800"]
                        trackMap.put("requestId", requestId ?: "")
                        val clientRequestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["800"]
                        trackMap.put("clientRequestId", clientRequestId ?: "")
                        if (AdsInfoUtils.isPreloadReady()) {
                            trackMap.put("isUserScroll", "1")
                        } else {
                            trackMap.put("isUserScroll", "0")
                        }
                    } else if (TextUtils.equals(pid, "430990_1006")) {
                        val requestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["1430"]
                        trackMap.put("requestId", requestId ?: "")
                        val clientRequestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["1430"]
                        trackMap.put("clientRequestId", clientRequestId ?: "")
                    }
                }

                trackMap.put("eventType", eventType)
                trackMap.put("templateId", keywordTrackItem!!.templateId.toString())
                trackMap.put("itemId", "")
                trackMap.put("adGroupId", "")
                trackMap.put("sid", "")
                trackMap.put("index", position.toString())
                trackMap.put("catid", "")
                trackMap.put("catId", "")
                trackMap.put("isEnableRtRecommend", "")
                trackMap.put("adSource", keywordTrackItem.adSource)
                trackMap.put("itemName", "")
                trackMap.put("price", "")
                trackMap.put("promotionPrice", "")
                trackMap.put("marketingTag", "")
                trackMap.put("longPicture", "0")
                trackMap.put("benefitPoint", "0")
                trackMap.put("isVideo", "0")
                trackMap.put("subIndex", subIndex.toString())//标识组件的不同位置
                trackMap.put("abType", "")
                trackMap.put("is_subsidy", "0")
                trackMap.put("is_brand", "0")
                trackMap.put("isSearchKeyword", "1")
                trackMap.put("isShowFindSimilar", "0")
                if (TextUtils.isEmpty(keywordTrackItem.uniqueKey)) {
                    trackMap.put("uniqueKey", "")
                } else {
                    trackMap.put("uniqueKey", keywordTrackItem.uniqueKey)
                }
            }

            return trackMap
        }

        /**
         * Fly-video map: the picture-card layout with isVideo set to "1".
         */
        fun buildFlyVideoTrackMap(trackMap: HashMap<String, String>, position: Int,
                                  subIndex: Int,
                                  eventType: String, flyVideTrackItem: CNAdxRecommendFlyVideoItem?, pid: String?,extraMap: HashMap<String,String>?): HashMap<String, String> {
            if (trackMap.size > 0) {
                trackMap.clear()
            }
            if (flyVideTrackItem != null && flyVideTrackItem.adItemDetail != null) {
                try {
                    trackMap.put("eventType", eventType)
                    if (pid != null && !TextUtils.isEmpty(pid)) {
                        trackMap.put("pid", pid)
                        if (TextUtils.equals(pid, "431046_1007")) {
                            val requestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["600"]
                            trackMap.put("requestId", requestId ?: "")
                            val clientRequestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["600"]
                            trackMap.put("clientRequestId", clientRequestId ?: "")
                            if (AdsInfoUtils.isSplashPreloadEnabled()) {
                                trackMap.put("isUserScroll", "1")
                            } else {
                                trackMap.put("isUserScroll", "0")
                            }
                        } else if (TextUtils.equals(pid, "430904_1007")) {
                            val requestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["800"]
                            trackMap.put("requestId", requestId ?: "")
                            val clientRequestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["800"]
                            trackMap.put("clientRequestId", clientRequestId ?: "")
                            if (AdsInfoUtils.isPreloadReady()) {
                                trackMap.put("isUserScroll", "1")
                            } else {
                                trackMap.put("isUserScroll", "0")
                            }
                        } else if (TextUtils.equals(pid, "430990_1006")) {
                            val requestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["1430"]
                            trackMap.put("requestId", requestId ?: "")
                            val clientRequestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["1430"]
                            trackMap.put("clientRequestId", clientRequestId ?: "")
                        }
                    }

                    trackMap.put("templateId", flyVideTrackItem.templateId.toString())
                    if (!TextUtils.isEmpty(flyVideTrackItem.adItemDetail!!.showContentUrl)) {
                        trackMap.put("showContentUrl", flyVideTrackItem.adItemDetail!!.showContentUrl)
                    }
                    trackMap.put("itemId", "")
                    trackMap.put("adGroupId", "")
                    trackMap.put("sid", "")
                    trackMap.put("index", position.toString())
                    trackMap.put("catid", "")
                    trackMap.put("catId", "")
                    trackMap.put("isEnableRtRecommend", "")
                    trackMap.put("adSource", flyVideTrackItem.adSource)
                    trackMap.put("itemName", "")
                    trackMap.put("price", "")
                    trackMap.put("promotionPrice", "")
                    trackMap.put("marketingTag", "")
                    trackMap.put("longPicture", "0")
                    trackMap.put("benefitPoint", "0")
                    trackMap.put("isVideo", "1")
                    trackMap.put("subIndex", subIndex.toString())//标识组件的不同位置
                    trackMap.put("abType", "")
                    trackMap.put("is_subsidy", "0")
                    trackMap.put("is_brand", "0")
                    if (!TextUtils.isEmpty(flyVideTrackItem.templateCode)) {
                        trackMap.put("templateCode", flyVideTrackItem.templateCode)
                    }
                    trackMap.put("isSearchKeyword", "0")
                    trackMap.put("isShowFindSimilar", "0")
                    if (TextUtils.isEmpty(flyVideTrackItem.uniqueKey)) {
                        trackMap.put("uniqueKey", "")
                    } else {
                        trackMap.put("uniqueKey", flyVideTrackItem.uniqueKey)
                    }
                    if (extraMap != null ){
                        if (!extraMap.isNullOrEmpty()) {
                            trackMap.putAll(extraMap)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    MilavanLog.e(TAG, "build fly video track params error,error msg = " + e.message)
                }

            }

            return trackMap
        }


        /**
         * SDK-rendered card map. Its pid block handles only "431046_1007" and "430904_1007"; pid
         * "430990_1006" gets a pid key but no requestId or clientRequestId. It leaves out the
         * fixed empty item keys of the other card builders and adds renderType and a sdkViewModel
         * JSON string.
         */
        fun buildSdkRenderTrackMap(
                trackMap: HashMap<String, String>, position: Int,
                eventType: String, sdkRenderItem: CNAdxRecommendSDKRenderItem?, pid: String?,extraMap: HashMap<String,String>?): HashMap<String, String> {
            if (trackMap.size > 0) {
                trackMap.clear()
            }
            if (sdkRenderItem != null && sdkRenderItem.adItemDetail != null) {
                try {
                    trackMap.put("eventType", eventType)
                    if (pid != null && !TextUtils.isEmpty(pid)) {
                        trackMap.put("pid", pid)
                        if (TextUtils.equals(pid, "431046_1007")) {
                            val requestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["600"]
                            trackMap.put("requestId", requestId ?: "")
                            val clientRequestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["600"]
                            trackMap.put("clientRequestId", clientRequestId ?: "")
                            if (AdsInfoUtils.isSplashPreloadEnabled()) {
                                trackMap.put("isUserScroll", "1")
                            } else {
                                trackMap.put("isUserScroll", "0")
                            }
                        } else if (TextUtils.equals(pid, "430904_1007")) {
                            val requestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["800"]
                            trackMap.put("requestId", requestId ?: "")
                            val clientRequestId = AdsHttpReportUtils.reportTracker.getRequestIdMap()["800"]
                            trackMap.put("clientRequestId", clientRequestId ?: "")
                            if (AdsInfoUtils.isPreloadReady()) {
                                trackMap.put("isUserScroll", "1")
                            } else {
                                trackMap.put("isUserScroll", "0")
                            }
                        }
                    }

                    trackMap.put("templateId", sdkRenderItem.templateId.toString())
                    if (!TextUtils.isEmpty(sdkRenderItem.sdkViewModel.imageUrl)) {
                        trackMap.put("showContentUrl", sdkRenderItem.sdkViewModel.imageUrl)
                    }
                    trackMap.put("index", position.toString())
                    trackMap.put("adSource", sdkRenderItem.adSource)
                    if (!TextUtils.isEmpty(sdkRenderItem.templateCode)) {
                        trackMap.put("templateCode", sdkRenderItem.templateCode)
                    }
                    // renderType is always present, as "" when the item's type is empty.
                    if (!TextUtils.isEmpty(sdkRenderItem.type)) {
                        trackMap.put("renderType", sdkRenderItem.type)
                    } else {
                        trackMap.put("renderType", "")
                    }
                    if (!TextUtils.isEmpty(sdkRenderItem.uniqueKey)) {
                        trackMap.put("uniqueKey", sdkRenderItem.uniqueKey)
                    } else {
                        trackMap.put("uniqueKey", "")
                    }
                    trackMap.put("isSearchKeyword", "0")
                    // The six view-model fields are packed into one fastjson object, each
                    // defaulting to "" when null, then stored as a single JSON string under
                    // sdkViewModel.
                    var jsonObject = JSONObject()
                    jsonObject.put("imageUrl", sdkRenderItem.sdkViewModel?.imageUrl ?: "")
                    jsonObject.put("videoUrl", sdkRenderItem.sdkViewModel?.videoUrl ?: "")
                    jsonObject.put("title", sdkRenderItem.sdkViewModel?.title ?: "")
                    jsonObject.put("subTitle", sdkRenderItem.sdkViewModel?.subTitle ?: "")
                    jsonObject.put("advertiserLogo", sdkRenderItem.sdkViewModel?.advertiserLogo ?: "")
                    jsonObject.put("imageMode", sdkRenderItem.sdkViewModel?.imageMode ?: "")

                    trackMap.put("sdkViewModel", JSONObject.toJSONString(jsonObject))

                    if (TextUtils.isEmpty(sdkRenderItem.uniqueKey)) {
                        trackMap.put("uniqueKey", "")
                    } else {
                        trackMap.put("uniqueKey", sdkRenderItem.uniqueKey)
                    }
                    if (extraMap != null ){
                        if (!extraMap.isNullOrEmpty()) {
                            trackMap.putAll(extraMap)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    MilavanLog.e(TAG, "build sdk recommend track params error,error msg = " + e.message)
                }

            }

            return trackMap
        }

        /**
         * 构建 item 埋点参数
         */
        fun buildItemTrackMap(itemData: JSONObject, params: HashMap<String, String>?): HashMap<String, String>{
            // Builds a fresh map from a feed item's JSON, renaming some fields on the way: id
            // becomes postId and index becomes sequenceId. Values are read with fastjson
            // getString, which gives null for a missing key, and are put as they come.
            var arg = HashMap<String, String>()
            arg.put("titleTag", itemData.getString("titleTag"))
            arg.put("mainTag", itemData.getString("mainTag"))
            arg.put("subTag", itemData.getString("subTag"))
            arg.put("bottomTag", itemData.getString("bottomTag"))
            arg.put("postId", itemData.getString("id"))
            arg.put("traceId", itemData.getString("traceId"))
            arg.put("sequenceId", itemData.getString("index"))
            arg.put("positionId", itemData.getString("positionId"))
            arg.put("pageNum", itemData.getString("pageNum"))
            val sceneCode = itemData.getString("sceneCode")
            arg.put("sceneCode", sceneCode)
            // sceneCode "logisticDetail" selects pid "2_1"; any other value, null included, gives
            // "1_1".
            if (TextUtils.equals(sceneCode, "logisticDetail")) {
                arg.put("pid", "2_1")
            } else {
                arg.put("pid", "1_1")
            }
            arg.put("traceInfo", itemData.getString("traceInfo"))
            arg.put("terminalInfo", FeedsFooterUtils.getTerminalInfo()) //设备信息
            // followTag is added only when authorAvatar is a non-empty object with a non-empty
            // followRelationType.
            if (itemData.containsKey("authorAvatar")){
                val followObj :JSONObject? = itemData.getJSONObject("authorAvatar")
                if(followObj != null && !followObj.isEmpty()) {
                    val followRelationType = itemData.getJSONObject("authorAvatar").getString("followRelationType")
                    if (!followRelationType.isNullOrEmpty()) {
                        arg.put("followTag", followRelationType) //关注状态
                    }
                }
            }

            // Caller params go in last and replace any key above, such as pid.
            if (params != null && !params.isEmpty()) {
                arg.putAll(params)
            }
            return arg
        }

        /**
         * Lets reportFeedbackUrls see each plain feedback URL as it is sent; reportUrls calls it
         * once per URL that survives de-duplication, with the raw URL.
         */
        interface IFeedbackReportCallBack{
            fun onUrlsReportCallback(reportUrl:String?)
        }
    }
}
