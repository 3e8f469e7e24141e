/*
 * Turns each page of recommendation JSON from the server into one list for display and tells a
 * RecommendDataCallback how that list changed. setConfigUseAnyItem goes through the page and sorts
 * its items. Bidding-ad entries get a position and go to the SDK view. Goods entries have their
 * ids recorded and may be filtered out. A load-more footer is appended, and then loadData either
 * replaces or extends dataList. pageNum, dataList and the id and token buffers are shared state
 * across calls: fillFilterItemIds reads them to build the next request, and resetPageNum makes the
 * next load start over.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.milavan.commonlibrary.utils.DeviceUtils
import com.milavan.log.MilavanLog
import com.milavan.wireless.ads.recommend.data.other.NewRecommendDataUpdateEnum
import com.milavan.wireless.ads.recommend.data.view.IRecDataCommonView
import com.milavan.wireless.ads.recommend.data.view.IRecDataSDKView
import com.milavan.wireless.ads.recommend.data.view.IRecDataUpdateView
import com.milavan.wireless.ads.utils.AdsFeedsReportUtils
import com.milavan.wireless.ads.utils.AdsInfoUtils
import com.milavan.wireless.recommend.CNRecommendView
import com.milavan.wireless.recommend.datasource.RecommendDataCallback
import com.milavan.wireless.recommend.entity.CNAdxRecommendFooterViewItem
import com.milavan.wireless.recommend.entity.CNAdxRecommendGoodItem
import com.milavan.wireless.ServiceLocator
import de.greenrobot.event.EventBus

class NewRecDataUpdatePresenter(
        private val commonView: IRecDataCommonView,
        private val dataView: IRecDataUpdateView,
        private val sdkView: IRecDataSDKView
) {
    /**
     * Number of loads delivered while a callback was set. While it is 0, the next load replaces
     * dataList and item positions start from zero; after that, loads append and positions continue
     * from dataList.size.
     */
    private var pageNum = 0

    /**
     * When this is null, every notify method below does nothing, loadData does not advance
     * pageNum, and no footer is added.
     */
    private var dataCallback : RecommendDataCallback?=null

    fun getPageNum():Int{
        return pageNum
    }

    fun resetPageNum(){
        pageNum=0
    }

    /**
     * 包含广告和商品的所有数据
     */
    private val dataList = ArrayList<JSONObject>()

    fun getDataList():ArrayList<JSONObject>{
        return dataList
    }

    fun setDataCallback(dataCallback: RecommendDataCallback){
        this.dataCallback=dataCallback
    }

    /**
     * Forwards to the callback when one is set. The from, to and delPosition arguments are passed
     * through unchanged, with -1 where a status does not use them.
     */
    fun onDataChange(status:Int,data: List<JSONObject>?,from:Int,to:Int,delPosition:Int){
        dataCallback?.onDataChange(status, data, from, to, delPosition)
    }

    fun onDeleteItemData(items:Collection<JSONObject>){
        dataCallback?.onDeleteItemData(items)
    }

    fun onUpdateItemData(scene:String,items:HashMap<Int, JSONObject>){
        dataCallback?.onUpdateItemData(scene, items)
    }

    fun onUpdateItemDataChange(status:Int,insertPos:Int,insertItem: JSONObject?){
        dataCallback?.onUpdateItemDataChange(status, insertPos, insertItem)
    }

    /**
     * 如果使用feeds广告 需要回传之前商品item的id值给到服务端
     */
    private val shownItemIds = ArrayList<String>(50)
    /**
     * red packet token
     */
    private val recommendSecretQueue = ArrayList<String>(15)

    /**
     * Null or empty input goes to loadData, which returns at once, so nothing changes and no
     * callback runs.
     */
    fun setConfigUseAnyItem(serverList: ArrayList<JSONObject>?) {
        if (serverList.isNullOrEmpty()) {
            loadData(serverList, HashMap<Int, JSONObject>())
            return
        }
        // Absolute position of this page's first item. For example, on a later page with 20 items
        // already loaded, the item at pos 3 gets position 23.
        val startPosition = if (pageNum == 0) 0 else dataList.size
        val filterItemIdList = AdsInfoUtils.getHomeTabCpcAdItemList()
        var lastGoodItem: CNAdxRecommendGoodItem? = null
        var cnAdxRecommendGoodItem : CNAdxRecommendGoodItem?=null
        try {
            // The last server entry is parsed as a goods item whatever its template. If parsing
            // fails, it is logged and no footer is added.
            lastGoodItem = serverList[serverList.size - 1].toJavaObject<CNAdxRecommendGoodItem>(CNAdxRecommendGoodItem::class.java)
        } catch (e: Exception) {
            MilavanLog.e(TAG, "addFilterItemIdList last item error, error msg = " + e.message)
        }

        val finalList = ArrayList<JSONObject>()
        // Position-to-ad map for entries with adSource "21". It is handed to
        // sdkView.loadYLHFeedsData in both loadData branches.
        val ylhFeeds = HashMap<Int, JSONObject>()
        for (pos in 0 until serverList.size) {
            val jsonObject = serverList[pos]
            recordRedPacketToken(jsonObject)
            // Bidding-ad entries are always kept in finalList, never filtered. Only adSource "21"
            // and "22" get a position written into the JSON itself.
            if (jsonObject.containsKey("templateCode") && TextUtils.equals(jsonObject.getString("templateCode"), "feeds_sdk_server_bidding_ad")) {
                val tempPosition = pos + startPosition
                finalList.add(jsonObject)
                val adSource = jsonObject.getString("adSource")
                if (TextUtils.equals(adSource, "21")) {
                    jsonObject["position"] = tempPosition
                    ylhFeeds[tempPosition] = jsonObject
                } else if (TextUtils.equals(adSource, "22")) {
                    jsonObject["position"] = tempPosition
                    sdkView.setCSJFeedsData(jsonObject, tempPosition)
                }
            } else if (jsonObject.containsKey("templateCode") && TextUtils.equals(jsonObject.getString("templateCode"), "fly_ad_goods") && jsonObject.containsKey("adItemDetail") && jsonObject.getJSONObject("adItemDetail").containsKey("itemId")) {
                //记录每个itemId
                recordItemId(jsonObject, pos)
                //过滤已经被主页访问过的itemId
                filterHomeItem(filterItemIdList, finalList, jsonObject)
                // Only the first goods item that parses triggers the success report and supplies
                // the page settings. If parsing throws, the field stays null and the next goods
                // item is tried.
                if (cnAdxRecommendGoodItem == null) {
                    try {
                        cnAdxRecommendGoodItem = jsonObject.toJavaObject(CNAdxRecommendGoodItem::class.java)
                        AdsFeedsReportUtils.reportFeedbackUrls("GET_AD_SUCCESS", cnAdxRecommendGoodItem?.feedbackUrls, true, commonView.pageSource, true, HashMap<String, String>())
                    } catch (e: Exception) {
                        MilavanLog.e(TAG, "addFilterItemIdList first item error, error msg = " + e.message)
                    }
                }

            } else {
                finalList.add(jsonObject)
            }
        }
        // The parsed first goods item supplies the forbid-recommend event, the request extensions
        // and the preload index for the next page.
        if (cnAdxRecommendGoodItem != null) {
            if (cnAdxRecommendGoodItem.userPreferenceSetting != null) {
                EventBus.getDefault().post(ForbidRecommendEvent(cnAdxRecommendGoodItem.userPreferenceSetting.openForbidRecommend))
            }
            AdsInfoUtils.applyRequestExtensions(cnAdxRecommendGoodItem)
            commonView.loadMorePagePreloadIndex = AdsInfoUtils.getLoadMorePreloadIndex(cnAdxRecommendGoodItem)
        }
        lastGoodItem?.let {
            addRecommendFooterView(it, serverList, finalList)
        }

        // The filtered finalList is used only when the item filter is enabled, the page source is
        // Home, the config flag is true and the home filter list is non-empty. Every other case
        // loads the unfiltered serverList, which also carries the footer copy and the position
        // fields written above.
        if (!DeviceUtils.isItemFilterEnabled()) {
            loadData(serverList,ylhFeeds)
        } else {
            if (commonView.pageSource != CNRecommendView.PageSource.Home) {
                loadData(serverList,ylhFeeds)
            } else {
                if (!ServiceLocator.getConfig3().isTrue("advertise", "filter_home_tab_item_id_list", true)){
                    loadData(serverList,ylhFeeds)
                }else{
                    if (filterItemIdList.isEmpty()) {
                        //没有过滤列表规则 走兜底逻辑
                        loadData(serverList,ylhFeeds)
                    } else {
                        loadData(finalList,ylhFeeds)
                    }
                }
            }
        }
    }

    /**
     * With no callback set, dataList is still updated but pageNum stays 0, so the following load
     * replaces the list again.
     */
    private fun loadData(finalList: List<JSONObject>?, ylhFeeds: HashMap<Int, JSONObject>) {
        if (finalList.isNullOrEmpty()) {
            return
        }
        if (pageNum == 0) {
            // 首页第一次刷新，清除所有老数据
            dataList.clear()
            dataList.addAll(finalList)
            sdkView.loadYLHFeedsData(ylhFeeds)
            if(null!=dataCallback){
                onDataChange(
                        NewRecommendDataUpdateEnum.STATUES_DATA_INIT.getActionType(),
                        finalList, 0,
                        dataList.size, -1
                )
                // pageNum advances only after the callback has been told, so the next call takes
                // the load-more branch.
                ++pageNum
            }
        } else {
            val startPoint = dataList.size
            dataList.addAll(finalList)
            sdkView.loadYLHFeedsData(ylhFeeds)
            if(null!=dataCallback){
                // Here the last argument is the count of new items, not an end index. For example,
                // with 20 items loaded and 11 new ones, this reports from 20 with count 11, and
                // dataList grows to 31.
                onDataChange(NewRecommendDataUpdateEnum.STATUES_DATA_LOAD_MORE.getActionType(), finalList,
                        startPoint, finalList.size, -1
                )
                ++pageNum
            }
        }
    }

    /**
     * 记录封面图红包token信息
     */
    private fun recordRedPacketToken(jsonObject: JSONObject?) {
        if (jsonObject.isNullOrEmpty()) return
        if (jsonObject.containsKey("adItemDetail")) {
            val adItemDetail = jsonObject.getJSONObject("adItemDetail")
            if (adItemDetail.containsKey("itemRedPacketToken")) {
                val tokenValue = adItemDetail.getString("itemRedPacketToken")
                if (TextUtils.isEmpty(tokenValue)) {
                    return
                }
                // Keeps only the first 15 non-empty tokens; later ones are dropped. Nothing in
                // this class removes tokens from the queue.
                if (recommendSecretQueue.size < 15) {
                    recommendSecretQueue.add(tokenValue)
                }
            }
        }
    }

    /**
     * 返回暗号数据队列的str
     */
    fun getRecommendSecretQueueStr(): String {
        // Serialized as a JSON array of the stored token strings.
        return JSONObject.toJSONString(recommendSecretQueue)
    }

    /**
     * 记录每个商品itemId
     */
    private fun recordItemId(jsonObject: JSONObject?, position: Int) {
        if (jsonObject == null) return
        // Items already flagged as exposed are not recorded.
        if (jsonObject.containsKey("exposed")) {
            val exposed = jsonObject.getBoolean("exposed")
            if (exposed) {
                return
            }
        }
        if (jsonObject.containsKey("adItemDetail")) {
            val adItemDetail = jsonObject.getJSONObject("adItemDetail")
            if (adItemDetail.containsKey("itemId")) {
                val itemId = adItemDetail.getString("itemId")
                if (TextUtils.isEmpty(itemId)) {
                    return
                }
                // Keeps a sliding window of the 50 newest ids. When the list already holds 50, the
                // oldest is removed before the new id is added.
                if (shownItemIds.size > 49) {
                    shownItemIds.removeAt(0)
                }
                shownItemIds.add(itemId)
                // The position value is used only in this log line.
                MilavanLog.i(TAG, "adx itemList size: " + shownItemIds.size + ", position = " + position)
            }
        }
    }

    /**
     * 过滤主页tab已经出现的item列表
     */
    private fun filterHomeItem(homeItemIdList: ArrayList<String>?, finalList: ArrayList<JSONObject>, jsonObject: JSONObject) {
        // An empty or null filter list means the item is kept.
        if (homeItemIdList.isNullOrEmpty()) {
            finalList.add(jsonObject)
            return
        }
        if (jsonObject.containsKey("adItemDetail")) {
            val adItemDetail = jsonObject.getJSONObject("adItemDetail")
            if (adItemDetail.containsKey("itemId")) {
                val itemId = adItemDetail.getString("itemId")
                if (TextUtils.isEmpty(itemId)) {
                    finalList.add(jsonObject)
                    return
                }
                val listSize = homeItemIdList.size
                val size = homeItemIdList.size
                // An item is added only after the loop reaches the last index with no match, so it
                // is added at most once. A match stops the loop, and the item is left out of
                // finalList.
                for (pos in 0 until size) {
                    if (TextUtils.equals(homeItemIdList[pos], itemId)) {
                        // 出现在过滤列表 需要过滤
                        MilavanLog.w(TAG, "current item show in home tab, need to filter")
                        break
                    } else {
                        if (pos == listSize - 1) {
                            finalList.add(jsonObject)
                        }
                    }
                }
            } else {
                finalList.add(jsonObject)
            }
        } else {
            finalList.add(jsonObject)
        }
    }

    /**
     * 添加新的刷新页脚
     */
    private fun addRecommendFooterView(lastGoodItem: CNAdxRecommendGoodItem?, serverList: ArrayList<JSONObject>?, finalList: ArrayList<JSONObject>) {
        // No footer unless the last item parsed with an adItemDetail and a callback is set.
        if (lastGoodItem?.adItemDetail == null) {
            return
        }
        if(null==dataCallback){
            return
        }
        // The footer position is taken before the footer is added, counting loaded items only
        // after the first page. With 20 loaded items and 10 server items, serverList gets the
        // string "31". If finalList holds 8 items, it gets the number 29.
        val finalDataSize = if (pageNum == 0) 0 else dataList.size
        val footerView = CNAdxRecommendFooterViewItem()
        footerView.templateCode = "fly_ad_load_more_footer_view"
        footerView.exposed = true
        try {
            val jsonObject = JSONObject.parseObject(JSON.toJSONString(footerView)) ?: return
            if (serverList != null) {
                // serverList gets a clone with the position as a string, and finalList gets the
                // original with the position as a number. The two lists therefore never share the
                // footer object.
                jsonObject["position"] = (serverList.size + finalDataSize + 1).toString()
                serverList.add(jsonObject.clone() as JSONObject)
            }
            jsonObject.put("position", finalDataSize + finalList.size + 1)
            finalList.add(jsonObject)
        } catch (e: Exception) {
            // On failure, neither list may have a footer, or only serverList may have one,
            // depending on which step threw.
            e.printStackTrace()
            MilavanLog.e(TAG, "addRecommendFooterView parse error, error msg = " + e.message)
        }
    }

    /**
     * 填充需要过滤itemId列表
     */
    fun fillFilterItemIds(paramsMap: HashMap<String, Any>?) {
        // With no map there is nowhere to write, so the stored ids are also left as they are.
        if (paramsMap == null) {
            return
        }
        if (DeviceUtils.isItemFilterEnabled()) {
            val finalItemIds = ArrayList<String>()
            // On the first page, the stored ids are dropped and no filter is sent, so a fresh load
            // starts with an empty history.
            if (pageNum <= 0) {
                shownItemIds.clear()
                return
            }
            val homeItemIds = AdsInfoUtils.getHomeTabCpcAdItemList()
            if (!shownItemIds.isEmpty()) {
                finalItemIds.addAll(shownItemIds)
            }
            // Home ids are appended after the recorded ids and duplicates are not removed. For
            // example, recorded ["a","b"] plus home ["c"] gives "a,b,c".
            if(commonView.pageSource == CNRecommendView.PageSource.Home){
                if (!homeItemIds.isEmpty()) {
                    finalItemIds.addAll(homeItemIds)
                }
            }
            if (finalItemIds.isEmpty()) {
                return
            }
            val finalParams = StringBuilder()
            var pos=0
            val destinationSize=finalItemIds.size
            while (pos<destinationSize){
                finalParams.append(finalItemIds[pos])
                if (pos < finalItemIds.size - 1) {
                    finalParams.append(",")
                }
                ++pos
            }
            paramsMap["filterItemIds"] = finalParams.toString()
            return
        }
        // Without the item filter, only the recorded ids are sent, and only after the first page.
        if (pageNum > 0) {
            //拼装之前请求回来的item id
            if (!shownItemIds.isEmpty()) {
                val finalParams = StringBuilder()
                val shownItemIdsSize=shownItemIds.size
                var index=0
                while (index<shownItemIdsSize){
                    finalParams.append(shownItemIds[index])
                    if (index < shownItemIds.size - 1) {
                        finalParams.append(",")
                    }
                    ++index
                }
                paramsMap["filterItemIds"] = finalParams.toString()
            }
        } else {
            //第一次清理老数据，从头开始
            shownItemIds.clear()
        }
    }

    /**
     * 如果最后一个item是加载更多页脚 删除
     */
    fun deleteLastLoadMoreData() {
        if (dataList.isNullOrEmpty()) {
            return
        }
        // Only the last element is checked. Any footer that is not last is left alone.
        val destinationData = dataList.last()
        if (destinationData != null && destinationData.containsKey("templateCode") && TextUtils.equals("fly_ad_load_more_footer_view", destinationData.getString("templateCode"))) {
            val position = dataList.size - 1
            if (position < 0) {
                return
            }
            // Only the callback is notified; dataList itself is not changed here.
            onDataChange(NewRecommendDataUpdateEnum.STATUES_DATA_ONLY_REMOVE_ITEM_NOT_REFRESH.getActionType(),
                    null, -1, -1, position)
        }
    }

    /**
     * 指定位置删除特定item
     */
    fun removeItem(index: Int) {
        // Out-of-range indexes are ignored. In range, only the callback is told, and dataList
        // keeps the item.
        if (index < 0 || index >= dataList.size) {
            return
        } else {
            onDataChange(NewRecommendDataUpdateEnum.STATUES_DATA_REMOVE_ITEM.getActionType(), null, -1, -1, index)
        }
    }

    /**
     * 清除所有数据
     */
    fun clearDataList() {
        // pageNum is not reset here; resetPageNum does that separately. The list is cleared before
        // the callback is notified.
        dataList.clear()
        onDataChange(NewRecommendDataUpdateEnum.STATUES_DATA_PREPARE_CLEAR_DATA.getActionType(),
                null, -1, -1, -1)
    }

    /**
     * 准备请求新数据
     */
    fun notifyPrepareRequest() {
        onDataChange(NewRecommendDataUpdateEnum.STATUES_DATA_PREPARE_REQUEST_DATA.getActionType(),
                null, -1, -1, -1)
    }

    /**
     * 请求数据失败 显示错误页面
     */
    fun loadFailAndShowErrorPage() {
        // The error page is requested only when nothing is loaded, so a failed load-more keeps the
        // existing items on screen.
        if (!getDataList().isNullOrEmpty()) {
            return
        }
        onDataChange(NewRecommendDataUpdateEnum.STATUES_DATA_LOAD_ERROR.getActionType(), null,
                -1, -1, -1)
    }

    companion object {
        private const val TAG = "NewRecDataUpdatePresenter"
    }
}
