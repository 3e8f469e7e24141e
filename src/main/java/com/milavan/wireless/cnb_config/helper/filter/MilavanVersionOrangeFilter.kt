/*
 * Matches the current user's appEditionVersion from user2 against a configured milavanVersion list
 * by exact string membership. It returns TRUE or FALSE only when a non-empty list is present.
 */
package com.milavan.wireless.cnb_config.helper.filter

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator

/**
 * 根据配置的 milavanVersion 列表匹配当前 appEditionVersion
 */
class MilavanVersionOrangeFilter : BaseOrangeFilter() {

    companion object {
        private const val MILAVAN_VERSION_KEY = "milavanVersion"
    }

    override fun matches(configJson: JSONObject?): RESULT_TYPE {
        if (configJson != null) {
            try {
                // A missing key or an empty milavanVersion array yields NO_HANDE rather than
                // FALSE.
                if (!configJson.containsKey(MILAVAN_VERSION_KEY)) {
                    return unhandled()
                }
                var milavanVersionArray: JSONArray? = configJson.getJSONArray(MILAVAN_VERSION_KEY)
                if (milavanVersionArray == null || milavanVersionArray.size == 0) {
                    return unhandled()
                }
                // Membership is plain string equality after converting the array to a String list,
                // so "1.2" and "1.2.0" are different entries.
                var milavanVersion =
                    ServiceLocator.instance.user2.appEditionVersion
                MilavanLog.i(TAG, "当前cnVersion为：$milavanVersion")
                return resultOf(milavanVersionArray.toJavaList(String::class.java).contains(milavanVersion))
            } catch (e: Exception) {
                e.printStackTrace()
                MilavanLog.w(TAG, e.message)
            }
        }
        return unhandled()
    }
}
