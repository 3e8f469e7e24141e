/*
 * Defines the three-valued verdict that config filters return, so each filter can pass, reject, or
 * abstain with NO_HANDE.
 */
package com.milavan.wireless.cnb_config.helper.filter

import com.alibaba.fastjson.JSONObject
import kotlin.jvm.JvmField

abstract class BaseOrangeFilter {
    @JvmField
    val TAG = "BaseOrangeFilter"

    enum class RESULT_TYPE {
        TRUE,
        FALSE,
        /**
         * 该 filter 未处理
         */
        NO_HANDE;
    }

    /**
     * Implementations receive a possibly null config; every subclass shown returns NO_HANDE when
     * it is null.
     */
    abstract fun matches(configJson: JSONObject?): RESULT_TYPE

    fun resultOf(matched: Boolean): RESULT_TYPE {
        return if (matched) RESULT_TYPE.TRUE else RESULT_TYPE.FALSE
    }

    fun unhandled(): RESULT_TYPE {
        return RESULT_TYPE.NO_HANDE
    }

}
