package com.milavan.wireless.ads.recommend.view

import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.recommend.CNRecommendView
import com.milavan.wireless.recommend.entity.CNRecommendTempInfo
import unnamed.RecommendDataSource

/**
 * The recommend feed's list as the common presenter sees it: its items, its data source, the
 * templates registered by viewType, and the adapter refreshes that follow each change.
 */
interface IRecommendCommonView {
    fun getDataSource(): RecommendDataSource?

    fun getPageSource(): CNRecommendView.PageSource

    fun getRecommendDataList(): ArrayList<JSONObject>

    fun getRecommendViewEvent(): Any?

    fun isRecommendIsSingleColumn(): Boolean

    /** viewType of each template type already registered. */
    fun getAlreadyLoadTemplateMap(): HashMap<String, Int>

    /** Template type and info of each registered viewType. */
    fun getTemplateInfoMap(): HashMap<Int, Pair<String, CNRecommendTempInfo>>

    fun addTemplateInfoMap(viewType: Int, templateType: String, tempInfo: CNRecommendTempInfo)

    fun addItemByPosition(position: Int, item: JSONObject)

    fun updateItemByPosition(position: Int, item: JSONObject): Boolean

    fun removeItemByPosition(position: Int)

    fun removeItemByItem(item: JSONObject?)

    fun refreshAllAdapterData()

    fun refreshItemChanged(position: Int)

    fun refreshItemInserted(position: Int)

    fun refreshItemRemoved(position: Int)

    fun refreshItemRangeChanged(start: Int, count: Int)

    fun refreshItemRangeInserted(start: Int, count: Int)
}
