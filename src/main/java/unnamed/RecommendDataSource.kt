/*
 * Gives a recommendation feed one entry point for requesting pages, updating item JSON and
 * dispatching third-party ad loads, and passes nearly all state to three helpers built in init.
 * refreshData and loadMore set the in-flight flag and go through requestFeedsToken, which can
 * first fetch a token config, then reach sendAdRequest. That method hands recommendState,
 * recommendDataStore, dataHelper and the token map to RecommendRequestSender. Page number, data
 * list and requesting flag live in the helpers, not in this class, and the class passes itself to
 * each helper as its view.
 */
package unnamed

import android.content.Context
import android.text.TextUtils

import com.alibaba.fastjson.JSONObject
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener
import com.milavan.log.MilavanLog
import com.milavan.wireless.ads.recommend.data.other.DataHelper
import com.milavan.wireless.ads.recommend.data.other.RecommendRequestSender
import com.milavan.wireless.ads.recommend.data.view.IRecDataCommonView
import com.milavan.wireless.ads.recommend.data.view.IRecDataSDKView
import com.milavan.wireless.ads.recommend.data.view.IRecDataUpdateView
import com.milavan.wireless.ads.sdk.feeds.FeedsDataSourceConfigManager
import com.milavan.wireless.ads.utils.AdsHttpReportUtils
import com.milavan.wireless.ads.view.float_view.red_package.api.CNRpExpandDialogApi
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor
import com.milavan.wireless.recommend.CNRecommendView
import com.milavan.wireless.recommend.datasource.AdFeedsPrefetchManager
import com.milavan.wireless.recommend.datasource.RecommendDataCallback
import com.milavan.wireless.recommend.entity.CNRecommendTab
import com.milavan.wireless.recommend.entity.CNRecommendTempInfo

@TryCatchMonitor(moduleName = "AdsBusiness")
class RecommendDataSource constructor(private val tabPid: Long, context: Context) : IRecDataCommonView, IRecDataSDKView, IRecDataUpdateView {

    /**
     * Receives the two SDK feed calls and refreshFeedsAndClearNativeMap.
     */
    private var feedsAdLoader: NewRecDataSDKPresenter
    /**
     * Receives prefetched ad JSON through notifyAdUpdate and is also passed to every request sent.
     */
    private var dataHelper: DataHelper
    /**
     * For example, clearData true with forceReload false while a request is in flight clears the
     * list and then returns with no new request; forceReload true starts a request whatever the
     * flag says.
     */
    fun refreshData(clearData: Boolean, forceReload: Boolean) {
        if (clearData)
            recommendDataStore.clearDataList()
        if (!forceReload && isRequesting)
            return
        // A refresh always starts again from the first page, unlike loadMore, which keeps the
        // current page number.
        recommendDataStore.resetPageNum()
        isRequesting = true
        recommendDataStore.notifyPrepareRequest()
        //判断是否开启了预加载（预加载开启了命中预加载的数据则优先使用预加载的数据）
        if (AdFeedsPrefetchManager.isPrefetchEnable(recommendState.pageSource.name, getTabPid())) {
            AdFeedsPrefetchManager.getInstance().loadPrefetchedData(recommendState.pageSource.name, getTabPid()
                    , object : GetAdInfoJsonListener {
                // A prefetch hit goes straight to dataHelper, and no network request is sent for
                // this refresh.
                override fun notifyAdUpdate(adInfoJson: String?) {
                    dataHelper.notifyAdUpdate(adInfoJson)
                }

                // A prefetch miss or error falls back to the normal request path, so the refresh
                // still loads.
                override fun onFail(errorCode: Int, subCode: Int, errorMsg: String?) {
                    requestFeedsToken()
                }
            })
        } else {
            requestFeedsToken()
        }
    }

    /**
     * Only one request runs at a time: a call made while one is in flight is logged and dropped
     * rather than queued.
     */
    fun loadMore() {
        if (isRequesting) {
            MilavanLog.i(TAG, "try to load more， but is requesting")
            return
        }
        isRequesting = true
        // The progress query is sent only on load-more, never on refresh.
        reportRedPackageShow()
        requestFeedsToken()
    }


    /**
     * Pages other than Home and LD_NEW send nothing.
     */
    private fun reportRedPackageShow() {
        if (this.pageSource === CNRecommendView.PageSource.Home) {
            CNRpExpandDialogApi.queryExpandProgressByScene("600", 423)
        } else if (this.pageSource === CNRecommendView.PageSource.LD_NEW) {
            CNRpExpandDialogApi.queryExpandProgressByScene("800", 423)
        }
    }


    /**
     * Chooses whether a token config must be fetched first; only Home and LD_NEW pages whose
     * current tab id is in the scene id list go through FeedsDataSourceConfigManager.
     */
    private fun requestFeedsToken() {
        if (this.pageSource === CNRecommendView.PageSource.Home || this.pageSource === CNRecommendView.PageSource.LD_NEW) {

            if (recommendState.getSceneIds().contains(getTabPid())) {
                // The request uses the page number given back by the callback, not the one read
                // when this call was made.
                FeedsDataSourceConfigManager.getInstance().requestConfig(recommendState.getSceneIdStr(), pageNum,
                        object : FeedsDataSourceConfigManager.IFeedsDataSourceConfigCallback {
                            override fun updateConfig(targetMap: Map<String, Any>?, pageNum: Int) {
                                sendAdRequest(pageNum, targetMap)
                            }
                        })
            } else {
                // Requests without a token map; the log line records that the tab id did not
                // qualify.
                sendAdRequest(this.pageNum, null as Map<String, Any>?)
                MilavanLog.i(TAG, "feeds 阶段初始化成功，tabPid 不符合要求，不可以进行 feeds 的 token 获取，pid = " + getTabPid())
            }
        } else {
            sendAdRequest(this.pageNum, null as Map<String, Any>?)
        }
    }

    /**
     * Stamps the start time on recommendState before sending, so durations measured from
     * requestStartTime include the whole request.
     */
    private fun sendAdRequest(pageNum: Int, tokenMap: Map<String, Any>?) {
        recommendState.requestStartTime = System.currentTimeMillis()
        RecommendRequestSender.sendRequest(pageNum, tabPid, recommendState, recommendDataStore, dataHelper, tokenMap)
        // The two reports go out only for the scene ids "600" and "800"; other scenes send the
        // request alone.
        val scendId = recommendState.getSceneIdStr()
        if (TextUtils.equals(scendId, "600") || TextUtils.equals(scendId, "800")) {
            AdsHttpReportUtils.sendReport(AdsHttpReportUtils.ActionName.APP_INIT_REQUEST_ID, scendId,
                    AdsHttpReportUtils.getMainPitType(), "22")
            AdsHttpReportUtils.sendReport(AdsHttpReportUtils.ActionName.APP_SEND_REQUEST, getTabPid().toString(),
                    AdsHttpReportUtils.getMainPitType(), false, AdsHttpReportUtils.getDefaultDspId())
        }
    }

    /**
     * Resets the page number and refills, in place, the list returned by recommendDataStore,
     * rather than setting a new list.
     */
    fun replaceDataList(dataList: List<JSONObject>) {
        recommendDataStore.resetPageNum()
        this.dataList.clear()
        this.dataList.addAll(dataList)
    }

    /**
     * Marks the item as exposed via the generic key update below.
     */
    fun updateItemData(position: Int) {
        updateItemJsonDataByPosition(position, "exposed", true)
    }

    fun updateThirdPartyCanReportExpose(position: Int) {
        updateItemJsonDataByPosition(position, "canReportExpose", true)
    }

    /**
     * Positions at or past the end are ignored, as in the other update methods.
     */
    fun updateItemStartShowTime(position: Int, startShowTime: Long) {
        if (dataList.isEmpty() || position >= dataList.size)
            return
        // A non-positive time always writes -1.
        if (startShowTime <= 0) {
            val item = dataList.get(position)
            item?.put("startShowTime", -1)
        } else {
            // A positive time is written only if none is stored or the stored one is not positive,
            // so the first real start time is kept: stored 1500 with new 2000 stays 1500, stored
            // -1 with new 2000 becomes 2000.
            val dataItem = dataList.get(position)
            if (dataItem != null && (!dataItem.containsKey("startShowTime") || dataItem.getLong("startShowTime") <= 0)) {
                dataItem.put("startShowTime", startShowTime)
            }
        }
    }

    /**
     * Writes one key on the item's top-level JSON; a null item at that position is skipped.
     */
    fun updateItemJsonDataByPosition(position: Int, key: String, value: Any) {
        if (dataList.isEmpty() || position >= dataList.size)
            return
        val dataItem = dataList.get(position)
        dataItem?.put(key, value)
    }


    /**
     * Writes into the nested "adItemDetail" object; items without it are left unchanged.
     */
    fun updateAdItemDetailData(position: Int, key: String, value: String) {
        if (dataList.isEmpty() || position >= dataList.size)
            return
        val jsonObject = dataList.get(position)
        if (null != jsonObject) {
            val renderData = jsonObject.getJSONObject("adItemDetail")
            if (null != renderData) {
                renderData.put(key, value)
            }
        }
    }

    /**
     * Only the SIMILAR page keeps a similar item id; calls from other pages are ignored.
     */
    fun updateSimilarItemId(similarItemId: String) {
        if (this.pageSource != CNRecommendView.PageSource.SIMILAR) {
            return
        }
        recommendState.setSimilarItemId(similarItemId)
    }

    /**
     * Holds tab, page source, scene ids, request timing and the requesting flag that the overrides
     * below read and write.
     */
    private var recommendState: RecommendFeedsPresenter

    /**
     * Owns the data list, page number and data callback; the list and callback overrides below
     * only delegate to it.
     */
    private var recommendDataStore: NewRecDataUpdatePresenter

    override fun getTabPid(): Long {
        return recommendState.getCurrentTabId()
    }

    override var pageSource: CNRecommendView.PageSource
        get() {
            return recommendState.pageSource
        }
        set(pageSource) {
            recommendState.pageSource = pageSource
        }

    override fun getUTPageName(): String {
        return recommendState.getUTPageName()
    }

    override fun getSceneIdStr(): String {
        return recommendState.getSceneIdStr()
    }

    override fun getTempInfo(type: String?): CNRecommendTempInfo? {
        return recommendState.getTempInfo(type)
    }

    override var requestStartTime: Long
        get() {
            return recommendState.requestStartTime
        }
        set(value) {
            recommendState.requestStartTime = value
        }

    /**
     * Backed by recommendState, so the in-flight flag set by refreshData and loadMore is shared
     * with whatever else reads it there.
     */
    override var isRequesting: Boolean
        get() {
            return recommendState.isRequesting2()
        }
        set(value) {
            recommendState.setRequesting2(value)
        }

    override fun sendLoadMoreRequestingEmptyMessage() {
        recommendState.sendLoadMoreRequestingEmptyMessage()
    }

    override fun removeAllLoadMoreRequestingMessage() {
        recommendState.removeAllLoadMoreRequestingMessage()
    }

    override var loadMorePagePreloadIndex: Int
        get() {
            return recommendState.getLoadMorePagePreloadIndex()
        }
        set(value) {
            recommendState.setLoadMorePagePreloadIndex(value)
        }

    override fun getCurrentRecommendTab(): CNRecommendTab? {
        return recommendState.getCurrentRecommendTab()
    }

    fun setSource(source: String?) {
        recommendState.setSource(source)
    }

    /**
     * A null tab is ignored.
     */
    fun applyRecommendTab(recommendTab: CNRecommendTab?) {
        if (recommendTab == null)
            return
        // Switching to a tab with another pit id drops the old items, while re-applying the same
        // tab keeps them; the check must run before setCurrentRecommendTab, which changes what
        // getTabPid returns.
        if (recommendTab.pitIdLong != getTabPid()) {
            dataList.clear()
        }
        recommendState.setCurrentRecommendTab(recommendTab)
        recommendState.requestParams = recommendTab.requestParams
    }

    /**
     * Read anew from recommendDataStore on each access, so the clear and add calls in this class
     * act on that helper's list.
     */
    override val dataList: ArrayList<JSONObject>
        get() {
            return recommendDataStore.getDataList()
        }

    override val pageNum: Int
        get() {
            return recommendDataStore.getPageNum()
        }

    override fun setDataCallback(dataCallback: RecommendDataCallback) {
        recommendDataStore.setDataCallback(dataCallback)
    }

    override fun onDataChange(status: Int, data: List<JSONObject>?, from: Int, to: Int, delPosition: Int) {
        recommendDataStore.onDataChange(status, data, from, to, delPosition)
    }

    override fun setConfigUseAnyItem(serverList: ArrayList<JSONObject>?) {
        recommendDataStore.setConfigUseAnyItem(serverList)
    }

    override fun onDeleteItemData(items: Collection<JSONObject>) {
        recommendDataStore.onDeleteItemData(items)
    }

    override fun onUpdateItemData(scene: String, items: HashMap<Int, JSONObject>) {
        recommendDataStore.onUpdateItemData(scene, items)
    }

    override fun onUpdateItemDataChange(status: Int, insertPos: Int, insertItem: JSONObject?) {
        recommendDataStore.onUpdateItemDataChange(status, insertPos, insertItem)
    }

    override fun getRecommendSecretQueueStr(): String {
        return recommendDataStore.getRecommendSecretQueueStr()
    }

    override fun deleteLastLoadMoreData() {
        recommendDataStore.deleteLastLoadMoreData()
    }

    override fun loadFailAndShowErrorPage() {
        recommendDataStore.loadFailAndShowErrorPage()
    }

    /**
     * Removal is left to recommendDataStore, unlike clearDataList below, which clears the list
     * directly.
     */
    fun removeItem(index: Int) {
        recommendDataStore.removeItem(index)
    }

    fun clearDataList() {
        dataList.clear()
    }

    override fun refreshFeedsAndClearNativeMap(sceneId: String, dspId: String) {
        feedsAdLoader.refreshFeedsAndClearNativeMap(sceneId, dspId)
    }

    /**
     * Passes this object so the loader can report results back through the view interfaces.
     */
    override fun loadYLHFeedsData(ylhAdsList: HashMap<Int, JSONObject>?) {
        feedsAdLoader.loadYlhFeeds(ylhAdsList, this)
    }

    override fun setCSJFeedsData(csjFeedsDataObj: JSONObject?, position: Int) {
        feedsAdLoader.loadCsjFeeds(csjFeedsDataObj, position, this)
    }

    /**
     * recommendState is built first, and recommendDataStore and dataHelper are each given this
     * object as all three of their views.
     */
    init {
        recommendState = RecommendFeedsPresenter(context, tabPid, this)
        feedsAdLoader = NewRecDataSDKPresenter(context, this)
        recommendDataStore = NewRecDataUpdatePresenter(this, this, this)
        dataHelper = DataHelper(this, this, this)
    }

    companion object {
        private const val TAG = "NewRecommendDataSource"
    }
}
