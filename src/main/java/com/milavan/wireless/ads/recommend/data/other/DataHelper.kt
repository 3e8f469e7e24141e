package com.milavan.wireless.ads.recommend.data.other

import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.ads.recommend.data.view.IRecDataCommonView
import com.milavan.wireless.ads.recommend.data.view.IRecDataSDKView
import com.milavan.wireless.ads.recommend.data.view.IRecDataUpdateView
import com.milavan.wireless.recommend.CNRecommendView
import com.milavan.wireless.recommend.utils.RecommendCacheHolder
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoJsonListener

/**
 * Takes the recommend feed's answer (the items as JSON array text, from the request or the
 * prefetch) and hands it to the feed's list: the first page replaces it, later pages append.
 */
class DataHelper(
    private val commonView: IRecDataCommonView,
    private val sdkView: IRecDataSDKView,
    private val updateView: IRecDataUpdateView
) : GetAdInfoJsonListener {

    override fun notifyAdUpdate(adInfoJson: String?) {
        val resetRequesting = ServiceLocator.getConfigService().isTrue("advertise", "feeds_requesting_reset", true)
        if (resetRequesting) {
            // The request stays marked in flight while the answer is handled; the delayed message
            // clears it if nothing below does.
            commonView.sendLoadMoreRequestingEmptyMessage()
        } else {
            commonView.isRequesting = false
        }
        var list: List<JSONObject>? = null
        try {
            list = JSONObject.parseArray(adInfoJson, JSONObject::class.java)
        } catch (e: Exception) {
            MilavanLog.e(TAG, "parse recommend data error", e)
        }
        // The previous page's load-more footer goes before the new items come.
        updateView.deleteLastLoadMoreData()
        if (list == null || list.isEmpty()) {
            if (resetRequesting) {
                commonView.removeAllLoadMoreRequestingMessage()
                commonView.isRequesting = false
            }
            updateView.loadFailAndShowErrorPage()
            return
        }
        // A first page drops the SDK ads cached for the page's scene and the shared item cache.
        if (updateView.pageNum == 0) {
            val scene = when (commonView.pageSource) {
                CNRecommendView.PageSource.LD_NEW -> "800"
                CNRecommendView.PageSource.Home -> "600"
                else -> null
            }
            if (scene != null) {
                sdkView.refreshFeedsAndClearNativeMap(scene, "22")
                sdkView.refreshFeedsAndClearNativeMap(scene, "21")
            }
            RecommendCacheHolder.itemCache.clear()
        }
        updateView.setConfigUseAnyItem(ArrayList(list))
        MilavanLog.i(TAG, "request list has result")
        if (resetRequesting) {
            commonView.removeAllLoadMoreRequestingMessage()
            commonView.isRequesting = false
        }
    }

    override fun onFail(stage: Int, errorCode: Int, message: String?) {
        commonView.isRequesting = false
        MilavanLog.e(TAG, "load recommend data onFail, errorCode = $errorCode, errorMessage = $message")
        updateView.loadFailAndShowErrorPage()
    }

    companion object {
        private const val TAG = "DataHelper"
    }
}
