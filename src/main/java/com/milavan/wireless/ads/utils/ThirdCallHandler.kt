package com.milavan.wireless.ads.utils

import android.content.Context
import android.content.Intent
import com.milavan.wireless.utils.hook.CallThirdHandleProxy
import unnamed.StatisticsTracker

/**
 * Sees each start of another app's page: it is tracked with the ad whose deep link was tried
 * last (AdsInfoUtils.getDeepLinkTriples), and let through.
 */
object ThirdCallHandler : CallThirdHandleProxy.IThirdCallHandle {

    override fun interceptCallThird(context: Context, intent: Intent): Boolean {
        val map = HashMap<String, String>()
        map["target"] = intent.component?.packageName ?: intent.`package` ?: intent.dataString ?: ""
        val triple = AdsInfoUtils.getDeepLinkTriples().firstOrNull()
        map["adSource"] = triple?.first ?: ""
        map["scene"] = triple?.second ?: ""
        StatisticsTracker.ctrlClick("Page_CNAdSDK", "call_third_app", map)
        return false
    }
}
