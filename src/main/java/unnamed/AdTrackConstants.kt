/*
 * Groups compile-time string constants for ad tracking: event names for click, SDK and ifs request
 * outcomes first, then parameter key names from ETYPE_KEY on. It holds no state and no methods.
 */
package unnamed

/**
 * 广告打点埋点常量
 */
public object AdTrackConstants {

    /**
     * Each value is a const val, so Kotlin inlines the string into callers at compile time, and a
     * changed value reaches only code compiled against it.
     */
    const val FEEDS_CPC_TFS_PARAMS_ERROR: String = "feeds_cpc_tfs_params_error"

    const val CPC_ITEM_CLICK_NOT_USE_SDK: String = "cpc_item_click_not_use_sdk"

    const val CPC_ITEM_SDK_CLICK_FAILED: String = "cpc_item_sdk_click_faild"

    const val CPC_ITEM_SDK_CLICK_SUCCESS: String = "cpc_item_sdk_click_success"

    const val FEEDS_CPC_SDK_CLICK_REPORT: String = "feeds_cpc_sdk_click_report"

    const val IFS_REQUEST_SUCCESS: String = "ifs_request_success"

    const val IFS_REQUEST_FAIL: String = "ifs_request_fail"

    const val IFS_INVALID_URL: String = "ifs_invalid_url"

    const val CPC_CLICK_AFTER: String = "cpc_click_after"

    const val CPM_CLICK_AFTER: String = "cpm_click_after"

    const val CPC_CLICK_FINAL_FAILED: String = "cpc_click_final_failed"

    const val CPM_CLICK_FINAL_FAILED: String = "cpm_click_final_failed"


    const val FEEDS_ADS: String = "feeds_ads"

    const val GUOGUO_CPC_IFS: String = "guoguo_cpc_ifs"

    const val CPC_ITEM_SDK_IFS_SUCCESS: String = "cpc_item_sdk_ifs_success"

    const val CPC_ITEM_SDK_IFS_FAILED: String = "cpc_item_sdk_ifs_failed"

    const val CPC_ITEM_IFS_NOT_USE_SDK: String = "cpc_item_ifs_not_use_sdk"

    /**
     * From here on the constants are parameter key names, and string matching on them is
     * case-sensitive.
     */
    const val ETYPE_KEY: String = "etype"

    const val EURL_KEY: String = "eurl"

    const val EPID_KEY: String = "epid"

    const val PID_KEY: String = "pid"

    const val AURL_KEY: String = "aurl"

    const val NAMESPACE_KEY: String = "namespace"

    const val IFS_KEY: String = "ifs"


    const val IFS_HASH_KEY: String = "ifs_hash"

    const val CLICK_ID_KEY: String = "clickid"

    /**
     * Differs from CLICK_ID_KEY only in letter case, so a map treats the two as separate keys.
     */
    const val CLICK_ID_CAMEL_KEY: String = "clickId"

    const val CLICK_URL_KEY: String = "clickUrl"

    const val RESULT_URL_KEY: String = "resultUrl"

    const val REDIRECT_URL_KEY: String = "redirecturl"

    /**
     * Holds the same string as CLICK_URL_KEY, so both constants address one entry in any map.
     */
    const val CLICK_URL_ALT_KEY: String = "clickUrl"

    const val ERROR_CODE_KEY: String = "error_code"

    const val ERROR_MSG_KEY: String = "error_msg"

}
