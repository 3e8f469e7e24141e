/*
 * Admits a slice of users by the last four digits of their user id, compared against an inclusive
 * gray-rate window from 0 to 9999. The window comes from startGrayRate and endGrayRate. If neither
 * key is present, the config is null, or an exception escapes, the filter abstains with NO_HANDE.
 */
package com.milavan.wireless.cnb_config.helper.filter

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator

class GrayRateOrangeFilter : BaseOrangeFilter() {
    companion object {
        private const val TAG = "UserIdGrayOrangeFilter"
        private const val MIN_GRAY_RATE: Int = 0
        private const val MAX_GRAY_RATE: Int = 9999
        private const val START_GRAY_RATE_KEY  = "startGrayRate"
        private const val END_GRAY_RATE_KEY = "endGrayRate"
    }

    /**
     * 未登录态且灰度区间为默认全量时，仍然 100% 通过
     */
    override fun matches(configJson: JSONObject?): RESULT_TYPE {
        if (configJson != null) {
            try {
                if (!configJson.containsKey(START_GRAY_RATE_KEY)
                    && !configJson.containsKey(END_GRAY_RATE_KEY)
                ) {
                    return unhandled()
                }

                // A missing startGrayRate reads as 0 through getIntValue, and a missing
                // endGrayRate falls back to 9999.
                var startGrayRate: Int = configJson.getIntValue(START_GRAY_RATE_KEY)
                val endGrayRate: Int =
                    if (configJson.containsKey(END_GRAY_RATE_KEY)) {
                        configJson.getIntValue(END_GRAY_RATE_KEY)
                    } else {
                        MAX_GRAY_RATE
                    }
                val userId = ServiceLocator.instance.user2.userId
                MilavanLog.i(getLogTag(), "当前userStringId为：$userId")
                // -1 marks "no usable tail": an empty id, an id shorter than four characters, or a
                // tail that does not parse as an integer. For example, id "10023456" gives tail
                // "3456", which parses to 3456.
                var userIdDigitTail: Int = -1
                try {
                    if (!TextUtils.isEmpty(userId)) {
                        userIdDigitTail = if (userId!!.length >= 4) {
                            var userIdTail = userId.substring(userId.length - 4)
                            Integer.parseInt(userIdTail)
                        } else {
                            -1
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    MilavanLog.w(getLogTag(), e.message)
                    userIdDigitTail = -1
                }

                // With no usable tail, only the default full window 0..9999 passes. Any window
                // starting at 0 or above that is not the full one then rejects, since -1 lies
                // below it.
                if (userIdDigitTail == -1 && startGrayRate == MIN_GRAY_RATE && endGrayRate == MAX_GRAY_RATE) {
                    ServiceLocator.instance.log2.i(
                        getLogTag(),
                        "未登录用户，且未配置灰度比 100% 通过: " + JSON.toJSONString(
                            configJson
                        )
                    )
                    return resultOf(true)
                }

                return resultOf((startGrayRate <= userIdDigitTail && endGrayRate >= userIdDigitTail))
            } catch (e: Exception) {
                e.printStackTrace()
                MilavanLog.w(getLogTag(), e.message)
            }
        }
        return unhandled()
    }
}
