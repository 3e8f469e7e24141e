/*
 * Sends tracking feedback for a splash ad when an ad event (the action string) happens. Every
 * public entry in the companion routes to one of two reportAdxRtbFeedBackUrls overloads. When the
 * ad has item detail, processFeedbackUrls fills placeholder values into the caller's map, picks
 * the feedback URL set for that action and sends its URLs. Otherwise the action is only written to
 * the file log and the splash log. Successful HTTP responses call back into uploadSplashLog, and
 * the dedupedFeedbackUrls list is shared by every call.
 */
package com.milavan.wireless.homepage.rpc.rtb.utils

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.velrinix.wrieless.advertisement.ui.util.AdUrlUtils
import com.velrinix.wrieless.advertisement.ui.util.SimpleOkHttpHelper
import com.milavan.log.MilavanLog
import com.milavan.wireless.ads.utils.AdsHttpReportUtils
import com.milavan.wireless.ads.utils.sls.SlsLogger
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager
import com.milavan.wireless.homepage.view.util.DisplayAdLogUtils as SplashRtbLogger
import com.milavan.wireless.mtop.datamodel.SplashAdsDTO
import com.milavan.wireless.recommend.entity.CNAdxFeedbackUrlContent
import com.milavan.wireless.utils.debug.ADFileLogWrapper
import unnamed.StatisticsTracker
import java.io.IOException

/**
 * Has no instance state; all behaviour lives in the companion object and is called statically.
 */
class AdxRtbReportUtils {

    companion object {

        /**
         * Readable from outside but only assignable inside this class; it is the tag on warnings
         * logged when a feedback request fails.
         */
        var TAG = "AdxRtbReportUtils"
            private set

        /**
         * Key for the failed URL in the tracking map built in onFailure.
         */
        private var feedbackUrlKey = "feedbackUrl"
        /**
         * Key for the exception message in the same failure tracking map.
         */
        private var errorMessageKey = "errorMessage"
        /**
         * Event name used both for empty-URL reports and for HTTP failure reports.
         */
        private var failedReportEvent = "report_feedbackUrl_failed"

        //按Orange配置的来源需要去重的反馈URL
        val dedupedFeedbackUrls = ArrayList<CNAdxFeedbackUrlContent>()

        // Callers reach these reports in several forms; each is the same report.
        @JvmField val companion = this
        /**
         * The forms without firstShow go to the three-argument overload, so the real-time client
         * request id is used rather than the prefetch one.
         */
        fun report(action: String, splashAdsDTO: SplashAdsDTO?, replaceParamsMap: HashMap<String, String>) =
            reportAdxRtbFeedBackUrls(action, splashAdsDTO, replaceParamsMap)
        /**
         * The firstShow forms pass it on as isPrefetch, which picks the prefetch client request
         * id.
         */
        fun report(action: String, splashAdsDTO: SplashAdsDTO?, firstShow: Boolean, replaceParamsMap: HashMap<String, String>) =
            reportAdxRtbFeedBackUrls(action, splashAdsDTO, firstShow, replaceParamsMap)
        fun reportEvent(action: String, splashAdsDTO: SplashAdsDTO?, replaceParamsMap: HashMap<String, String>) =
            reportAdxRtbFeedBackUrls(action, splashAdsDTO, replaceParamsMap)
        fun reportEvent(action: String, splashAdsDTO: SplashAdsDTO?, firstShow: Boolean, replaceParamsMap: HashMap<String, String>) =
            reportAdxRtbFeedBackUrls(action, splashAdsDTO, firstShow, replaceParamsMap)
        fun reportRequestEvent(action: String, splashAdsDTO: SplashAdsDTO?, firstShow: Boolean, replaceParamsMap: HashMap<String, String>) =
            reportAdxRtbFeedBackUrls(action, splashAdsDTO, firstShow, replaceParamsMap)
        fun reportSdkEvent(action: String, splashAdsDTO: SplashAdsDTO?, firstShow: Boolean, replaceParamsMap: HashMap<String, String>) =
            reportAdxRtbFeedBackUrls(action, splashAdsDTO, firstShow, replaceParamsMap)

        /**
         * Returns at once without a material mapper. With adItemDetail, the splash log callback
         * passes necessaryBehavior as true, and it runs once per successful HTTP response, so
         * three successful URLs upload the log three times.
         */
        fun reportAdxRtbFeedBackUrls(
            action: String,
            splashAdsDTO: SplashAdsDTO?,
            replaceParamsMap: HashMap<String, String>
        ) {
            // A null splashAdsDTO also ends here, because the safe call yields null.
            if (splashAdsDTO?.materialContentMapper == null) {
                return
            }

            // Without item detail no URL is sent; necessaryBehavior is worked out from
            // adFeedbackUrls and the splash log is uploaded once, right away.
            if (splashAdsDTO?.materialContentMapper?.adItemDetail != null) {
                processFeedbackUrls(action, splashAdsDTO, false, replaceParamsMap){
                    uploadSplashLog(action, true)
                }
            } else {
                var necessaryBehavior = AdUrlUtils.isNecessaryBehavior(
                    action,
                    splashAdsDTO?.materialContentMapper?.adFeedbackUrls
                )
                ADFileLogWrapper.writeRtbLog(action, splashAdsDTO?.materialContentMapper?.adFeedbackUrls)
                uploadSplashLog(action, necessaryBehavior)
            }
        }

        /**
         * Same flow as the three-argument overload, except firstShow is forwarded as isPrefetch.
         */
        fun reportAdxRtbFeedBackUrls(
            action: String,
            splashAdsDTO: SplashAdsDTO?,
            firstShow: Boolean,
            replaceParamsMap: HashMap<String, String>
        ) {
            if (splashAdsDTO?.materialContentMapper == null) {
                return
            }

            if (splashAdsDTO?.materialContentMapper?.adItemDetail != null) {
                processFeedbackUrls(action, splashAdsDTO, firstShow, replaceParamsMap){
                    uploadSplashLog(action, true)
                }
            } else {
                var necessaryBehavior = AdUrlUtils.isNecessaryBehavior(
                    action,
                    splashAdsDTO?.materialContentMapper?.adFeedbackUrls
                )
                ADFileLogWrapper.writeRtbLog(action, splashAdsDTO?.materialContentMapper?.adFeedbackUrls)
                uploadSplashLog(action, necessaryBehavior)
            }
        }

        /**
         * Mutates the caller's map in place. It needs adItemDetail to be non-null, since the
         * material branches read it without a null check; both callers check this first.
         */
        private fun processFeedbackUrls(
            behavior: String?, splashAdsDTO: SplashAdsDTO, isPrefetch: Boolean,
            map: HashMap<String, String>, dispatchSplashLog: () -> Unit) {
            val feedbackUrls = splashAdsDTO?.materialContentMapper?.feedbackUrls
            val source = splashAdsDTO?.materialContentMapper?.source

            // Returns before the map is touched, so an empty action or an empty URL set list
            // leaves the caller's map unchanged.
            if (TextUtils.isEmpty(behavior) || feedbackUrls.isNullOrEmpty()) {
                return
            }
            // Set on every call and overwrites any timestamp the caller supplied.
            map.put("__TS__", System.currentTimeMillis().toString())
            // A missing or null id becomes an empty string and is not put in the map, so any id
            // already in the caller's map stays.
            var reqId = if (isPrefetch)
                (AdsHttpReportUtils.clientReqIdMap.get(AdsHttpReportUtils.prefetchReqIdKey) as String?)?:""
            else (AdsHttpReportUtils.clientReqIdMap.get(AdsHttpReportUtils.realTimeReqIdKey) as String?)?:""
            if (!TextUtils.isEmpty(reqId)) {
                map.put("__CLIENT_REQ_ID__", reqId)
            }
            // Material placeholders are added only for actions other than these three success
            // events.
            if (!TextUtils.equals(behavior, "GET_CACHE_AD_SUCCESS")
                && !TextUtils.equals(behavior, "GET_AD_SUCCESS")
                && !TextUtils.equals(behavior, "CACHE_AD_DATA_SUCCESS")
            ) {
                // An image gives type 1 and the image id; a video gives type 2 and the video id.
                // An empty mime that isVideoAd reports as video also gives 2. Any other mime adds
                // nothing.
                if (TextUtils.equals(splashAdsDTO?.materialContentMapper?.splashMime, "image")) {
                    map.put("__MATERIAL_TYPE__", "1")
                    if (!TextUtils.isEmpty(splashAdsDTO.materialContentMapper.adItemDetail.imageId)) {
                        map.put("__MATERIAL_ID__", splashAdsDTO.materialContentMapper.adItemDetail.imageId ?: "")
                    }
                } else if (TextUtils.equals(splashAdsDTO?.materialContentMapper?.splashMime, "video")) {
                    map.put("__MATERIAL_TYPE__", "2")
                    if (!TextUtils.isEmpty(splashAdsDTO.materialContentMapper.adItemDetail.videoId)) {
                        map.put("__MATERIAL_ID__", splashAdsDTO.materialContentMapper.adItemDetail.videoId ?: "")
                    }
                } else if (
                    TextUtils.isEmpty(splashAdsDTO?.materialContentMapper?.splashMime)
                    && AdxRtbTransformUtils.isVideoAd(splashAdsDTO)
                ) {
                    map.put("__MATERIAL_TYPE__", "2")
                    if (!TextUtils.isEmpty(splashAdsDTO.materialContentMapper.adItemDetail.videoId)) {
                        map.put("__MATERIAL_ID__", splashAdsDTO.materialContentMapper.adItemDetail.videoId ?: "")
                    }
                }
            }

            // Collects every URL handed off in this call, used only for the file log at the end.
            val delivered = ArrayList<String>()
            var targetFeedbackUrlContent: CNAdxFeedbackUrlContent? = null
            // The first set whose action equals the behavior wins; later sets with the same action
            // are ignored.
            for (urlSet in feedbackUrls) {
                if (behavior == urlSet.action) {
                    targetFeedbackUrlContent = urlSet
                    break
                }
            }
            // If no set matches, nothing is sent and nothing is written to the file log.
            targetFeedbackUrlContent?.let {targetContent ->
                var needDeduplication = false
                // The config is read and parsed on each call. When it is absent, the default list
                // holds only "10", so only that source is deduplicated.
                var deduplicationSourceArray = JSON.parseArray(
                    OrangeConfigManager.getInstance().getConfig("advertise", "need_deduplication_source", "[\"10\"]")
                )
                // Sources are compared as strings; one not in the list skips deduplication
                // entirely.
                for (i in 0..deduplicationSourceArray.size - 1) {
                    if (TextUtils.equals(deduplicationSourceArray.getString(i), source)) {
                        needDeduplication = true
                        break
                    }
                }
                // The entry is recorded before any request is made. A later call with a content
                // the list already contains is tracked once as ignored and returns without sending
                // anything, whatever happened to the first sends.
                if (needDeduplication) {
                    //去除重复的
                    if (dedupedFeedbackUrls.contains(targetContent)) {
                        //发生重复时只上报一次忽略事件
                        var dupMap = HashMap<String?, String?>()
                        dupMap.put("action", targetContent?.action)
                        StatisticsTracker.ctrlClick("Page_CNAdSDK", "ignore_duplication_feedbackurl", dupMap)
                        return
                    } else {
                        dedupedFeedbackUrls.add(targetContent)
                    }
                }

                // These URLs get placeholder replacement from the map and are then requested over
                // HTTP.
                if (targetContent.needHandleTsUrls != null && targetContent.needHandleTsUrls.size > 0) {
                    for (i in 0..targetContent.needHandleTsUrls.size - 1) {
                        val needHandleUrl = AdUrlUtils.replaceParams(
                            targetContent.needHandleTsUrls[i] as String,
                            map
                        )
                        delivered.add(needHandleUrl)
                        sendFeedbackUrl(needHandleUrl, dispatchSplashLog, true)
                    }
                }

                //监测链接替换参数后交给SLS上报，不直接请求
                if (targetContent.monitorInfos != null && targetContent.monitorInfos.size > 0) {
                    // Monitor URLs are filled the same way but handed to the SLS logger instead of
                    // being requested, so they never trigger the splash log callback.
                    for (i in 0..targetContent.monitorInfos.size - 1) {
                        val needHandleUrl = AdUrlUtils.replaceParams(
                            targetContent.monitorInfos[i] as String,
                            map
                        )
                        delivered.add(needHandleUrl)
                        SlsLogger.getInstance().reportMonitorUrl(needHandleUrl)
                    }
                }

                // Plain URLs are sent as they are, with no placeholder replacement.
                if (targetContent.urls != null && targetContent.urls.size > 0) {
                    for (i in 0..targetContent.urls.size - 1) {
                        delivered.add(targetContent.urls[i])
                        sendFeedbackUrl(targetContent.urls[i], dispatchSplashLog, true)
                    }
                }

                // The file log is written only when the wrapper reports itself valid.
                if (ADFileLogWrapper.checkValid()) {
                    ADFileLogWrapper.writeRtbLog(behavior, delivered)
                }
            }
        }

        /**
         * Only EXPOSURE, CLICK, SKIP and FINISH map to log keys; any other action, or a false
         * necessaryBehavior, uploads nothing.
         */
        private fun uploadSplashLog(behavior: String?, necessaryBehavior: Boolean) {
            if (necessaryBehavior) {
                if (TextUtils.equals(behavior, "EXPOSURE")) {
                    SplashRtbLogger.uploadLog("splash_rtb_exposure_url")
                } else if (TextUtils.equals(behavior, "CLICK")) {
                    SplashRtbLogger.uploadLog("splash_rtb_feedback_click_url")
                } else if (TextUtils.equals(behavior, "SKIP")) {
                    SplashRtbLogger.uploadLog("splash_rtb_feedback_skip_url")
                } else if (TextUtils.equals(behavior, "FINISH")) {
                    SplashRtbLogger.uploadLog("splash_rtb_finish_url")
                }
            }
        }

        /**
         * iSLog only picks the wording of the failure warning; every call in this class passes
         * true.
         */
        private fun sendFeedbackUrl(url: String, dispatchSplashLog: () -> Unit, iSLog: Boolean) {
            // An empty URL is reported as a failure event and no request is made, so the callback
            // never runs for it.
            if (TextUtils.isEmpty(url)) {//if is empty执行默认的失败上报
                StatisticsTracker.ctrlClickEventPlain("feeds_back_url_empty", failedReportEvent)
                return
            }
            SimpleOkHttpHelper.getInstance().request(url, object : SimpleOkHttpHelper.OkHttpResponseCallBack {
                // A failed request records the URL and the exception message under
                // failedReportEvent and does not invoke the callback.
                override fun onFailure(ex: IOException) {
                    val map = HashMap<String, String?>()
                    map.put(feedbackUrlKey, url)
                    map.put(errorMessageKey, ex.message)
                    StatisticsTracker.ctrlClick("Page_CNAdSDK", failedReportEvent, map)

                    if (iSLog) {
                        MilavanLog.w(TAG,"track milaVan feedbackUrl recommend data onFail, error message = " + ex.message)
                    } else {
                        MilavanLog.w(TAG,"track mm feedbackUrl recommend data onFail, error message = " + ex.message)
                    }
                }

                // Only a response reaching this callback triggers the splash log upload passed in
                // by the caller.
                override fun onResponse() {
                    dispatchSplashLog.invoke()
                }
            })
        }
    }
}
