/*
 * Decides whether the current device fits a config, either by named level buckets or by a numeric
 * score range. The score is read from ServiceLocator's device2 at call time, and a deviceLevel key
 * takes precedence over the score keys. A null config, a config with none of these keys, or any
 * exception while reading them yields NO_HANDE.
 */
package com.milavan.wireless.cnb_config.helper.filter

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator

class DeviceLevelOrangeFilter: BaseOrangeFilter() {
    companion object {
        private const val DEVICE_LEVEL_KEY = "deviceLevel"
        private const val MAX_DEVICE_SCORE_KEY = "maxDeviceScore"
        private const val MIN_DEVICE_SCORE_KEY = "minDeviceScore"
        /**
         * Score bands use inclusive upper bounds: 20 or less is "low", 21 to 80 is "medium", above
         * 80 is "high". For example, a score of 50 maps to "medium", so ["medium","high"] matches
         * and ["low"] does not.
         */
        const val DEVICE_LEVEL_MEDIUM_MAX: Int = 80
        const val DEVICE_LEVEL_LOW: Int = 20
    }

    override fun matches(configJson: JSONObject?): RESULT_TYPE {
        if (configJson != null) {
            try {
                if (configJson.containsKey(DEVICE_LEVEL_KEY)) {
                    return resultOf(isDeviceLevelMatched(configJson))
                }
                if (configJson.containsKey(MAX_DEVICE_SCORE_KEY) || configJson.containsKey(
                        MIN_DEVICE_SCORE_KEY
                    )
                ) {
                    return resultOf(isDeviceScoreInRange(configJson))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                MilavanLog.w(TAG, e.message)
            }
        }
        return unhandled()
    }

    /**
     * Both bounds are inclusive. A missing min reads as 0 through getIntValue, and a missing max
     * falls back to 100. With only minDeviceScore 30, a score of 25 fails and 30 passes.
     */
    private fun isDeviceScoreInRange(configJson: JSONObject): Boolean {
        val minScore: Int = configJson.getIntValue(MIN_DEVICE_SCORE_KEY)
        var maxScore: Int =
            if (configJson.containsKey(MAX_DEVICE_SCORE_KEY)) {
                configJson.getIntValue(MAX_DEVICE_SCORE_KEY)
            } else {
                100
            }
        val deviceScore: Int = ServiceLocator.instance.device2.score
        MilavanLog.i(TAG, "当前deviceScore为：$deviceScore")
        return !(minScore > deviceScore || maxScore < deviceScore)
    }

    private fun isDeviceLevelMatched(configJson: JSONObject): Boolean {
        val deviceLevelArray: JSONArray? = configJson.getJSONArray(DEVICE_LEVEL_KEY)
        // A present but null or empty deviceLevel array counts as a match (TRUE), not as NO_HANDE.
        if (deviceLevelArray == null || deviceLevelArray.size == 0) {
            //若未配置 deviceLevel 则直接返回 true
            return true
        }
        var deviceScore: Int = ServiceLocator.instance.device2.score
        MilavanLog.i(TAG, "当前deviceScore为：$deviceScore")
        val level: String = if (deviceScore <= DEVICE_LEVEL_LOW) {
                "low"
            } else {
                if (deviceScore <= DEVICE_LEVEL_MEDIUM_MAX) {
                    "medium"
                } else {
                    "high"
                }
            }
        return deviceLevelArray.toJavaList(String::class.java).contains(level)
    }
}
