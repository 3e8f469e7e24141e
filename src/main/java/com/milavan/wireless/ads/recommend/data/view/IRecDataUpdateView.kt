package com.milavan.wireless.ads.recommend.data.view

import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.recommend.datasource.RecommendDataCallback

/**
 * The recommend feed's item list and the changes made to it (loaded, deleted, updated,
 * inserted), told on to the data callback.
 */
interface IRecDataUpdateView {
    val dataList: ArrayList<JSONObject>

    val pageNum: Int

    fun setDataCallback(dataCallback: RecommendDataCallback)

    fun onDataChange(status: Int, data: List<JSONObject>?, from: Int, to: Int, delPosition: Int)

    fun setConfigUseAnyItem(serverList: ArrayList<JSONObject>?)

    fun onDeleteItemData(items: Collection<JSONObject>)

    fun onUpdateItemData(scene: String, items: HashMap<Int, JSONObject>)

    fun onUpdateItemDataChange(status: Int, insertPos: Int, insertItem: JSONObject?)

    fun getRecommendSecretQueueStr(): String

    fun deleteLastLoadMoreData()

    fun loadFailAndShowErrorPage()
}
