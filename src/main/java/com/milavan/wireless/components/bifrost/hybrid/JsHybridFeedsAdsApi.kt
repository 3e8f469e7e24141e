/*
 * Gives JS access to the reward floating ball that AdFloatingBallRegistry holds for one fixed
 * scene. getRewardInfo answers synchronously with the ball bean converted to JSON. receiveReward
 * and refreshRewardInfo look up the activity-and-manager pair for the same scene and pass the JS
 * callback on to the manager's own request methods.
 */
package com.milavan.wireless.components.bifrost.hybrid

import com.alibaba.fastjson.JSON
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid
import unnamed.JsCallback
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType
import com.milavan.log.MilavanLog
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper

import unnamed.AdFloatingBallRegistry

/**
 *@describe Js-广告相关接口
 */
class JsHybridFeedsAdsApi : JsHybridBaseModule() {

    companion object {
        private const val TAG = "JsHybridFeedsAdsApi"
        /**
         * Every registry lookup and manager query in this module uses this scene key, so all three
         * calls act on the same registered ball.
         */
        private const val SCENE = "600"
    }

    override fun moduleName(): String {
        return "FeedsAds"
    }

    /**=============================js call native============================*/
    /**
     * 获取JS所需红包信息
     */
    @JSSyncHybrid
    fun getRewardInfo(params: String?): Map<Any?, Any?> {
        val bean = AdFloatingBallRegistry.getBallBean(SCENE)
        MilavanLog.i(TAG, "getRewardInfo, params: ${JSON.toJSONString(bean)}")
        return ProtocolHelper.getJsResponseData(
            true,
            JSON.parseObject(JSON.toJSONString(bean)),
            JsResponseCodeType.CNJSResponseSuccess
        )
    }

    /**
     * JS 通知 Native 领取奖励
     */
    @JSAsyncHybrid
    fun receiveReward(params: String?, callback: JsCallback?) {
        MilavanLog.i(TAG, "receiveReward")
        val pairData = AdFloatingBallRegistry.getActivityAndManager(SCENE)
        // When no pair is registered for the scene, the call logs an error and returns without
        // invoking callback.
        if (pairData == null) {
            MilavanLog.e(TAG, "receiveReward, pairData is null")
            return
        }
        pairData.second.requestRewardDataByGuideAds(false, callback)
    }

    /**
     * JS 通知 Native 刷新领取状态　
     */
    @JSAsyncHybrid
    fun refreshRewardInfo(params: String?, callback: JsCallback?) {
        MilavanLog.i(TAG, "refreshRewardInfo")
        val pairData = AdFloatingBallRegistry.getActivityAndManager(SCENE)
        // Same early return as in receiveReward, so JS gets no reply when the pair is missing.
        if (pairData == null) {
            MilavanLog.e(TAG, "refreshRewardInfo, pairData is null")
            return
        }
        pairData.second.queryFloatBallWithCallback(SCENE, callback)
    }
}
