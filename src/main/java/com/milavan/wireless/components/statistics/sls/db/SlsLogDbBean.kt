/*
 * In-memory form of one sls_log row: a time key and content, which may be null.
 */
package com.milavan.wireless.components.statistics.sls.db

data class SlsLogDbBean(
    var time: Long,
    var content: String?
)
