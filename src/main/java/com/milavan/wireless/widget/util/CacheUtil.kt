/*
 * Reads the JSON string stored under PKG_LOCAL_CACHE and parses it into a WidgetResultBean.
 */
package com.milavan.wireless.widget.util

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.milavan.wireless.utils.SharedPreUtils
import com.milavan.wireless.widget.widgetprovider.request.response.WidgetResultBean

class CacheUtil {
    companion object {
        fun getCachedPkgInfo(): WidgetResultBean? {
            val sharedPreUtils: SharedPreUtils = SharedPreUtils.getInstance()
            val local: String? = sharedPreUtils.getStringStorage("PKG_LOCAL_CACHE")
            // TextUtils.isEmpty is true for both null and an empty string, so neither of them
            // reaches the parser.
            return if (TextUtils.isEmpty(local)) {
                null
            } else {
                try {
                    JSON.parseObject(local, WidgetResultBean::class.java) as WidgetResultBean?
                } catch (e: Exception) {
                    null
                }
            }
        }
    }
}
