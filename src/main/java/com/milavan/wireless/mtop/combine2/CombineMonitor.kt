/*
 * Builds monitoring events for request combining. Each event is a string map holding a bizType
 * code from 1 to 4, the relevant counts and the combine tag. Every report call first checks a
 * per-tag config switch. The error-code skip list is read once, when the object initializes, and
 * only reportError consults it before building its map.
 */
package com.milavan.wireless.mtop.combine2

import com.milavan.wireless.utils.BaseOrangeConfigAbility

/**
 * 合单关注监控
 *  1、合单触发（type=1）：成功数、期望数、差值数；
 *  2、合单出错（type=2）：errorCode,extErrInfo,需要屏蔽特定错误码；
 *  3、合单超时（type=3）：超时时间设置、队列数；
 *  4、合单队列大小（type=4）：队列数；
 *
 * 备注：要屏蔽 -10 -11 等错误
 */
object CombineMonitor : BaseOrangeConfigAbility() {

    private const val HIGHER_GROUP_NAME: String = "higher_mtop_opt_group"
    private const val pageName: String = "Page_MtopCombine"
    private const val eventName: String = "combineMonitor"

    private const val TAG = "CombineMonitor"
    /**
     * Set in init from the config key monitor_error_code_white_list, with a comma as the separator
     * and "-10,-11,COMBINE_SUCCESS" as the default. An error whose code matches any entry is not
     * reported.
     */
    private var errorCodeWhiteList: List<String> = emptyList() // 错误码白名单

    override fun getGroupName(): String {
        return HIGHER_GROUP_NAME
    }

    init {
        errorCodeWhiteList =
            getConfigList("monitor_error_code_white_list", ",", "-10,-11,COMBINE_SUCCESS")
    }


    /**
     * 监控合单触发：为了判断合单请求缺失的情况
     */
    fun reportCombineResult(requiredCount: Int, successCount: Int, combineTag: String) {
        if (!isMonitorEnabled(combineTag)) {
            return
        }
        val params: MutableMap<String, String> = hashMapOf()
        params[bizType] = BIZ_COMBINE
        params["requiredCount"] = requiredCount.toString()
        params["successCount"] = successCount.toString()
        // For example, requiredCount 5 and successCount 3 give "2", the number of requests that
        // did not complete. A negative value is passed through unchanged.
        params["diffCount"] = (requiredCount - successCount).toString()
        params["combineTag"] = combineTag
        report(params)
    }

    /**
     * 监控超时：
     */
    fun reportTimeout(timeout: Long, queueCount: Int, combineTag: String) {
        if (!isMonitorEnabled(combineTag)) {
            return
        }
        val params: MutableMap<String, String> = hashMapOf()
        params[bizType] = BIZ_TIMEOUT
        params["timeOut"] = timeout.toString()
        params["queueCount"] = queueCount.toString()
        params["combineTag"] = combineTag
        report(params)
    }

    /**
     * 监控队列大小：
     */
    fun reportQueueCount(queueCount: Int, combineTag: String) {
        if (!isMonitorEnabled(combineTag)) {
            return
        }
        val params: MutableMap<String, String> = hashMapOf()
        params[bizType] = BIZ_QUEUE_COUNT
        params["queueCount"] = queueCount.toString()
        params["combineTag"] = combineTag
        report(params)
    }

    /**
     * 监控出错：
     */
    fun reportError(errorCode: Int, extErrInfo: String? = null, combineTag: String? = null) {
        // The tag defaults to null, and a null tag fails this check, so a call that gives no tag
        // reports nothing.
        if (!isMonitorEnabled(combineTag)) {
            return
        }
        // The code is turned into a string because the list entries are strings and are matched by
        // text.
        if (isErrorCodeWhitelisted(errorCode.toString())) {
            return
        }
        val params: MutableMap<String, String> = hashMapOf()
        params[bizType] = BIZ_ERROR
        params["errorCode"] = errorCode.toString()
        params["extErrInfo"] = extErrInfo ?: ""
        params["combineTag"] = combineTag ?: ""
        report(params)
    }

    /**
     * 错误码白名单，特殊避免监控：-10,-11
     */
    fun isErrorCodeWhitelisted(errorCode: String): Boolean {
        errorCodeWhiteList.forEach { code ->
            if (errorCode == code || errorCode.endsWith(code)) {
                return true
            }
        }
        return false
    }

    private fun isMonitorEnabled(combineTag: String?): Boolean {
        // A null or empty tag counts as disabled, so no config lookup happens.
        if (combineTag.isNullOrEmpty()) {
            return false
        }
        // The switch key is built from the tag; for example, the facade's cCombine tag reads
        // mtop_combine_monitor_enable_cCombine. It defaults to false, so each tag must be switched
        // on explicitly.
        return isConfigTrue("mtop_combine_monitor_enable_$combineTag", false)
    }

    private fun report(params: Map<String, String>) {
    }

    private const val bizType: String = "bizType"
    private const val BIZ_COMBINE: String = "1"
    private const val BIZ_ERROR: String = "2"
    private const val BIZ_TIMEOUT: String = "3"
    private const val BIZ_QUEUE_COUNT: String = "4"

}
