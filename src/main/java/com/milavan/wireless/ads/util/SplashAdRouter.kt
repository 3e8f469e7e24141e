/*
 * Opens the target page for a tapped splash ad by walking its landing entries in order until one
 * of them opens. routeSplashAds passes each entry to routeLanding, which picks a route by
 * open_type: deep-link entries go to routeDeepLink, and every other entry opens its URL directly.
 * routeDeepLink tries the deep link first and falls back to the H5 URL. Each outcome is written to
 * the splash log or the click and Adx RTB reports. No state is shared between calls apart from the
 * log tag.
 */
package com.milavan.wireless.ads.util

import android.app.Activity
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.milavan.log.MilavanLog
import com.milavan.wireless.ads.utils.AdsRouterManager
import com.milavan.wireless.homepage.rpc.rtb.utils.AdxRtbReportUtils
import com.milavan.wireless.homepage.view.util.AdsUTHelper
import com.milavan.wireless.homepage.view.util.AdsUtil
import com.milavan.wireless.mtop.datamodel.Landing
import com.milavan.wireless.mtop.datamodel.SplashAdsDTO
import com.milavan.wireless.utils.URLUtils

/**
 * 开屏广告路由处理类
 * 负责根据广告数据跳转到相应的目标页面
 */
object SplashAdRouter {

    private const val TAG = "AdsSplashRouterUtil"

    /**
     * 处理开屏广告路由
     */
    fun routeSplashAds(
        context: Activity,
        splashData: SplashAdsDTO?,
        needCloseSplash: Boolean,
        extraInfo: HashMap<String, String>?
    ) {
        // A null ad, or an ad with no landing entries, returns without routing or reporting.
        splashData?.let { ad ->
            if (ad.materialContentMapper?.landing?.isNotEmpty() == true) {
                val landingSize: Int = ad.materialContentMapper?.landing?.size ?: 0
                if (landingSize <= 0) {
                    val argFly = HashMap<String, String>()
                    argFly["source"] = ad.adsDataSource
                    AdsUtil.reportSplashLog(
                        "ads info is empty, try to router splash detail with landing error", true,
                        "ads_splash_router_detail_use_landing_empty", argFly
                    )
                    return
                }
                MilavanLog.i(TAG, "landing size: $landingSize")
                var isJumpSuccess = false
                // 依次尝试每个落地页，成功即停止
                for (landing in ad.materialContentMapper?.landing.orEmpty()) {
                    // A true result can also mean that the H5 fallback inside routeDeepLink
                    // opened, not the deep link itself. False moves the loop on to the next entry.
                    isJumpSuccess = routeLanding(context, ad, landing, needCloseSplash, extraInfo)
                    if (isJumpSuccess) {
                        val argSuc = HashMap<String, String>()
                        argSuc["source"] = ad.adsDataSource
                        // This records the open type of the entry that succeeded, not of the first
                        // entry.
                        argSuc["openType"] = "" + landing.open_type
                        AdsUtil.reportSplashLog(
                            "router to splash detail with landing success", true,
                            "ads_splash_router_detail_use_landing", argSuc
                        )
                        MilavanLog.i(TAG, "jump success")
                        break
                    }
                }
                // This is reached only when every entry returned false, because a success breaks
                // out of the loop.
                if (!isJumpSuccess) {
                    val argErr = HashMap<String, String>()
                    argErr["source"] = ad.adsDataSource
                    argErr["landingSize"] = "" + landingSize
                    // This reports the open type of the first entry, not the last one tried. For
                    // example, if landings [12, 1] both fail, it reports "12".
                    argErr["openType"] = "" + ad.materialContentMapper?.landing!![0].open_type
                    AdsUtil.reportSplashLog(
                        "try to router splash detail with landing error, go to home page", true,
                        "ads_splash_router_detail_use_landing_error", argErr
                    )
                }
            }
        }
    }

    private fun routeLanding(
        activity: Activity,
        ads: SplashAdsDTO?,
        landing: Landing,
        needCloseSplash: Boolean,
        extraInfo: HashMap<String, String>?
    ): Boolean {
        var res = false
        // Only type 12 takes a different route. Type 1 and any other value both open landing.url
        // through routeUrl, and the branch for 1 only adds a log line.
        when (landing.open_type) {
            1 -> {
                MilavanLog.i(TAG, "handle new jump : webview")
                res = AdsRouterManager.routeUrl(landing.url, false, activity, needCloseSplash)
            }
            12 -> {
                MilavanLog.i(TAG, "handle new jump : deep link")
                res = routeDeepLink(activity, ads, needCloseSplash, landing, extraInfo)
            }
            else -> res = AdsRouterManager.routeUrl(landing.url, false, activity, needCloseSplash)
        }
        return res
    }

    @Suppress("LocalVariableName")
    private fun routeDeepLink(
        activity: Activity,
        ads: SplashAdsDTO?,
        needCloseSplash: Boolean,
        landing: Landing,
        extraInfo: HashMap<String, String>?
    ): Boolean {
        var deepLinkUrl = ""
        // The deep link stays empty when landing.url is empty, and it is trimmed otherwise.
        if (!TextUtils.isEmpty(landing.url)) deepLinkUrl = landing.url.trim()
        // The fallback uses the untrimmed landing.url when no H5 URL is set.
        val _h5Url = if (TextUtils.isEmpty(landing.h5Url)) landing.url else landing.h5Url
        // A non-null map is needed here because it is handed to every Adx RTB report below.
        val extraInfoRes = extraInfo ?: hashMapOf()
        // The deep link is skipped only when both checks fail, meaning the ad has no item detail
        // and the URL does not match a native schema. In that case it is reported as invalid and
        // the code goes straight to the H5 URL.
        if (!AdsUtil.hasAdItemDetail(ads) &&
            !URLUtils.matchNativeSchema(landing.url)
        ) {
            AdsUtil.onAlimamaAdEvent(ads, "10003", "splash_ads_url_invalid:$deepLinkUrl")
            AdsUTHelper.reportUrlInvalid(deepLinkUrl)
            AdsUTHelper.reportCallToEnd(ads, false, _h5Url)

            // Adx Rtb 上报
            AdxRtbReportUtils.report("LAUNCH_FAIL", ads, extraInfoRes)

            return AdsRouterManager.routeUrl(_h5Url, false, activity, needCloseSplash)
        }
        run feedback@ {
            val feedbackUrls = ads?.materialContentMapper?.feedbackUrls ?: arrayListOf()
            feedbackUrls.forEach { fbItem ->
                if (TextUtils.equals(
                        fbItem.action,
                        "LAUNCH_FAIL"
                    )) {
                    val feedbackJsonStr = JSON.toJSONString(fbItem)
                    return@feedback
                }
            }
        }
        // This defaults to "9261" and becomes "9262" only when the item detail's focusPosition
        // equals "home_icons_area".
        var promotionId = "9261"
        if (ads?.materialContentMapper?.adItemDetail != null) {
            if (ads.materialContentMapper!!.adItemDetail?.focusPosition != null &&
                TextUtils.equals(
                    ads.materialContentMapper!!.adItemDetail!!.focusPosition,
                    "home_icons_area"
                )
            ) {
                promotionId = "9262"
            }
        }
        // On success, the click is reported with the deep-link URL. On failure, it is reported
        // with the H5 URL.
        if (AdsRouterManager.tryDeepLink(deepLinkUrl, _h5Url, activity, false, needCloseSplash, promotionId)) {
            AdsUTHelper.reportCallToEnd(ads, true, deepLinkUrl)
            MilavanLog.i(TAG, "handle new jump deep link true")

            // Adx Rtb 上报
            AdxRtbReportUtils.report("TRY_DEEP_LINK", ads, extraInfoRes)

            return true
        } else {
            AdsUTHelper.reportCallToEnd(ads, false, _h5Url)
            MilavanLog.i(TAG, "handle new jump deep link false")

            // Adx Rtb 上报
            AdxRtbReportUtils.report("LAUNCH_FAIL", ads, extraInfoRes)

            // The return value is the fallback's result, so false here means both the deep link
            // and the H5 URL failed.
            return AdsRouterManager.routeUrl(_h5Url, false, activity, needCloseSplash)
        }
    }
}
