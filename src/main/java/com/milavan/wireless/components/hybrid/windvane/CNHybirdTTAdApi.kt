/*
 * Serves as a WindVane JS-bridge plugin that loads reward video ads for web pages and reports the
 * outcome through the bridge callback. execute parses the JSON params into an OpenAdParam and
 * picks a mode from the action. "showAd" loads the ad and shows it once loaded. "preloadAd" only
 * loads it, optionally only while on Wi-Fi. loadRewardVideo attaches a listener to a fresh
 * OpenAdSdkHelper and sends load, reward-verification and error events to the callback.
 */
package com.milavan.wireless.components.hybrid.windvane

import android.app.Activity
import android.taobao.windvane.jsbridge.WVApiPlugin
import android.taobao.windvane.jsbridge.WVCallBackContext

import com.alibaba.fastjson.JSON
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack
import com.milavan.commonlibrary.utils.DroidUtils
import com.milavan.log.MilavanLog
import com.milavan.wireless.components.openadsdk.OpenAdParam
import com.milavan.wireless.components.openadsdk.OpenAdSdkHelper

import java.util.HashMap

class CNHybirdTTAdApi : WVApiPlugin() {
    override fun execute(action: String?, params: String?, callback: WVCallBackContext?): Boolean {
        MilavanLog.d(TAG, "enter method " + params)
        if (action != null) {
            try {
                val adParam = JSON.parseObject(params, OpenAdParam::class.java)
                if (LOAD_REWARD_VIDEO_ACTION == action) {
                    loadRewardVideo(adParam, true, callback)
                } else if (PRELOAD_REWARD_VIDEO_ACTION == action) {
                    // preloading may be restricted to Wi-Fi connections
                    if (!adParam.onlyWifiReload) {
                        loadRewardVideo(adParam, false, callback)
                    } else if (adParam.onlyWifiReload && isWifiNetConnect()) {
                        loadRewardVideo(adParam, false, callback)
                    }
                }
            } catch (e: Throwable) {
                // Parse and load failures are only logged, and the page gets no error callback.
                MilavanLog.e(TAG, "execute error:" + e.message)
            }
        }
        // Returns true for every action, including unmatched ones and ones that threw.
        return true
    }

    private fun isWifiNetConnect(): Boolean {
        return DroidUtils.getNetworkState(mContext) == DroidUtils.NetworkState.WIFI
    }

    private fun loadRewardVideo(params: OpenAdParam?, showAfterLoaded: Boolean, callback: WVCallBackContext?) {
        // A null param returns without any callback.
        if (params == null) {
            return
        }
        val helper = OpenAdSdkHelper()
        // When mContext is not an Activity, nothing loads and no callback fires.
        if (mContext is Activity) {
            val resultMap = HashMap<String, Any>()
            helper.setRewardVerifyListener(object : OpenAdSdkHelper.IShowAdOnRewardVerify {
                override fun loadSuccess(result: String?) {
                    callback?.success(result)
                }

                override fun verify(isValid: Boolean, amount: Int, name: String) {
                    resultMap.put("isValid", isValid)
                    resultMap.put("rewardName", name)
                    resultMap.put("rewardAmount", amount)
                    val data = CNWXBaseCallBack.getCallBackOption("success", resultMap, null, true, null)
                    callback?.success(JSON.toJSONString(data))
                }

                // For example, code 5 with msg "x" reaches the page as "code:5;msg:x".
                override fun error(code: Int, msg: String) {
                    callback?.error("code:" + code + ";msg:" + msg)
                }
            })
            helper.loadRewardVideoAd(params, showAfterLoaded, mContext as Activity)
        }
    }
}
