package com.milavan.wireless.ads.recommend.data.view

import com.alibaba.fastjson.JSONObject

/**
 * Puts the ad SDKs' feed items (by position) into the recommend feed.
 */
interface IRecDataSDKView {
    fun refreshFeedsAndClearNativeMap(sceneId: String, dspId: String)

    fun loadYLHFeedsData(ylhAdsList: HashMap<Int, JSONObject>?)

    fun setCSJFeedsData(csjFeedsDataObj: JSONObject?, position: Int)
}
