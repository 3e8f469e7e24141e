package com.taobao.cainiao.dynamic_logistic.entity.event

import com.milavan.bifrost.jsbridge.dataStructure.ContextLog

/**
 * A log line of the detail page's script, posted on the EventBus in debug builds.
 */
class LogisticJsLogEvent(@JvmField val log: ContextLog)
