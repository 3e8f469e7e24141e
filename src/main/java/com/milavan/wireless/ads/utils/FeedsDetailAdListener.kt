/*
 * Receives the feeds detail ad response requested by AdsInfoUtils.requestFeedsDetailAd and stores
 * a boolean gray scale flag under the key that isFeedsDetailSsrGrayHit reads. Only a non-empty
 * list whose first item has grayScale exactly "true" stores true. A null or empty list, any other
 * value, or a failed request stores false, so every callback overwrites the previous result.
 */
package com.milavan.wireless.ads.utils

import android.text.TextUtils
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener
import com.milavan.log.MilavanLog
import com.milavan.wireless.ads.bean.FeedsDetailOptimizeAdsBean
import com.milavan.wireless.utils.SharedPreUtils

class FeedsDetailAdListener : NewGetAdInfoListener<FeedsDetailOptimizeAdsBean> {

    override fun notifyAdUpdate(adInfoList: List<FeedsDetailOptimizeAdsBean>?, isCache: Boolean) {
        MilavanLog.i("feeds_ads", "request feeds detail optimize ad success")
        if (!adInfoList.isNullOrEmpty()) {
            // Only the first item decides, and the isCache flag is not consulted.
            val data = adInfoList[0] as FeedsDetailOptimizeAdsBean
            if (TextUtils.equals(data.grayScale, "true")) {
                SharedPreUtils.getInstance()
                    .saveStorage("sp_hit_feeds_detail_ssr_grayScale", true)
                MilavanLog.i("feeds_ads", "request feeds detail optimize ad data is not empty,and hit grayScale")
                return
            }
        }
        SharedPreUtils.getInstance()
            .saveStorage("sp_hit_feeds_detail_ssr_grayScale", false)
        MilavanLog.i("feeds_ads", "request feeds detail optimize ad data, not hit grayScale")
    }

    override fun onFail(status: Int, code: Int, reason: String?) {
        SharedPreUtils.getInstance()
            .saveStorage("sp_hit_feeds_detail_ssr_grayScale", false)
        MilavanLog.i("feeds_ads", "request feeds detail optimize ad fail")
    }
}
