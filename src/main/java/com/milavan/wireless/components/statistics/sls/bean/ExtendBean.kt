/*
 * Pairs an integer data type with a payload string that may be null.
 */
package com.milavan.wireless.components.statistics.sls.bean

data class ExtendBean(
    val dataType: Int,
    val payload: String?,
)
