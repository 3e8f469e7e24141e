package com.milavan.wireless.components.hybrid.windvane

import android.app.Activity
import android.taobao.windvane.jsbridge.WVApiPlugin
import android.taobao.windvane.jsbridge.WVCallBackContext

import com.alibaba.fastjson.JSON
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack
import com.milavan.log.MilavanLog
import com.milavan.wireless.ads.bean.AdsRewardVideoParamsBean
import com.milavan.wireless.components.openadsdk.OpenAdParam
import com.milavan.wireless.components.openadsdk.OpenAdSdkHelper

/**
 * A page's reward video ad: "loadAndShowRewardAdVideo" and "showRewardAdVideo" load the video and
 * show it once loaded, reporting the load, the reward check (isValid, rewardName, rewardAmount)
 * or the ad SDK's error to the page. It needs an activity.
 */
class CNHybridRewardVideoAdApi : WVApiPlugin() {

    override fun execute(action: String?, params: String?, callback: WVCallBackContext?): Boolean {
        if (action != LOAD_AND_SHOW_REWARD_VIDEO_ACTION && action != SHOW_REWARD_VIDEO_ACTION) {
            return false
        }
        val activity = mContext as? Activity
        val adParam = try {
            JSON.parseObject(params, OpenAdParam::class.java)
        } catch (e: Throwable) {
            MilavanLog.e(TAG, "execute error:" + e.message)
            null
        }
        if (adParam == null || activity == null) {
            callback?.error()
            return true
        }
        val helper = OpenAdSdkHelper()
        helper.setRewardVerifyListener(object : OpenAdSdkHelper.IShowAdOnRewardVerify {
            override fun loadSuccess(result: String?) {
                callback?.success(result)
            }

            override fun verify(isValid: Boolean, amount: Int, name: String) {
                val resultMap = HashMap<String, Any>()
                resultMap[KEY_RESULT] = isValid
                resultMap[KEY_REWAD_NAME] = name
                resultMap[KEY_REWAD_AMOUNT] = amount
                callback?.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("success", resultMap, null, true, null)))
            }

            override fun error(code: Int, msg: String) {
                callback?.error("code:$code;msg:$msg")
            }
        })
        helper.loadRewardVideoAd(adParam, true, activity)
        return true
    }

    /**
     * Told how a reward video ad went: its preload, a failed play (message and error code) and the
     * reward the user earned.
     */
    interface ILoadRewardListener {
        fun preloadSuccess(bean: AdsRewardVideoParamsBean?)

        fun preloadFail(message: String?, code: Int)

        fun playFail(message: String?, code: Int)

        fun rewardSuccess(bean: AdsRewardVideoParamsBean?)
    }
}
