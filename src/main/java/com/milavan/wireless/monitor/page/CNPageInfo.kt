package com.milavan.wireless.monitor.page

/**
 * A page (activity) whose visibility changed: its class name, and when it became visible
 * (elapsedRealtime ms).
 */
data class CNPageInfo(val pageName: String, val visibleTime: Long)
