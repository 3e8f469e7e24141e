package com.milavan.wireless.packagelist.luckydraw.api

/**
 * Why a lucky-draw dialog that a page waited for was not shown; the name is the reported code.
 */
enum class LuckyDrawMonitorErrorCode {
    // 等待超时，未收到推送数据
    RECEIVER_ACCS_TIMEOUT,
    // 收到的数据校验未通过
    RECEIVER_MODEL_CHECK_INVALID
}
