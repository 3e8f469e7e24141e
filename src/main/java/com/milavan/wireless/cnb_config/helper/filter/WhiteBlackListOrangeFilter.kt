/*
 * Applies explicit allow and deny lists keyed by user id and by the device's UTDID. Checks run in
 * a fixed order: user-id whitelist, user-id blacklist, UTDID whitelist, UTDID blacklist, and the
 * first hit returns TRUE or FALSE. A user-id blacklist hit therefore wins over a UTDID whitelist
 * hit. When nothing hits, the filter abstains with NO_HANDE.
 */
package com.milavan.wireless.cnb_config.helper.filter

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.ut.device.UTDevice

/**
 * 白名单与黑名单控制
 * 注意白名单优先，若白名单与黑名单均配置，且都命中了，则返回白名单命中
 */
class WhiteBlackListOrangeFilter : BaseOrangeFilter() {
    companion object {
        private const val WHITE_USER_ID_KEY = "whiteUserId"
        private const val BLACK_USER_ID_KEY = "blackUserId"
        private const val WHITE_UTDID_KEY = "whiteUtdid"
        private const val BLACK_UTDID_KEY = "blackUtdid"
    }

    override fun matches(configJson: JSONObject?): RESULT_TYPE {
        if (configJson != null) {
            try {
                if (hasNonEmptyArray(configJson, WHITE_USER_ID_KEY)) {
                    val whiteUserIdList = configJson.getJSONArray(WHITE_USER_ID_KEY)
                    if (whiteUserIdList.contains(ServiceLocator.instance.user2.userId)) {
                        return RESULT_TYPE.TRUE
                    }
                }
                if (hasNonEmptyArray(configJson, BLACK_USER_ID_KEY)) {
                    val blackUserIdList = configJson.getJSONArray(BLACK_USER_ID_KEY)
                    if (blackUserIdList.contains(ServiceLocator.instance.user2.userId)) {
                        return RESULT_TYPE.FALSE
                    }
                }

                // The UTDID is fetched only after both user-id checks miss, and it is fetched even
                // when no UTDID list is configured.
                val utdid =
                    UTDevice.getUtdid(ServiceLocator.instance.env2.application as Context)
                if (hasNonEmptyArray(configJson, WHITE_UTDID_KEY)) {
                    val whiteUtdidList = configJson.getJSONArray(WHITE_UTDID_KEY)
                    if (whiteUtdidList.contains(utdid)) {
                        return RESULT_TYPE.TRUE
                    }
                }
                if (hasNonEmptyArray(configJson, BLACK_UTDID_KEY)) {
                    val blackUtdidList = configJson.getJSONArray(BLACK_UTDID_KEY)
                    if (blackUtdidList.contains(utdid)) {
                        return RESULT_TYPE.FALSE
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                MilavanLog.w(TAG, e.message)
            }
        }
        return unhandled()
    }

    /**
     * Returns false for a missing key, a null array or an empty one, so those lists are skipped
     * entirely.
     */
    private fun hasNonEmptyArray(configJson: JSONObject, jsonKey: String):Boolean {
        if (!configJson.containsKey(jsonKey)) {
            return false
        }
        return configJson.getJSONArray(jsonKey)?.let { it.size > 0 } ?: false
    }
}
