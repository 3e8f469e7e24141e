package com.milavan.wireless.internal.msg

/**
 * 站内消息的曝光、点击与关闭上报，交给 UserActionReportManager
 */
class InAppMessageTracker private constructor() {

    companion object {
        private val INSTANCE = InAppMessageTracker()

        @JvmStatic
        fun getInstance(): InAppMessageTracker = INSTANCE
    }

    fun report(type: String?, key: String?, extension: String?, timestamp: Long, identifier: String?, action: String?) {
        UserActionReportManager.getInstance().report(type, key, extension, timestamp, identifier, action)
    }

    fun track(type: String?, key: String?, extension: String?, timestamp: Long, uniKey: String?, action: String?) {
        report(type, key, extension, timestamp, uniKey, action)
    }
}
