package com.milavan.wireless.mtop.combine.test

/**
 * How an API's combined response compared with its own: SUCCESS and SUCCESS_EMPTY pass.
 */
enum class MtopRspCheckResult {
    CHECK_RSP_RESULT_SUCCESS,
    CHECK_RSP_RESULT_SUCCESS_EMPTY,
    CHECK_RSP_RESULT_API_IS_EMPTY,
    CHECK_RSP_RESULT_API_NAME_NOT_EQUAL,
    CHECK_RSP_RESULT_NOT_EQUAL
}
