package com.milavan.wireless.components.statistics.sls.constant

/**
 * 可以在这里定义业务错误码
 */
enum class ErrorCode(val code: Int) {

    /**
     * 成功
     */
    COMMON_SUCCESS(200),

    /**
     * 失败
     */
    COMMON_ERROR(500)

}
