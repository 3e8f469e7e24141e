/*
 * Loads one in-feed ad from the ad SDK for a given scene and position, turns the result into a
 * CNAdxRecommendSDKRenderItem and hands it back through LoadCSJFeedsCallBack. loadFeedsAd builds
 * the AdSlot from the load token in the input JSON, reuses or creates a TTAdNative, reports the
 * request feedback URLs and starts the SDK load. FeedLoadListener receives the result, caches the
 * first TTFeedAd and calls resolveAdData, which copies SDK fields into the view model according to
 * the ad's image mode. Two companion-level maps keyed by scene and then position hold the native
 * loaders and the loaded ads. getFeedAd, destroyFeedAd and clearScene read or release those maps.
 */
package com.milavan.wireless.ads.sdk.feeds

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.FilterWord
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.milavan.log.MilavanLog
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.ads.utils.AdsFeedsReportUtils
import com.milavan.wireless.recommend.CNRecommendView
import com.milavan.wireless.recommend.entity.CNMarketingTagItem
import com.milavan.wireless.recommend.entity.sdk.CNAdxRecommendSDKFeedbackInfo
import com.milavan.wireless.recommend.entity.sdk.CNAdxRecommendSDKFeedbackMainTag
import com.milavan.wireless.recommend.entity.sdk.CNAdxRecommendSDKFeedbackSubTag
import com.milavan.wireless.recommend.entity.sdk.CNAdxRecommendSDKRenderItem
import com.milavan.wireless.recommend.entity.sdk.CNAdxRecommendSDKViewModel

class CSJFeedsDataManager {
    /**
     * All state lives in the companion, so every caller shares the same two caches, and the same
     * scene and position pair always addresses the same slot.
     */
    companion object {
        private var TAG = "CSJFeedsDataManager"

        /**
         * Maps scene to position to loader. Entries are written on every loadFeedsAd call and
         * emptied only by clearScene.
         */
        private var feedsTTNativeMap: HashMap<String, HashMap<Int, TTAdNative>> =
            HashMap<String, HashMap<Int, TTAdNative>>()
        /**
         * Maps scene to position to the last ad loaded there. Only onFeedAdLoad writes it, and it
         * does so before resolution, so an ad that fails to resolve is still cached.
         */
        private var feedsTTAdMap: HashMap<String, HashMap<Int, TTFeedAd>> =
            HashMap<String, HashMap<Int, TTFeedAd>>()

        /**
         * Used by the video and live branches of resolveAdData when neither the SDK cover image
         * nor the input JSON supplies a placeholder image URL.
         */
        private var defaultPlaceHolderUrl: String =
            "https://gw.alicdn.com/imgextra/i2/O1CN01CwLbPt1R3hG9B9iom_!!6000000002056-2-tps-513-1077.png"

        /**
         * 加载穿山甲信息流
         */
        fun loadFeedsAd(
            csjFeedsDataObj: JSONObject, position: Int, scene: String,
            callback: LoadCSJFeedsCallBack
        ) {
            // A null slot means the input JSON, its adItemDetail or its sdkAdLoadToken was empty.
            // The load stops with error code 100001 and the SDK is never called.
            val adSlot = buildAdSlot(csjFeedsDataObj)
            if (adSlot == null) {
                callback.loadFail(
                    csjFeedsDataObj,
                    100001,
                    "用 adm 加载穿山甲信息流加载失败，原因是生成 AdSlot 为空",
                    position,
                    scene
                )
                return
            }
            //可建于业务方进行缓存 确保同一position优先从map中获取
            val ttAdNative: TTAdNative
            // The loader is looked up by scene, then by position. A missing scene, a missing
            // position or a null inner map each fall back to a new loader. After clearScene the
            // scene key still exists with an empty inner map, so the next load takes the
            // position-miss branch and creates a fresh loader.
            if (!feedsTTNativeMap.containsKey(scene)) {
                ttAdNative = TTAdSdk.getAdManager()
                    .createAdNative(ServiceLocator.env.application)
            } else {
                ttAdNative = feedsTTNativeMap[scene]?.let {
                    if (it.containsKey(position)) {
                        it[position]
                    } else {
                        TTAdSdk.getAdManager()
                            .createAdNative(ServiceLocator.env.application)
                    }
                } ?: TTAdSdk.getAdManager()
                    .createAdNative(ServiceLocator.env.application)
            }
            // Stores the chosen loader under scene and position, creating the inner map on first
            // use, so a later load for the same pair reuses it.
            if (feedsTTNativeMap[scene] == null) {
                feedsTTNativeMap[scene] = HashMap()
            }
            feedsTTNativeMap[scene]!![position] = ttAdNative
            // The input is parsed here only to send the request report. resolveAdData parses the
            // same JSON again on its own, so a parse failure here just skips the report and the
            // load still goes ahead.
            var adData: CNAdxRecommendSDKRenderItem? = null
            try {
                adData = csjFeedsDataObj.toJavaObject(CNAdxRecommendSDKRenderItem::class.java)
            } catch (e: Exception) {
                MilavanLog.e(
                    TAG,
                    "buildFeedsItemWithAdm parse detail item error,error msg = " + e.message
                )
            }
            adData?.let {
                // Scene "800" is reported with the LD_NEW page source and every other scene with
                // Home. When adItemDetail is absent, allowRepeatReport defaults to true.
                val pageSource =
                    if (TextUtils.equals(scene, "800")) CNRecommendView.PageSource.LD_NEW else CNRecommendView.PageSource.Home
                AdsFeedsReportUtils.reportFeedbackUrls("REQUEST_SDK",
                    it.feedbackUrls,
                    false,
                    pageSource,
                    it.adItemDetail?.allowRepeatReport ?: true,
                    HashMap<String, String>())
            }

            // The load is asynchronous. Its outcome reaches the caller only through
            // FeedLoadListener, which calls exactly one of loadFail or loadSuccess.
            ttAdNative.loadFeedAd(adSlot, FeedLoadListener(csjFeedsDataObj, position, scene,  callback))
        }

        /**
         * Returns null when nothing has loaded for this scene and position yet. It also returns
         * ads already destroyed through destroyFeedAd, because that method leaves them in the
         * cache.
         */
        fun getFeedAd(scene: String, position: Int): TTFeedAd? {
            return feedsTTAdMap[scene]?.get(position)
        }

        /**
         * Needs a non-empty object with a non-empty adItemDetail that holds a non-empty
         * sdkAdLoadToken. The token goes to withBid, and the request asks for one ad with a 640 by
         * 320 image size.
         */
        private fun buildAdSlot(csjFeedsDataObj: JSONObject): AdSlot? {
            if (csjFeedsDataObj.isEmpty() || csjFeedsDataObj.getJSONObject("adItemDetail")
                    .isNullOrEmpty()
            ) {
                MilavanLog.e(TAG, "获取 adSlot 失败，adItemDetail 有误")
                return null
            }
            val adItemDetail = csjFeedsDataObj.getJSONObject("adItemDetail")
            if (TextUtils.isEmpty(adItemDetail.getString("sdkAdLoadToken"))) {
                MilavanLog.e(TAG, "获取 adSlot 失败， sdkAdLoadToken 有误")
                return null
            }
            val bidExtra = adItemDetail.getString("sdkAdLoadToken")
            val adSlot: AdSlot = AdSlot.Builder()
                .withBid(bidExtra)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build()
            return adSlot
        }

        /**
         * 销毁指定 scene 下缓存的广告并清空缓存
         */
        fun clearScene(scene: String) {
            // Each cached ad in the scene is destroyed first, then both inner maps are emptied.
            // The scene keys themselves remain in the maps.
            val csjAds = feedsTTAdMap[scene]
            if (csjAds != null) {
                for ((_, ad) in csjAds) {
                    ad.destroy()
                }
            }
            feedsTTAdMap[scene]?.clear()
            feedsTTNativeMap[scene]?.clear()
        }

        fun destroyFeedAd(scene: String, position: Int) {
            //销毁信息流广告但仍会保留ad对象
            val getTTAd = feedsTTAdMap[scene]
            val ad = getTTAd?.get(position)
            if (ad != null) {
                ad.destroy()
            }
        }

        /**
         * Returns null when the JSON cannot be parsed or the image mode is unsupported.
         * FeedLoadListener turns that null into error 100003.
         */
        private fun resolveAdData(
            ad: TTFeedAd, scene: String,
            position: Int, csjFeedsDataObj: JSONObject
        ): CNAdxRecommendSDKRenderItem? {
            var adData: CNAdxRecommendSDKRenderItem? = null
            try {
                adData =
                    csjFeedsDataObj.toJavaObject(CNAdxRecommendSDKRenderItem::class.java)
            } catch (e: Exception) {
                MilavanLog.e(
                    TAG,
                    "CNAdxRecommendSDKRenderItem obtainFeedsAdData 数据处理异常, e：${e.message}"
                )
            }

            if (adData == null) {
                return null
            }

            // These fields are written only when adItemDetail was present in the JSON. The source
            // is fixed at "22", the same value the monitor events below report.
            adData.adItemDetail?.apply {
                source = "22"
                this.position = position
                this.scene = scene
            }

            // The image mode is stored on the view model before the check, and it selects the
            // render type. Mode 166 maps to the live type, 15 to video and 16 to picture. Any
            // other mode records a monitor event and makes the method return null.
            var imageMode: Int = ad.imageMode
            adData.sdkViewModel.imageMode = imageMode.toString()
            when (imageMode) {
                166 -> {
                    adData.type = "fly_ad_third_party_live"
                }

                15 -> {
                    adData.type = "fly_ad_third_party_video"
                }

                16 -> {
                    adData.type = "fly_ad_third_party_picture"
                }

                else -> {
                    val monitorArgs = HashMap<String, String>()
                    monitorArgs["type"] = imageMode.toString()
                    monitorArgs["adSource"] = "22"
                    MonitorManager.getInstance().recordNormalEvent(
                        "Page_Feed_Item",
                        "ThirdPartySDKReturnUnsupportedType",
                        monitorArgs
                    )

                    MilavanLog.e(
                        TAG,
                        "invalid imageMode in feeds adsData and imageMode = $imageMode"
                    )
                    return null
                }
            }
            MilavanLog.i(TAG, "imageMode is $imageMode")

            val viewModel = adData.sdkViewModel
            val adDetail = adData.adItemDetail

            // The title and subtitle come from the SDK ad and overwrite whatever the JSON held. In
            // the live branch the title may be replaced again by the author nickname.
            viewModel.title = ad.title
            viewModel.subTitle = ad.description

            ad.icon?.let {
                viewModel.advertiserLogo = it.imageUrl
            }

            adData.position = position

            // Must run after the view model exists. It rebuilds the dislike tags from the SDK's
            // filter words.
            fillFeedbackInfo(ad, viewModel)

            viewModel.advertiserSource = ad.source
            viewModel.interactionType = ad.interactionType.toString()

            // pro_type is copied only when the SDK's extra info holds it. Otherwise the parsed
            // view model keeps its own proType.
            val proType = ad.mediaExtraInfo["pro_type"] as Int?
            if (proType != null) {
                viewModel.proType = proType.toString()
            }

            when (adData.type) {
                "fly_ad_third_party_picture" -> {
                    // Only the first image is used, and only when the list exists, is non-empty
                    // and its first entry is non-null.
                    if (ad.imageList != null && !ad.imageList.isEmpty() && ad.imageList[0] != null) {
                        val picInstance = ad.imageList[0]
                        viewModel.imageUrl = picInstance.imageUrl
                    }
                }

                "fly_ad_third_party_video" -> {
                    // The SDK cover wins when it has a URL. If it does not, any placeholder
                    // already in the JSON is kept, and the default URL is used only when both are
                    // empty.
                    if (ad.videoCoverImage != null) {
                        if (!TextUtils.isEmpty(ad.videoCoverImage.imageUrl)) {
                            adDetail.placeHolderImageUrl = ad.videoCoverImage.imageUrl
                        }
                    }
                    if (TextUtils.isEmpty(adDetail.placeHolderImageUrl)) {
                        adDetail.placeHolderImageUrl = defaultPlaceHolderUrl
                    }
                    if (ad.customVideo != null) {
                        viewModel.videoUrl = ad.customVideo.videoUrl
                    }
                }

                "fly_ad_third_party_live" -> {
                    // The labelled run lets a missing or empty live_room object skip the live-room
                    // fields with return@liveItem, while the coupon and placeholder steps below
                    // still run.
                    run liveItem@{
                        val liveRoom =
                            JSON.parseObject(ad.mediaExtraInfo["live_room"].toString())
                        if (liveRoom.isNullOrEmpty()) {
                            return@liveItem
                        }

                        var liveWatchCount = liveRoom["watch_count"] as Int?
                        if (liveWatchCount != null) {
                            liveWatchCount = liveWatchCount as Int
                            // Counts are banded. For example, 850 gives "850", 1500 gives 1.5 and
                            // then "1.5k", 12345 gives 1.2345 and then "1.2w", and 100000000 or
                            // more gives "9999.9w+". The text then gets the watch suffix appended.
                            var liveWatchStr = if (1 <= liveWatchCount && 999 >= liveWatchCount) {
                                "${liveWatchCount}"
                            } else if (1000 <= liveWatchCount && 9999 >= liveWatchCount) {
                                formatCount(liveWatchCount / 1000.000, "k")
                            } else if (10000 <= liveWatchCount && 99999999 >= liveWatchCount) {
                                formatCount(liveWatchCount / 10000.000, "w")
                            } else if (liveWatchCount >= 100000000) {
                                "9999.9w+"
                            } else {
                                "99+"
                            }
                            viewModel.liveWatchInfo = liveWatchStr + "观看"
                        }

                        // The avatar and nickname are copied only when present, and the nickname
                        // replaces the ad title set earlier.
                        val authorAvatar = liveRoom["avatar_url"] as String?
                        if (authorAvatar != null) {
                            viewModel.shopPicture = authorAvatar
                        }
                        val authorName = liveRoom["author_nickname"] as String?
                        if (authorName != null) {
                            viewModel.title = authorName
                        }
                    }

                    //优惠券逻辑
                    run couponItem@{
                        var coupon = JSON.parseObject(ad.mediaExtraInfo["coupon"].toString())
                        if (coupon.isNullOrEmpty()) {
                            return@couponItem
                        }

                        // A tag is added only when has_coupon is exactly true and an amount
                        // exists. A missing flag or a false flag skips the whole coupon block.
                        if ((coupon["has_coupon"] as Boolean?) != true) {
                            return@couponItem
                        }
                        var couponAmount: Int? = coupon["amount"] as Int?
                        if (couponAmount == null) {
                            return@couponItem
                        }
                        couponAmount = couponAmount as Int

                        var couponType = coupon["type"] as Int?
                        when (couponType) {
                            22 -> {
                                addMarketingTag(
                                    "¥${couponAmount.toString()}无门槛券",
                                    viewModel
                                )
                            }

                            26 -> {
                                var couponThreshold = coupon["threshold"] as Int?
                                if (couponThreshold != null) {
                                    couponThreshold = couponThreshold as Int
                                    addMarketingTag(
                                        "满${couponThreshold.toString()}减${couponAmount.toString()}",
                                        viewModel
                                    )
                                } else {
                                    addMarketingTag(
                                        "满减${couponAmount.toString()}",
                                        viewModel
                                    )
                                }
                            }

                            else -> {
                                val monitorArgs = HashMap<String, String>()
                                monitorArgs["type"] = imageMode.toString()
                                monitorArgs["couponType"] = couponType.toString()
                                monitorArgs["adSource"] = "22"
                                MonitorManager.getInstance().recordNormalEvent(
                                    "Page_Feed_Item",
                                    "ThirdPartySDKUnknownCouponType",
                                    monitorArgs
                                )
                                addMarketingTag(
                                    "有${couponAmount.toString()}元优惠",
                                    viewModel
                                )
                            }
                        }
                    }


                    // Placeholder handling matches the video branch. The SDK view size overrides
                    // the JSON width and height only when both dimensions are positive.
                    if (ad.videoCoverImage != null) {
                        if (!TextUtils.isEmpty(ad.videoCoverImage.imageUrl)) {
                            adDetail.placeHolderImageUrl = ad.videoCoverImage.imageUrl
                        }
                    }
                    if (TextUtils.isEmpty(adDetail.placeHolderImageUrl)) {
                        adDetail.placeHolderImageUrl = defaultPlaceHolderUrl
                    }
                    if (ad.adViewHeight > 0 && ad.adViewWidth > 0) {
                        adDetail.width = ad.adViewWidth.toString()
                        adDetail.height = ad.adViewHeight.toString()
                    }
                }
            }
            return adData
        }


        /**
         * loadFail carries either the SDK's own error code or one of this class's codes: 100001
         * when no slot could be built, 100002 for an empty ad list and 100003 when resolution
         * failed. The original JSON is passed back so the caller can fall back to it.
         */
        interface LoadCSJFeedsCallBack {
            fun loadFail(
                csjFeedsDataObj: JSONObject?,
                errorCode: Int,
                errorMsg: String?,
                position: Int,
                scene: String?
            )

            fun loadSuccess(renderItem: CNAdxRecommendSDKRenderItem?, position: Int, scene: String?)
        }

        /**
         * Each load gets its own listener, which keeps the request's JSON, position, scene and
         * callback for use when the SDK answers.
         */
        class FeedLoadListener(
            private val csjFeedsDataObj: JSONObject,
            private val position: Int,
            private val scene: String,
            private val loadCallback: LoadCSJFeedsCallBack
        ) : TTAdNative.FeedAdListener {
            override fun onError(errorCode: Int, errorMsg: String?) {
                loadCallback.loadFail(csjFeedsDataObj, errorCode, errorMsg, position, scene)
            }

            override fun onFeedAdLoad(adList: MutableList<out TTFeedAd>?) {
                // A null or empty list is reported as error 100002, and no cache entry is written.
                if (adList == null || adList.isEmpty()) {
                    loadCallback.loadFail(
                        csjFeedsDataObj,
                        100002,
                        "信息流加载失败，原因是 TTFeedAd 为空",
                        position,
                        scene
                    )
                    MilavanLog.e(TAG, "TTFeedAd list is null！")
                    return
                }
                //可建于业务方进行缓存
                val ttFeedAd = adList[0]
                if (feedsTTAdMap[scene] == null){
                    feedsTTAdMap[scene] = HashMap()
                }
                feedsTTAdMap[scene]!![position] = ttFeedAd
                val resolvedFlyAd =
                    resolveAdData(ttFeedAd, scene, position, csjFeedsDataObj)
                if (resolvedFlyAd == null) {
                    loadCallback.loadFail(
                        csjFeedsDataObj,
                        100003,
                        "穿山甲信息流加载失败",
                        position,
                        scene
                    )
                } else {
                    loadCallback.loadSuccess(resolvedFlyAd, position, scene)
                }
            }
        }

        private fun fillFeedbackInfo(
            ad: TTFeedAd?,
            model: CNAdxRecommendSDKViewModel
        ) {
            // selectFeedbackIndex is set to 3 before the filter-word check, so it is set even when
            // the SDK gives no dislike info. In that case any tags parsed from the JSON are left
            // as they are.
            if (ad == null) return
            if (model.feedbackInfo == null) {
                model.feedbackInfo = CNAdxRecommendSDKFeedbackInfo()
            }

            model.feedbackInfo.selectFeedbackIndex = 3

            val filterWords: MutableList<FilterWord> = ad.dislikeInfo?.filterWords ?: return
            if (filterWords.isEmpty()) return

            // Existing tags are cleared only once non-empty filter words are known, and then
            // replaced with one main tag per non-null word.
            model.feedbackInfo.feedbackTags.clear()
            for (filterWord in filterWords) {
                if (filterWord == null) continue
                val mainTag = CNAdxRecommendSDKFeedbackMainTag(filterWord.name)
                // Sub-tags are added only when the word reports second options and the option list
                // is non-empty. Otherwise the main tag keeps its default subTags.
                if (filterWord.hasSecondOptions()) {
                    val options: List<FilterWord>? = filterWord.options
                    if (options != null && !options.isEmpty()) {
                        mainTag.subTags = ArrayList()
                        for (subOption in options) {
                            mainTag.subTags.add(CNAdxRecommendSDKFeedbackSubTag(subOption.name))
                        }
                    }
                }
                model.feedbackInfo.feedbackTags.add(mainTag)
            }
        }

        /**
         * Rounds to one decimal and drops a trailing ".0". For example, 1.0 with "k" gives "1k"
         * and 2.46 with "k" gives "2.5k".
         */
        private fun formatCount(value: Double, suffix: String): String {
            var formatted = String.format("%.1f", value)
            if (formatted.endsWith(".0")) {
                formatted = formatted.substring(0, formatted.length - 2)
            }
            return formatted + suffix
        }

        /**
         * Creates the tag list on first use and always appends, so tags from the JSON and from
         * repeated calls accumulate rather than replace each other.
         */
        private fun addMarketingTag(tag: String, viewModel: CNAdxRecommendSDKViewModel) {
            val marketingTag = CNMarketingTagItem()
            marketingTag.desc = tag
            if (viewModel.marketingTag == null) {
                viewModel.marketingTag = ArrayList()
            }
            viewModel.marketingTag.add(marketingTag)
        }

    }
}
