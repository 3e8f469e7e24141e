package com.milavan.wireless.recommend.utils

import com.alibaba.fastjson.JSONObject

/**
 * Reads the extra display facts of a feed ad's item detail.
 */
object AdExtraInfoUtils {
    /**
     * The creative's width over height from its "creativeRatio" ("3:4" gives 0.75); a detail
     * without a readable ratio counts as square (1.0).
     */
    @JvmStatic
    fun getAspectRatio(adItemDetail: JSONObject?): Double {
        val ratio = RatioUtils.parseRatio(adItemDetail?.getString("creativeRatio"))
        return if (ratio > 0) ratio else 1.0
    }
}
