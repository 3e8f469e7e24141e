package com.milavan.wireless.mtop.combine

/**
 * Outcomes of a combined request. -10 and -11 (switched off, not listed) are the everyday ones
 * that CombineMonitor leaves out.
 */
enum class Error(val errorCode: Int, val errorMsg: String) {
    SUCCESS(0, "success"),
    UNKNOWN_ERROR(-1, "unknown error"),
    CONFIG_NOT_ENABLE(-10, "combine not enabled"),
    CONFIG_NOT_HIT_WHITE_LIST(-11, "api not in white list"),
    CONFIG_NOT_GET_WAIT_PERIOD(-12, "no wait period"),
    ACTION_BRIDGE_INVALID_PARAMS(-20, "invalid bridge or callback"),
    ACTION_INSERT_QUEUE_EXP(-21, "insert queue exception"),
    ACTION_INSERT_ERROR(-22, "insert error"),
    ACTION_INSERT_ONLY_ONE(-23, "only one request, not combined"),
    ACTION_MTOP_BUSINESS_TO_BRIDGE_ERR(-24, "mtop business to bridge error"),
    ACTION_COMBINE_REQUEST_ERROR(-30, "combined request failed"),
    ACTION_COMBINE_NO_RESULT(-31, "no result for api in combined response")
}
