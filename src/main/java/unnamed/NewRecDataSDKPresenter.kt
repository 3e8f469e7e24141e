/*
 * Loads third-party native feed ads into recommendation list slots and reports each result back
 * through update-view callbacks. YLH slots arrive as a position-to-JSON map, are grouped by their
 * externalPid, and each group is loaded with one call. CSJ slots are loaded one position at a
 * time. A successful load replaces the slot's data, while a failed load removes the slot and
 * destroys the ad held for that scene and position. The scene id and the page source used in
 * feedback reports both come from commonView.
 */
package unnamed

import android.content.Context

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.ads.recommend.data.other.NewRecommendDataUpdateEnum
import com.milavan.wireless.ads.recommend.data.view.IRecDataCommonView
import com.milavan.wireless.ads.recommend.data.view.IRecDataUpdateView
import com.milavan.wireless.ads.sdk.feeds.CSJFeedsDataManager
import com.milavan.wireless.ads.sdk.feeds.YLHFeedsDataManager
import com.milavan.wireless.ads.utils.AdsFeedsReportUtils
import com.milavan.wireless.recommend.entity.sdk.CNAdxRecommendSDKRenderItem
import com.milavan.wireless.utils.StringUtil

class NewRecDataSDKPresenter(
    private val context: Context,
    private val commonView: IRecDataCommonView,
) {
    fun getContext(): Context {
        return context
    }

    fun getCommonView(): IRecDataCommonView {
        return commonView
    }

    companion object {
        private const val TAG = "NewRecDataSDKPresenter"
    }

    fun loadYlhFeeds(
        ylhNativeMap: HashMap<Int, JSONObject>?,
        bfn: IRecDataUpdateView,
    ) {
        // A null or empty map returns before any loader or view callback runs.
        if (ylhNativeMap.isNullOrEmpty()) return

        // Grouping drops entries with no usable externalPid, so a map where no entry has one loads
        // nothing.
        val groupMap = groupByExternalPid(ylhNativeMap)
        if (groupMap.isEmpty()) return

        // Each externalPid group gets one loadFeedsAd call. For example, positions 3 and 7 sharing
        // pid "a" and position 5 with pid "b" give two calls.
        for (key in groupMap.keys) {
            val nativeMap = groupMap[key]
            if (nativeMap == null) {
                continue
            }

            YLHFeedsDataManager.loadFeedsAd(
                nativeMap as HashMap<Int, JSONObject?>,
                commonView.getSceneIdStr(),
                context,
                object :
                    YLHFeedsDataManager.Companion.LoadYLHFeedsCallBack {
                    override fun loadFail(
                        failedMap: HashMap<Int, JSONObject?>?,
                        code: Int,
                        msg: String?,
                        scene: String,
                    ) {
                        // An empty or null failure map is ignored without logging, so nothing is
                        // removed.
                        if (failedMap.isNullOrEmpty()) return
                        MilavanLog.e(TAG, "YLH load ad failed as $msg scene = $scene")
                        // Failed slots are removed by their JSON values, with null values skipped.
                        // Then each failed position's ad is destroyed under the scene the callback
                        // reports.
                        bfn.onDeleteItemData(failedMap.values.filterNotNull())
                        for (position in failedMap.keys) {
                            YLHFeedsDataManager.destroyAd(scene, position)
                        }
                    }

                    override fun loadSuccess(
                        successMap: HashMap<Int, JSONObject?>,
                        scene: String,
                    ) {
                        bfn.onUpdateItemData(scene, successMap as HashMap<Int, JSONObject>)
                    }
                },
            )
        }
    }

    /**
     * Builds the groups keyed by externalPid while keeping each entry's original position key.
     * Entries are skipped when their object is empty, when the key is absent, or when its string
     * is null or empty.
     */
    private fun groupByExternalPid(ylhNativeMap: HashMap<Int, JSONObject>): HashMap<String, HashMap<Int, JSONObject>> {
        val resMap: HashMap<String, HashMap<Int, JSONObject>> = HashMap()

        for (entry in ylhNativeMap.entries) {
            val value = entry.value
            if (value.isEmpty() || !value.containsKey("externalPid")) {
                continue
            }

            val externalPid = value.getString("externalPid")
            if (externalPid.isNullOrEmpty()) {
                continue
            }

            val item = resMap[externalPid]
            if (item == null) {
                resMap[externalPid] = hashMapOf(entry.key to entry.value)
            } else {
                item[entry.key] = entry.value
            }
        }


        return resMap
    }

    fun loadCsjFeeds(
        feedsObj: JSONObject?,
        position: Int,
        bfo: IRecDataUpdateView,
    ) {
        // A null or empty slot object skips loading, and the view gets no callback.
        if(feedsObj.isNullOrEmpty()) return

        CSJFeedsDataManager.loadFeedsAd(
            feedsObj,
            position,
            commonView.getSceneIdStr(),
            object :
                CSJFeedsDataManager.Companion.LoadCSJFeedsCallBack {
                override fun loadSuccess(
                    item: CNAdxRecommendSDKRenderItem?,
                    position: Int,
                    scene: String?,
                ) {
                    // A null item still removes the slot, passing -1 for both index arguments and
                    // only the position.
                    if (item == null) {
                        bfo.onDataChange(NewRecommendDataUpdateEnum.STATUES_DATA_REMOVE_ITEM.getActionType(), null, -1, -1, position)
                        return
                    }
                    // Repeat reporting is off unless the item detail exists and sets the flag.
                    val allowRepeatReport: Boolean = item.adItemDetail?.allowRepeatReport?: false

                    // Any missing model field becomes an empty string in the report map. The
                    // advertiser source is passed through StringUtil.getEncodeStr first.
                    val reportMap = hashMapOf(
                        "__TEMPLATE_NAME__" to (item.type ?: ""),
                        "__INTERACTION_TYPE__" to (item.sdkViewModel.interactionType ?: ""),
                        "__PRO_TYPE__" to (item.sdkViewModel.proType ?: ""),
                        "__IMAGE_MODE__" to (item.sdkViewModel.imageMode ?: ""),
                        "__ADVERTISER_SOURCE__" to (StringUtil.getEncodeStr(item.sdkViewModel.advertiserSource) ?: ""),
                    )
                    AdsFeedsReportUtils.reportFeedbackUrls("FINISH_LOAD",item.feedbackUrls,false,commonView.pageSource,allowRepeatReport,reportMap)
                    // The item is serialized and parsed back so the view receives a plain
                    // JSONObject rather than the typed item.
                    val itemData = JSONObject.parseObject(JSON.toJSONString(item))
                    bfo.onUpdateItemDataChange(NewRecommendDataUpdateEnum.STATUES_DATA_UPDATE_ITEM.getActionType(),position,itemData)
                }

                override fun loadFail(
                    csjFeedsDataObj: JSONObject?,
                    errorCode: Int,
                    errorMsg: String?,
                    position: Int,
                    scene: String?,
                ) {
                    MilavanLog.e(
                        TAG,
                        "穿山甲信息流加载失败，错误信息为：$errorMsg",
                    )

                    // If parsing throws, the item stays null. The failure report is then skipped,
                    // but the slot is still removed below.
                    if(!csjFeedsDataObj.isNullOrEmpty()){
                        var item: CNAdxRecommendSDKRenderItem? = null
                        try{
                            item = csjFeedsDataObj.toJavaObject(CNAdxRecommendSDKRenderItem::class.java)
                        }catch (e: Exception){
                            MilavanLog.e(TAG,"buildFeedsItemWithAdm loadFail parse error")
                        }

                        if(item != null){
                            val allowRepeatReport: Boolean = item.adItemDetail?.allowRepeatReport?: false
                            AdsFeedsReportUtils.reportFeedbackUrls("REQUEST_SDK_FAIL",item.feedbackUrls,false,commonView.pageSource,allowRepeatReport,HashMap())
                        }
                    }
                    // Removal runs even when the failed object is null or empty.
                    bfo.onUpdateItemDataChange(NewRecommendDataUpdateEnum.STATUES_DATA_REMOVE_ITEM_BY_DATA.getActionType(),position,csjFeedsDataObj)
                    // Falls back to the fixed scene "600" when the callback gives no scene.
                    CSJFeedsDataManager.destroyFeedAd(scene?: "600",position)
                }
            },
        )
    }

    /**
     * Any dspId other than the two checked leaves both managers untouched.
     */
    fun refreshFeedsAndClearNativeMap(sceneId: String, dspId: String){
        // "21" is the YLH source, "22" the CSJ source
        if(dspId == "21"){
            YLHFeedsDataManager.clearScene(sceneId)
        }else if(dspId == "22"){
            CSJFeedsDataManager.clearScene(sceneId)
        }
    }
}
