/*
 * Answers whether an API name appears exactly in the configured reduce list.
 */
package com.milavan.wireless.mtop.reduce

object MtopReduceFilter {
    init {
        MtopReduceConfig.getReduceMtopList()
    }

    fun isReduceMtop(apiName: String?): Boolean {
        return MtopReduceConfig.getReduceMtopList().contains(apiName)
    }
}
