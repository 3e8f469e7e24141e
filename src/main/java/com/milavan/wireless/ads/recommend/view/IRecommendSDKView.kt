package com.milavan.wireless.ads.recommend.view

import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.recommend.CNRecommendView
import com.milavan.wireless.recommend.RecommendAdapter

/**
 * The recommend feed's list as the ad SDK presenters see it: binds the CSJ and YLH feed ads into
 * their rows and updates, removes and times the items they stand in.
 */
interface IRecommendSDKView {
    fun getPageSource(): CNRecommendView.PageSource

    fun getRecommendDataList(): ArrayList<JSONObject>

    /** The data source's own copy of the list, when there is a data source. */
    fun getRecommendDataSourceDataList(): ArrayList<JSONObject>?

    fun setCsjBindView(recommendJsonData: JSONObject, holder: RecommendAdapter.RecommendContentVH?, position: Int)

    fun setYlhBindView(recommendJsonData: JSONObject, holder: RecommendAdapter.RecommendContentVH?, position: Int)

    fun removeItemByItem(item: JSONObject)

    fun updateItemStartShowTime(position: Int, startShowTime: Long)

    fun refreshAllAdapterData()
}
