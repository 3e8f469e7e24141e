package com.milavan.wireless.ads.recommend.data.view

import com.milavan.wireless.recommend.CNRecommendView
import com.milavan.wireless.recommend.entity.CNRecommendTab
import com.milavan.wireless.recommend.entity.CNRecommendTempInfo

/**
 * The recommend feed's shared state: its tab, page, scene, templates and the load-more request
 * in flight.
 */
interface IRecDataCommonView {
    fun getTabPid(): Long

    var pageSource: CNRecommendView.PageSource

    fun getUTPageName(): String

    fun getSceneIdStr(): String

    fun getTempInfo(type: String?): CNRecommendTempInfo?

    var requestStartTime: Long

    var isRequesting: Boolean

    fun sendLoadMoreRequestingEmptyMessage()

    fun removeAllLoadMoreRequestingMessage()

    var loadMorePagePreloadIndex: Int

    fun getCurrentRecommendTab(): CNRecommendTab?
}
