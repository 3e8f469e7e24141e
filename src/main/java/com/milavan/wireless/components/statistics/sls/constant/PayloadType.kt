package com.milavan.wireless.components.statistics.sls.constant

/**
 * The kind of payload a tracked event carries.
 */
enum class PayloadType(private val type: Int) {

    /**
     * 没有附带内容
     */
    NONE_TYPE(0);

    fun getType(): Int = type
}
