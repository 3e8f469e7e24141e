package com.milavan.wirless.cn_new_detail.util

import android.text.TextUtils

/**
 * 新详情页状态：首次加载、sku 预加载，以及 sku 不可用时的兜底链接
 */
object DetailTrackHelper {

    @JvmField
    var isFirstLoad = false

    @JvmField
    var isSkuPreloaded = false

    private var fallbackUrl: String? = null

    @JvmStatic
    fun hasFallbackUrl(): Boolean {
        return !TextUtils.isEmpty(fallbackUrl)
    }

    @JvmStatic
    fun getFallbackUrl(): String {
        return fallbackUrl ?: ""
    }
}
