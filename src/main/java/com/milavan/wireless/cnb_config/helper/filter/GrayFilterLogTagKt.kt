/*
 * Exposes the log tag used by the gray-rate filter's log calls.
 */
package com.milavan.wireless.cnb_config.helper.filter

private const val LOG_TAG = "UserIdGrayOrangeFilter"
fun getLogTag(): String = LOG_TAG
