/*
 * Requests native feed ads from the SDK for a set of feed slots, merges each returned ad into that
 * slot's server-supplied JSON, and keeps the live ad objects for later rendering. loadFeedsAd
 * reads the first slot's item for the ad position id, load token and feedback URLs, reports the
 * request, and asks for as many ads as there are slots. Its listener either calls loadFail or
 * passes the SDK list through resolveAdData and fillRenderData before calling loadSuccess. The
 * companion-level nativeAdCache, keyed by scene and then by slot position, is filled only by
 * fillRenderData and is read or emptied by getAd, destroyAd and clearScene. An ad can therefore be
 * fetched only after a successful load for that scene and position.
 */
package com.milavan.wireless.ads.sdk.feeds

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.ads.utils.AdsFeedsReportUtils
import com.milavan.wireless.recommend.CNRecommendView
import com.milavan.wireless.recommend.entity.sdk.CNAdxRecommendSDKRenderDetail
import com.milavan.wireless.recommend.entity.sdk.CNAdxRecommendSDKRenderItem
import com.milavan.wireless.recommend.entity.sdk.CNAdxRecommendSDKViewModel
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError

class YLHFeedsDataManager {
    companion object {
        private const val TAG = "YLHFeedsDataManager"

        /**
         * Cover image for video ads whose SDK data carries no image URL.
         */
        private const val defaultPlaceholderUrl = "https://images.example/imgextra/i2/O1CN01CwLbPt1R3hG9B9iom_!!6000000002056-2-tps-513-1077.png"

        //缓存分场景存储
        private var nativeAdCache: HashMap<String, HashMap<Int, NativeUnifiedADData>> = HashMap()

        /**
         * 加载优量汇广告,并替换成菜鸟的广告
         *
         * @param ylhFeedsDataMap 优量汇广告请求返回的JsonObject,还有原始的位置，从0开始的
         * @param context         context
         * @param back            callback
         */
        fun loadFeedsAd(
            ylhFeedsDataMap: HashMap<Int, JSONObject?>?, scene: String,
            context: Context, back: LoadYLHFeedsCallBack
        ) {
            // A null or empty map fails at once with code 100001, before any SDK object is built,
            // and the same map is passed back.
            if (null == ylhFeedsDataMap || ylhFeedsDataMap.isEmpty()) {
                back.loadFail(ylhFeedsDataMap, 100001, "ylhFeedsDataList is null or empty", scene)
                return
            }
            // Scene "800" is reported as the LD_NEW page source; every other scene, including
            // unknown ones, is reported as Home.
            val source = if (TextUtils.equals(scene, "800")) {
               CNRecommendView.PageSource.LD_NEW
            } else {
                CNRecommendView.PageSource.Home
            }
            // Only the first value in the map's iteration order is parsed here, and its external
            // position id, load token and feedback URLs serve the whole request. If that value is
            // null, the load still runs but no request, failure or empty-result events are
            // reported.
            val adxRecommendSDKRenderItem = ylhFeedsDataMap.values.firstOrNull()?.toJavaObject(CNAdxRecommendSDKRenderItem::class.java)
            // 优量汇sdk广告位
            var ylhPositionId = adxRecommendSDKRenderItem?.externalPid
            val adListener: NativeADUnifiedListener = object : NativeADUnifiedListener {
                // Without an AdError the failure is reported as code 100002 with a generic
                // message, and a null message from the SDK falls back to the same text. loadFail
                // runs before the REQUEST_SDK_FAIL report.
                override fun onNoAD(error: AdError?) {
                    var errorMsg = "sdk load error"
                    var errorCode = 100002
                    if (null != error) {
                        errorCode = error.errorCode
                        errorMsg = error.errorMsg ?: "sdk load error"
                    }
                    back.loadFail(ylhFeedsDataMap, errorCode, errorMsg, scene)
                    if (adxRecommendSDKRenderItem == null) {
                        return
                    }
                    //请求sdk失败的时候上报sdk请求失败
                    AdsFeedsReportUtils.reportFeedbackUrls(
                        "REQUEST_SDK_FAIL",
                        adxRecommendSDKRenderItem.feedbackUrls,
                        false,
                        source,
                        adxRecommendSDKRenderItem.adItemDetail?.allowRepeatReport ?: true,
                        HashMap<String, String>()
                    )
                }

                override fun onADLoaded(ylhDataList: List<NativeUnifiedADData>?) {
                    // A null or empty list fails with code 100003. The FINISH_LOAD report then
                    // sends -1 for the app-ad and pattern fields, because there is no ad to read
                    // them from.
                    if (null == ylhDataList || ylhDataList.isEmpty()) {
                        back.loadFail(ylhFeedsDataMap, 100003, "sdk response data empty", scene)
                        if (adxRecommendSDKRenderItem == null) {
                            return
                        }
                        val extraMap = HashMap<String, String>()
                        extraMap["__TEMPLATE_NAME__"] = adxRecommendSDKRenderItem.type
                        extraMap["__IS_APP_AD__"] = "-1"
                        extraMap["__AD_PATTERN_TYPE__"] = "-1"
                        //返回数据是空的情况上报结束加载事件
                        AdsFeedsReportUtils.reportFeedbackUrls(
                            "FINISH_LOAD",
                            adxRecommendSDKRenderItem.feedbackUrls,
                            false,
                            source,
                            adxRecommendSDKRenderItem.adItemDetail?.allowRepeatReport ?: true,
                            extraMap
                        )
                        return
                    }
                    // loadSuccess receives a map with the same keys as the input. Slots that were
                    // not filled carry their original JSON or null.
                    val canResolveData = resolveAdData(ylhDataList, scene, ylhFeedsDataMap)
                    back.loadSuccess(canResolveData, scene)
                }
            }
            val nativeUnifiedAD = NativeUnifiedAD(
                context,
                ylhPositionId,
                adListener,
                adxRecommendSDKRenderItem?.adItemDetail?.sdkAdLoadToken
            )
            //请求sdk的时候上报sdk请求
            if (adxRecommendSDKRenderItem == null) {
                // The number of ads requested equals the number of slots, null slots included; for
                // example, three slots ask the SDK for three ads.
                nativeUnifiedAD.loadData(ylhFeedsDataMap.size)
                return
            }
            // REQUEST_SDK is reported before loadData is called for the same count.
            AdsFeedsReportUtils.reportFeedbackUrls(
                "REQUEST_SDK",
                adxRecommendSDKRenderItem.feedbackUrls,
                    false,
                source,
                adxRecommendSDKRenderItem.adItemDetail?.allowRepeatReport ?: true,
                HashMap<String, String>()
            )
            nativeUnifiedAD.loadData(ylhFeedsDataMap.size)
        }

        /**
         * 销毁一个广告
         *
         * @param scene scene （home RecommendCellBottomView）
         * @param position 因为首页有多重布局一样的广告，我们采用position来区分
         */
        fun destroyAd(scene: String, position: Int) {
            // The ad is destroyed before its entry is removed. An unknown scene or position does
            // nothing.
            val nativeUnifiedADData = nativeAdCache[scene]?.get(position)
            nativeUnifiedADData?.destroy()
            nativeAdCache[scene]?.remove(position)
        }

        /**
         * 逐个解析广告数据数据到JSONOBJECT中的adItemDeatil里面，这里播放视频的话需要cover图片
         */
        private fun resolveAdData(
            list: List<NativeUnifiedADData>,
            scene: String,
            input: HashMap<Int, JSONObject?>
        ): HashMap<Int, JSONObject?> {
            // Ads are handed out in order: the index-th ad goes to the index-th key of input in
            // the map's iteration order, and index advances for every key, whether or not that key
            // is filled. With keys visited as 3, 7, 12 and two ads, 3 gets ads[0], 7 gets ads[1]
            // and 12 keeps its JSON. If 7's value were null, ads[1] would go unused and 12 would
            // still keep its JSON.
            val ylhFeedsDataMap = HashMap<Int, JSONObject?>()
            var index = 0
            //这里的input的key已经是原先筛选过的原始的广告流位置了，这里的代码难以理解
            for (position in input.keys) {
                val obj = input[position]
                if (null == obj) {
                    ylhFeedsDataMap[position] = null
                    index++
                    continue
                }

                //当优量汇广告的数据小于返回的数据的时候，放入原始数据
                if (index >= list.size) {
                    ylhFeedsDataMap[position] = obj
                    index++
                    continue
                }
                val nativeUnifiedADData = list[index]
                var adItem: CNAdxRecommendSDKRenderItem? = null
                // A parse failure is only logged. adItem stays null, so the slot keeps its
                // original JSON below.
                try {
                    adItem = obj.toJavaObject(CNAdxRecommendSDKRenderItem::class.java)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    MilavanLog.e(TAG, "resolveAdData parse error, error msg:" + exception.message)
                }
                val adItemDetail: CNAdxRecommendSDKRenderDetail? = adItem?.adItemDetail
                if (null == adItemDetail) {
                    ylhFeedsDataMap[position] = obj
                    index++
                    continue
                }
                // A slot whose SDK ad reports itself invalid keeps its original JSON and gets no
                // cache entry.
                if (!nativeUnifiedADData.isValid) {
                    ylhFeedsDataMap[position] = obj
                    index++
                    continue
                }
                //采用传递进来的position
                fillRenderData(ylhFeedsDataMap, nativeUnifiedADData, adItem!!, obj, position, scene, index == 0)
                index++
            }
            return ylhFeedsDataMap
        }

        /**
         * 填充具体的渲染数据
         *
         * @param resultMap 存放render data 的MAP
         * @param obj 菜鸟后台返回的数据
         * @param position 位置
         * @param scene 场景
         */
        private fun fillRenderData(
            resultMap: HashMap<Int, JSONObject?>, nativeUnifiedADData: NativeUnifiedADData,
            adxRecommendSDKRenderItem: CNAdxRecommendSDKRenderItem,
            obj: JSONObject, position: Int, scene: String, appFeedsRefresh: Boolean
        ) {
            val adItemDetail: CNAdxRecommendSDKRenderDetail =
                adxRecommendSDKRenderItem.adItemDetail
            val adsItem: CNAdxRecommendSDKViewModel = adxRecommendSDKRenderItem.sdkViewModel
            // These fields are written onto the parsed item, not onto obj. obj stays unchanged and
            // is what gets returned when the ad type is unsupported.
            adItemDetail.source = "21"
            adItemDetail.position = position
            adItemDetail.scene = scene
            adxRecommendSDKRenderItem.exposed = false
            adxRecommendSDKRenderItem.canReportExpose = true
            // Pattern 1 takes the SDK image and icon, pattern 2 the video URL and a cover image,
            // and pattern 4 only the image. An empty SDK URL leaves the server-supplied value in
            // place, except for the video cover, which falls back to the default placeholder.
            when (nativeUnifiedADData.adPatternType) {
                1 -> {
                    if (!TextUtils.isEmpty(nativeUnifiedADData.imgUrl)) {
                        adsItem.imageUrl = nativeUnifiedADData.imgUrl
                    }
                    if (!TextUtils.isEmpty(nativeUnifiedADData.iconUrl)) {
                        adsItem.advertiserLogo = nativeUnifiedADData.iconUrl
                    }
                    adxRecommendSDKRenderItem.setType("fly_ad_third_party_ylh_picture")
                    adsItem.adPatternType = "NATIVE_2IMAGE_2TEXT"
                }
                2 -> {
                    if (!TextUtils.isEmpty(nativeUnifiedADData.imgUrl)) {
                        adItemDetail.setPlaceHolderImageUrl(nativeUnifiedADData.imgUrl)
                    } else {
                        adItemDetail.setPlaceHolderImageUrl(defaultPlaceholderUrl)
                    }
                    if (nativeUnifiedADData.customizeVideo != null) {
                        val reVideo = nativeUnifiedADData.customizeVideo
                        adsItem.videoUrl = reVideo.videoUrl
                    }
                    adxRecommendSDKRenderItem.setType("fly_ad_third_party_ylh_video")
                    adsItem.adPatternType = "NATIVE_VIDEO"
                }
                4 -> {
                    if (!TextUtils.isEmpty(nativeUnifiedADData.imgUrl)) {
                        adsItem.imageUrl = nativeUnifiedADData.imgUrl
                    }
                    adxRecommendSDKRenderItem.setType("fly_ad_third_party_ylh_picture")
                    adsItem.adPatternType = "NATIVE_1IMAGE_2TEXT"
                }

                else -> {
                    // Any other pattern is recorded as a monitor event and the SDK ad is destroyed
                    // without being cached. The slot keeps the server JSON, so no third-party
                    // render flag is set for it.
                    val extraMap = HashMap<String, String>()
                    extraMap["type"] = nativeUnifiedADData.adPatternType.toString()
                    extraMap["adSource"] = "21"
                    MonitorManager.getInstance().recordNormalEvent("Page_Feed_Item", "ThirdPartySDKReturnUnsupportedType", extraMap)
                    nativeUnifiedADData.destroy()
                    resultMap[position] = obj
                    return
                }
            }
            adsItem.title = nativeUnifiedADData.title
            adsItem.subTitle = nativeUnifiedADData.desc
            // isAppAd is stored as the string "1" or "0", and FINISH_LOAD reports the same string.
            adsItem.isAppAd = if (nativeUnifiedADData.isAppAd) "1" else "0"
            adxRecommendSDKRenderItem.isValidThirdPartAdsRenderData = true
            // The item is serialized and parsed back, so the result map holds a new JSONObject
            // with every field set above, while obj is left as it was.
            resultMap[position] = JSON.parseObject(JSON.toJSONString(adxRecommendSDKRenderItem))
            // The ad is cached only on this success path, under the same position key as the
            // result map, so getAd can return it for the rendered slot.
            val scenes = nativeAdCache[scene] ?: HashMap()
            scenes[position] = nativeUnifiedADData
            nativeAdCache[scene] = scenes
            if (!appFeedsRefresh) {
                return
            }
            val source = if (TextUtils.equals(scene, "800")) {
                CNRecommendView.PageSource.LD_NEW
            } else {
                CNRecommendView.PageSource.Home
            }
            //只有APP下拉刷新的时候才上报结束加载事件
            val extraMap = HashMap<String, String>()
            // Unlike the empty-result report, these fields carry the template type, app flag and
            // pattern type just set on this item.
            extraMap["__TEMPLATE_NAME__"] = adxRecommendSDKRenderItem.type
            extraMap["__IS_APP_AD__"] = adsItem.isAppAd
            extraMap["__AD_PATTERN_TYPE__"] = adsItem.adPatternType
            AdsFeedsReportUtils.reportFeedbackUrls(
                "FINISH_LOAD",
                adxRecommendSDKRenderItem.feedbackUrls,
                false,
                source,
                adxRecommendSDKRenderItem.adItemDetail?.allowRepeatReport ?: true,
                extraMap
            )
        }

        /**
         * 得到一个广告
         *
         * @param scene scene （home RecommendCellBottomView）
         * @param position  因为首页有多重布局一样的广告，我们采用position来区分
         */
        fun getAd(scene: String, position: Int): NativeUnifiedADData? {
            // Returns null when the scene was never filled, was cleared, or had this position
            // destroyed.
            return nativeAdCache[scene]?.get(position)
        }

        /**
         * 清理一个场景下的广告缓存
         *
         * @param scene home RecommendCellBottomView
         */
        fun clearScene(scene: String) {
            val sceneCache = nativeAdCache[scene]
            if (null != sceneCache) {
                // Every cached ad in the scene is destroyed before the map is emptied. The scene
                // key itself stays in nativeAdCache, mapped to an empty map.
                for ((_, value) in sceneCache) {
                    value.destroy()
                }
            }
            nativeAdCache[scene]?.clear()
        }

        //返回只有菜鸟和优量汇的广告
        interface LoadYLHFeedsCallBack {
            //把菜鸟的广告数据和优量汇的广告数据都返回回去，由外部替换
            fun loadSuccess(
                renderItem: HashMap<Int, JSONObject?>,
                scene: String
            )

            /**
             * 加载失败
             *
             * @param errorCode error code
             * @param errorMsg  error msg
             */
            fun loadFail(
                ylhFeedsDataMap: HashMap<Int, JSONObject?>?,
                errorCode: Int, errorMsg: String?, scene: String
            )
        }
    }
}
