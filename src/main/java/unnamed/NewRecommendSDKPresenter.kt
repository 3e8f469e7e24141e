/*
 * Binds cached third-party feed ads to recycler rows and keeps the row data in step with server
 * render results, all on behalf of one IRecommendSDKView. bindAdView routes by ad source to a
 * binder. Each binder fetches an ad cached under a scene and position, registers the row's views
 * with it and attaches listeners. Those listeners parse the row JSON into a
 * CNAdxRecommendSDKRenderItem and send feedback URLs on exposure and click. deleteSDKRenderData
 * and updateSDKRenderData edit the view's data lists and finish with one full adapter refresh; the
 * presenter itself keeps no state beyond the context and the view.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.alibaba.fastjson.JSONObject
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.milavan.log.MilavanLog
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.ads.recommend.view.IRecommendSDKView
import com.milavan.wireless.ads.sdk.feeds.CSJFeedsDataManager
import com.milavan.wireless.ads.sdk.feeds.YLHFeedsDataManager
import com.milavan.wireless.ads.utils.AdsFeedsReportUtils
import com.milavan.wireless.ads.view.third_party.GuoGuoYLHSDKFeedsView
import com.milavan.wireless.recommend.CNRecommendView
import com.milavan.wireless.recommend.RecommendAdapter
import com.milavan.wireless.recommend.entity.sdk.CNAdxRecommendSDKRenderItem
import com.milavan.wireless.utils.StringUtil
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.comm.util.AdError
import java.util.HashMap

/**
 * 推广位（广告）SDK Bind View 逻辑类
 */
class NewRecommendSDKPresenter(private val context: Context, private val sdkView: IRecommendSDKView) {

    /**
     * Listener callbacks call this later, so page source is read from the view at callback time
     * rather than at bind time.
     */
    fun getSdkView(): IRecommendSDKView {
        return sdkView
    }

    fun getContext(): Context {
        return context
    }

    /**
     * Dispatches on the ad source string: "22" goes to the view's setCsjBindView and "21" to its
     * setYlhBindView, while any other value binds nothing.
     */
    fun bindAdView(adSource: String, recommendJsonData: JSONObject, pageSource: CNRecommendView.PageSource, holder: RecommendAdapter.RecommendContentVH?, position: Int) {
        when (adSource) {
            "22" -> {
                sdkView.setCsjBindView(recommendJsonData, holder, position)
            }
            "21" -> {
                sdkView.setYlhBindView(recommendJsonData, holder, position)
            }
        }
    }

    /**
     * A null holder or recommendView still registers the ad, with a null container and an empty
     * interaction list. When no ad is cached for the scene and position, nothing is registered.
     */
    fun setCsjBindView(recommendJsonData: JSONObject, holder: RecommendAdapter.RecommendContentVH?, position: Int) {
        val bindView = holder?.recommendView
        val adInteractionView = mutableListOf<View>()
        if (bindView != null) {
            adInteractionView.add(bindView)
        }

        // Scene string for the lookup and for the click reports below: "800" when the page source
        // is LD_NEW, otherwise "600".
        val scene = if (sdkView.getPageSource() === CNRecommendView.PageSource.LD_NEW) "800" else "600"
        val csjFeedsAd = CSJFeedsDataManager.getFeedAd(scene, position)

        if (csjFeedsAd != null) {
            var renderItem: CNAdxRecommendSDKRenderItem? = null
            // A parse failure only logs. renderItem stays null, and every callback below then
            // returns before reporting, so the ad still shows and takes clicks but no feedback
            // URLs are sent.
            try {
                renderItem = recommendJsonData.toJavaObject(CNAdxRecommendSDKRenderItem::class.java)
            } catch (e: Exception) {
                MilavanLog.e("NewRecommendSDKPresenter", "onBindViewHolder parse error, error msg = ${e.message}")
            }

            // The row view is both the container and the only interaction view; the listener
            // captures renderItem, position and scene from this bind.
            csjFeedsAd.registerViewForInteraction(bindView as ViewGroup?, adInteractionView, null, object : TTNativeAd.AdInteractionListener {
                override fun onAdClicked(clickView: View, ttNativeAd: TTNativeAd) {
                    MilavanLog.i(TAG, "穿山甲信息流图片、视频、直播点击")
                    // Sends CLICK feedback URLs with template, interaction type, pro type, image
                    // mode, encoded advertiser source and slot index as macro values, then reports
                    // a cpcClk item click for this slot and scene. Repeat reporting follows
                    // adItemDetail.allowRepeatReport, and a missing adItemDetail counts as false.
                    renderItem ?: return
                    val extraTrackMap = HashMap<String, String>()
                    extraTrackMap["__TEMPLATE_NAME__"] = renderItem.type    // 广告模板标记
                    extraTrackMap["__INTERACTION_TYPE__"] = renderItem.sdkViewModel.interactionType
                    extraTrackMap["__PRO_TYPE__"] = renderItem.sdkViewModel.proType
                    extraTrackMap["__IMAGE_MODE__"] = renderItem.sdkViewModel.imageMode
                    extraTrackMap["__ADVERTISER_SOURCE__"] = StringUtil.getEncodeStr(renderItem.sdkViewModel.advertiserSource)
                    extraTrackMap["__INDEX__"] = position.toString()    // 坑位index
                    AdsFeedsReportUtils.reportFeedbackUrls("CLICK", renderItem.feedbackUrls, false, getSdkView().getPageSource(), renderItem.adItemDetail?.allowRepeatReport ?: false, extraTrackMap)
                    // buildSdkRenderTrackMap starts from a fresh empty map, and its result is
                    // copied into a new HashMap before reportItemClick.
                    val mapFeedbackUrl = AdsFeedsReportUtils.buildSdkRenderTrackMap(HashMap(), position, "cpcClk", renderItem, scene, null)
                    val feedbackUrlMap = HashMap<String, String>()
                    feedbackUrlMap.putAll(mapFeedbackUrl)
                    AdsFeedsReportUtils.reportItemClick(position, feedbackUrlMap, scene)
                }

                // Runs the same reporting as onAdClicked, so either click path yields one CLICK
                // report and one cpcClk item click.
                override fun onAdCreativeClick(clickView: View, ttNativeAd: TTNativeAd) {
                    MilavanLog.i(TAG, "穿山甲信息流图片、视频、直播点击")
                    renderItem ?: return
                    val extraTrackMap = HashMap<String, String>()
                    extraTrackMap.put("__TEMPLATE_NAME__", renderItem.type)    // 广告模板标记
                    extraTrackMap.put("__INTERACTION_TYPE__", renderItem.sdkViewModel.interactionType)
                    extraTrackMap.put("__PRO_TYPE__", renderItem.sdkViewModel.proType)
                    extraTrackMap.put("__IMAGE_MODE__", renderItem.sdkViewModel.imageMode)
                    extraTrackMap.put("__ADVERTISER_SOURCE__", StringUtil.getEncodeStr(renderItem.sdkViewModel.advertiserSource))
                    extraTrackMap.put("__INDEX__", position.toString())     // 坑位index
                    AdsFeedsReportUtils.reportFeedbackUrls("CLICK", renderItem.feedbackUrls, false, getSdkView().getPageSource(), renderItem.adItemDetail?.allowRepeatReport ?: false, extraTrackMap)
                    val mapFeedbackUrl = AdsFeedsReportUtils.buildSdkRenderTrackMap(HashMap(), position, "cpcClk", renderItem, scene, null)
                    val feedbackUrlMap = HashMap<String, String>()
                    feedbackUrlMap.putAll(mapFeedbackUrl)
                    AdsFeedsReportUtils.reportItemClick(position, feedbackUrlMap, scene)
                }

                // Exposure sends only the DISPLAY_IMP_CALL_BACK URLs with the slot index; no
                // item-level report is made.
                override fun onAdShow(ttNativeAd: TTNativeAd) {
                    MilavanLog.i(TAG, "穿山甲信息流图片、视频、直播曝光回调")
                    renderItem ?: return
                    val extraTrackMap = HashMap<String, String>()
                    extraTrackMap.put("__INDEX__", position.toString())     // 坑位index
                    AdsFeedsReportUtils.reportFeedbackUrls("DISPLAY_IMP_CALL_BACK", renderItem.feedbackUrls, false, getSdkView().getPageSource(), renderItem.adItemDetail?.allowRepeatReport ?: false, extraTrackMap)
                }
            })
        }
    }

    /**
     * Binds only when the row view is a GuoGuoYLHSDKFeedsView. Any other view, a null holder, or
     * no cached ad for the scene and position leaves the row untouched.
     */
    fun setYlhBindView(recommendJsonData: JSONObject, holder: RecommendAdapter.RecommendContentVH?, position: Int) {
        val bindView = holder?.recommendView
        if (bindView is GuoGuoYLHSDKFeedsView) {
            val ylhNativeAdContainer = bindView.ylhNativeAdContainer
            val showContainer = bindView.showContainer
            val clickableViews = mutableListOf<View>()
            val customViews = mutableListOf<View>()
            // 曝光、点击区域均为展示容器
            clickableViews.add(showContainer)
            customViews.add(showContainer)

            val scene = if (sdkView.getPageSource() === CNRecommendView.PageSource.LD_NEW) "800" else "600"
            val ylhFeedsAd      = YLHFeedsDataManager.getAd(scene, position)

            if (ylhFeedsAd != null) {

                var renderItem: CNAdxRecommendSDKRenderItem? = null
                try {
                    renderItem = recommendJsonData.toJavaObject(CNAdxRecommendSDKRenderItem::class.java)
                } catch (e: Exception) {
                    MilavanLog.e("NewRecommendSDKPresenter", "onBindViewHolder parse error, error msg = ${e.message}")
                }

                // 2: 视频广告
                if (ylhFeedsAd.adPatternType == 2) {
                    // Pattern type 2 binds into showContainer as a custom video, with
                    // showContainer as both the clickable and the custom view; other types bind
                    // into the native ad container.
                    ylhFeedsAd.bindAdToCustomVideo(showContainer, context, clickableViews, customViews)
                } else {
                    // Config flag update_ylh_feeds_logo defaults to true. When on, a zero-size
                    // FrameLayout.LayoutParams is passed as the third argument instead of null.
                    if (ServiceLocator.getConfigService().isTrue("advertise", "update_ylh_feeds_logo", true)) {
                        ylhFeedsAd.bindAdToView(context, ylhNativeAdContainer, FrameLayout.LayoutParams(0, 0), clickableViews)
                    } else {
                        ylhFeedsAd.bindAdToView(context, ylhNativeAdContainer, null, clickableViews)
                    }
                }

                // Separate flag remove_ylh_feeds_logo defaults to false. It is checked after
                // binding, so removeAdLogo acts on the view as already bound.
                if (ServiceLocator.getConfigService().isTrue("advertise", "remove_ylh_feeds_logo", false)) {
                    bindView.removeAdLogo()
                }

                // Mirrors the TTNativeAd listener: exposure sends impression URLs and a click
                // sends CLICK URLs plus a cpcClk item click. Both are skipped when renderItem
                // failed to parse.
                ylhFeedsAd.setNativeAdEventListener(
                        object : NativeADEventListener {
                            override fun onADExposed() {
                                MilavanLog.i(TAG, "优量汇信息流图片、视频曝光回调")
                                if (renderItem == null) {
                                    return
                                }
                                val extraTrackMap = HashMap<String, String>()
                                extraTrackMap["__INDEX__"] = position.toString()     // 坑位index
                                AdsFeedsReportUtils.reportFeedbackUrls("DISPLAY_IMP_CALL_BACK", renderItem.feedbackUrls, false, getSdkView().getPageSource(), renderItem.adItemDetail?.allowRepeatReport ?: false, extraTrackMap)
                            }

                            override fun onADClicked() {
                                MilavanLog.i(TAG, "优量汇信息流图片、视频点击")
                                if (renderItem == null) {
                                    return
                                }
                                val extraTrackMap = HashMap<String, String>()
                                // Click macros differ from the other binder: ad pattern type and
                                // app-ad flag take the place of interaction type, pro type, image
                                // mode and advertiser source.
                                extraTrackMap["__TEMPLATE_NAME__"] = renderItem.type    // 广告模板标记
                                extraTrackMap["__AD_PATTERN_TYPE__"] = renderItem.sdkViewModel.adPatternType
                                extraTrackMap["__IS_APP_AD__"] = renderItem.sdkViewModel.isAppAd
                                extraTrackMap["__INDEX__"] = position.toString()     // 坑位index
                                AdsFeedsReportUtils.reportFeedbackUrls("CLICK", renderItem.feedbackUrls, false, getSdkView().getPageSource(), renderItem.adItemDetail?.allowRepeatReport ?: false, extraTrackMap)
                                val mapFeedbackUrl = AdsFeedsReportUtils.buildSdkRenderTrackMap(HashMap(), position, "cpcClk", renderItem, scene, null)
                                val feedbackUrlMap = HashMap<String, String>()
                                feedbackUrlMap.putAll(mapFeedbackUrl)
                                AdsFeedsReportUtils.reportItemClick(position, feedbackUrlMap, scene)
                            }

                            override fun onADError(adError: AdError?) {
                                // A null error still counts as a load error. It is tracked on
                                // Page_CNHome with no arguments, whatever the scene.
                                if (adError == null) {
                                    MilavanLog.i(TAG, "优量汇信息流错误回调")
                                    StatisticsTracker.ctrlClickOn("Page_CNHome", "ylh_feeds_load_error")
                                    MonitorManager.getInstance().recordNormalEvent("Page_Feed_Item", "YLHFeedsLoadError", null)
                                    return
                                }

                                // The error page follows the scene: "800" reports to
                                // Page_CNMailDetail and "600" to Page_CNHome.
                                val thisPage = if (TextUtils.equals("800", scene)) "Page_CNMailDetail" else "Page_CNHome"
                                val errorMsg: String? = adError.errorMsg
                                val errorCode: Int = adError.errorCode
                                val monitorArgs = HashMap<String, String>()
                                // A null or empty message is left out, so monitorArgs always has
                                // errorCode and only sometimes errorMsg; for example, code 100
                                // with no text gives {errorCode=100}.
                                if (!errorMsg.isNullOrEmpty()) {
                                    monitorArgs["errorMsg"] = errorMsg
                                }
                                monitorArgs["errorCode"] = errorCode.toString()
                                MilavanLog.i(TAG, "优量汇信息流错误回调, 错误原因 = $errorMsg, 错误码 = $errorCode")
                                StatisticsTracker.ctrlClick(thisPage, "ylh_feeds_load_error", monitorArgs)
                                MonitorManager.getInstance().recordNormalEvent("Page_Feed_Item", "YLHFeedsLoadError", monitorArgs)
                            }

                            override fun onADStatusChanged() {

                            }
                        }
                )
            }
        }
    }


    /**
     * 删除指定的推广位数据
     */
    fun deleteSDKRenderData(responseParsedJSONObjects: Collection<JSONObject>?) {
        // Null or empty input returns without refreshing the adapter.
        if (responseParsedJSONObjects == null || responseParsedJSONObjects.isEmpty()) {
            return
        }
        for (object1 in responseParsedJSONObjects) {
            // indexOf compares with equals, so an equal object counts as present; items not found
            // in getRecommendDataList are logged and skipped.
            val objPosition = sdkView.getRecommendDataList().indexOf(object1)
            if (objPosition < 0) {
                MilavanLog.e(TAG, "要删除非法的元素")
                continue
            }

            // Removal goes through the view, while the presence check above looks only at
            // getRecommendDataList.
            sdkView.removeItemByItem(object1)
        }

        // One refresh after all removals, even when every item was skipped.
        sdkView.refreshAllAdapterData()
    }

    /**
     * 推广位相关渲染数据
     */
    fun updateSDKRenderData(scene: String, responseParsedJSONObjects: HashMap<Int, JSONObject>?) {
        if (responseParsedJSONObjects == null || responseParsedJSONObjects.isEmpty()) {
            return
        }
        // Keys are list positions and values are the server's render JSON. Flagged entries replace
        // the item at that position in both lists; unflagged ones remove the item and destroy the
        // cached ad for this scene and position.
        for ((position1, serverData) in responseParsedJSONObjects) {
            if (serverData == null) {
                MilavanLog.e("RecommendAdapter", "updateSDKRenderData serverData is null")
                continue
            }

            // A missing key gives null, which falls to the else branch like false.
            val isValidThirdPartAdsRenderData = serverData.getBoolean("isValidThirdPartAdsRenderData")
            if (isValidThirdPartAdsRenderData != null && isValidThirdPartAdsRenderData) {

                // A null source list makes the bound -1, so no position passes and the mismatch is
                // reported with size -1. Position 5 against a source list of size 3 is likewise
                // reported, not written.
                if (position1 < (sdkView.getRecommendDataSourceDataList()?.size ?: -1)) {
                    sdkView.getRecommendDataSourceDataList()?.set(position1, serverData)

                } else {
                    val dataNotMatchSourceSize = HashMap<String, String>()
                    dataNotMatchSourceSize["position"] = position1.toString()
                    dataNotMatchSourceSize["size"] = (sdkView.getRecommendDataSourceDataList()?.size ?: -1).toString()
                    MonitorManager.getInstance().recordNormalEvent("Page_Feed_Item", "ylhFeedsDataNotMatchSourceSize", dataNotMatchSourceSize)
                    StatisticsTracker.ctrlClick("Page_CNHome", "ylh_feeds_data_not_match_source_size", dataNotMatchSourceSize)
                }

                // The display list is checked on its own, so one position can be written to one
                // list and reported as a mismatch for the other.
                if (position1 < sdkView.getRecommendDataList().size) {
                    sdkView.getRecommendDataList()[position1] = serverData
                } else {
                    val dataNotMatchSize = HashMap<String, String>()
                    dataNotMatchSize["position"] = position1.toString()
                    dataNotMatchSize["size"] = sdkView.getRecommendDataList().size.toString()
                    MonitorManager.getInstance().recordNormalEvent("Page_Feed_Item", "ylhFeedsDataNotMatchSize", dataNotMatchSize)
                    StatisticsTracker.ctrlClick("Page_CNHome", "ylh_feeds_data_not_match_size", dataNotMatchSize)
                }
            } else {
                sdkView.removeItemByItem(serverData)
                // destroyAd uses the scene passed in by the caller, not one derived from the page
                // source as the binders do.
                YLHFeedsDataManager.destroyAd(scene, position1)
            }
        }
        // One adapter refresh covers every replacement and removal in the map.
        sdkView.refreshAllAdapterData()
    }


    /**
     * TAG serves most log calls here; the parse-error and null-data logs use literal tags instead.
     */
    companion object {
        private const val TAG = "NewRecommendSDKPresenter"
    }

}
