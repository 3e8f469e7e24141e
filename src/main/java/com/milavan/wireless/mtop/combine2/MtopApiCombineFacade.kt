/*
 * Routes requests to one of two combiners. One is built on HCombineConfig with the tag hCombine,
 * and the other on CombineConfig with the tag cCombine. A request goes to the hCombine combiner
 * only when its API name is non-empty, HCombineConfig has combining enabled and it enables that
 * API; otherwise it goes to the cCombine combiner. Each combiner is created on first use.
 */
package com.milavan.wireless.mtop.combine2

import com.milavan.wireless.mtop.combine.CombineOptions
import unnamed.BaseBridge
import com.milavan.wireless.mtop.combine.config.CombineConfig
import com.milavan.wireless.mtop.combine.config.HCombineConfig
import com.milavan.wireless.network.CNMtopBusiness

object MtopApiCombineFacade {

    const val C_COMBINE_TAG = "cCombine"
    const val H_COMBINE_TAG = "hCombine"

    /**
     * Kotlin's default lazy is synchronized, so each combiner is built only once even if the first
     * calls come from several threads.
     */
    private val commonCombineLazy = lazy {  MtopApiCombineImpl(CombineConfig.instance, C_COMBINE_TAG)}
    private val higherCombineLazy = lazy {  MtopApiCombineImpl(HCombineConfig.instance, H_COMBINE_TAG)}
    private val mCommonCombine: MtopApiCombineImpl by commonCombineLazy
    private val mHigherCombine: MtopApiCombineImpl by higherCombineLazy

    /**
     * @param business 不需要自己再去走开关，支持输入后自动路由
     */
    fun submit(business: CNMtopBusiness?){
        if (shouldUseHigherCombine(business)) {
            mHigherCombine.startRequest(business)
        }else{
            mCommonCombine.startRequest(business)
        }
    }

    fun submitWithTag(
        bridge: BaseBridge?,
        options: CombineOptions?
    ) {
        if (shouldUseHigherCombine(bridge)) {
            // If options is null, no tag is set, but the bridge is still routed to the same
            // combiner.
            options?.combineTag = H_COMBINE_TAG
            mHigherCombine.handleBridgeRequest(bridge , options)
        }else{
            // commonCombine
            options?.combineTag = C_COMBINE_TAG
            mCommonCombine.handleBridgeRequest(bridge , options)
        }
    }

    // 分流
    private fun shouldUseHigherCombine(business: CNMtopBusiness?) : Boolean {
        // A null business or request yields an empty name, which sends the request to the common
        // combiner.
        val apiName = business?.request?.apiName ?: ""
        return matchesHigherCombineRule(apiName)
    }

    private fun shouldUseHigherCombine(bridge: BaseBridge?): Boolean {
        val apiName = bridge?.apiName ?: ""
        return matchesHigherCombineRule(apiName)
    }

    private fun matchesHigherCombineRule(apiName: String): Boolean {
        if (apiName.isEmpty()) {
            return false
        }
        return HCombineConfig.instance.isCombineEnabled() && HCombineConfig.instance.isApiEnabled(apiName)
    }


}
