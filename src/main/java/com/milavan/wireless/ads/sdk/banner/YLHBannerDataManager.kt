package com.milavan.wireless.ads.sdk.banner

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.ads.bean.YLHSdkBannerBean
import com.milavan.wireless.ads.utils.AdsFeedsReportUtils
import com.milavan.wireless.recommend.CNRecommendView
import com.milavan.wireless.recommend.entity.CNAdxFeedbackUrlContent
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError

/**
 * Loads the YLH (优量汇) SDK banner of the logistic detail page: one ad per load, kept here for
 * YLHSdkBannerView to bind, its material handed back as a YLHSdkBannerBean JSON.
 */
class YLHBannerDataManager {
    companion object {
        private const val TAG = "YLHBannerDataManager"

        // Java callers reach the companion as INSTANCE
        @JvmField val INSTANCE = this

        private var bannerAdData: NativeUnifiedADData? = null

        /** The ad of the last successful load, null before one or after clearAd. */
        fun getBannerAdData(): NativeUnifiedADData? {
            return bannerAdData
        }

        /**
         * Requests one ad for the SDK position adCode. The feedback urls are reported with the
         * request, its failure, and the end of the load.
         */
        fun loadBanner(adCode: String?, extras: HashMap<String, String>?, feedbackUrls: List<CNAdxFeedbackUrlContent>?, back: YLHBannerCallBack) {
            val adListener: NativeADUnifiedListener = object : NativeADUnifiedListener {
                override fun onNoAD(error: AdError?) {
                    val errorMsg = error?.errorMsg ?: "sdk load error"
                    MilavanLog.i(TAG, "loadBanner no ad: $errorMsg")
                    back.loadFail(errorMsg)
                    AdsFeedsReportUtils.reportFeedbackUrls("REQUEST_SDK_FAIL", feedbackUrls, false, CNRecommendView.PageSource.UNKOWN, true, extras)
                }

                override fun onADLoaded(ylhDataList: List<NativeUnifiedADData>?) {
                    val adData = ylhDataList?.firstOrNull()
                    if (adData == null || !adData.isValid) {
                        back.loadFail("sdk response data empty")
                        return
                    }
                    clearAd()
                    bannerAdData = adData
                    val bean = YLHSdkBannerBean()
                    bean.adPatternType = adData.adPatternType
                    bean.title = adData.title
                    bean.desc = adData.desc
                    bean.imgUrl = adData.imgUrl
                    bean.iconUrl = adData.iconUrl
                    bean.isAppAd = if (adData.isAppAd) "1" else "0"
                    bean.feedbackUrls = feedbackUrls
                    AdsFeedsReportUtils.reportFeedbackUrls("FINISH_LOAD", feedbackUrls, false, CNRecommendView.PageSource.UNKOWN, true, extras)
                    back.loadSuccess(JSON.parseObject(JSON.toJSONString(bean)))
                }
            }
            AdsFeedsReportUtils.reportFeedbackUrls("REQUEST_SDK", feedbackUrls, false, CNRecommendView.PageSource.UNKOWN, true, extras)
            NativeUnifiedAD(ServiceLocator.env.application, adCode, adListener, null).loadData(1)
        }

        /** Destroys the kept ad. */
        fun clearAd() {
            bannerAdData?.destroy()
            bannerAdData = null
        }

        interface YLHBannerCallBack {
            fun loadFail(errorMsg: String?)

            fun loadSuccess(jsonObject: JSONObject)
        }
    }
}
