/*
 * Gathers shared constants: enabled and disabled status values, a flag string, a token refresh
 * config key, a time interval, and the field names used as keys in log records.
 */
package com.milavan.wireless.components.statistics.sls.constant

object SlsConstant {
    const val STATUS_ENABLED = 1
    const val STATUS_DISABLED = 0
    const val REFRESH_TOKEN_CONFIG_KEY = "refresh_sls_token_config_key"
    const val ENABLED_FLAG = "1"
    /**
     * 1,500,000 ms is 25 minutes.
     */
    const val TIME_INTERVAL_MS = 1_500_000
    const val KEY_APP_KEY = "appkey"
    const val KEY_APP_VER = "appVer"
    const val KEY_USER_ID = "userId"
    const val KEY_DEVICE_ID = "deviceId"
    const val KEY_TTIME = "ttime"
    const val KEY_LOG_VERSION = "logVersion"
    const val KEY_EXTEND = "extend"
    const val KEY_BIZ_CODE = "bizCode"
    const val KEY_ERROR_CODE = "errorCode"
    const val KEY_ERROR_MSG = "errorMsg"
    const val KEY_TRACE_ID = "traceId"
    const val KEY_PAYLOAD = "payload"
    const val KEY_DATA_TYPE = "dataType"
}
