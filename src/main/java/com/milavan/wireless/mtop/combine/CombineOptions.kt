package com.milavan.wireless.mtop.combine

import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

/**
 * The caller's callback for one request sent through a combined request. [combineTag] names the
 * combiner that took it ("cCombine", "hCombine").
 */
abstract class CombineOptions(var combineTag: String? = null) {

    abstract fun onSuccess(successCode: Int, mtopResponse: MtopResponse?, baseOutDo: BaseOutDo?, requestContext: Any?): Boolean

    abstract fun onError(errorCode: Int, msg: String?, requestContext: Any?): Boolean

    fun onSucceed(successCode: Int, mtopResponse: MtopResponse?, baseOutDo: BaseOutDo?, requestContext: Any?): Boolean {
        return onSuccess(successCode, mtopResponse, baseOutDo, requestContext)
    }

    fun onFailure(apiName: String?, errorCode: Int, errorMsg: String?): Boolean {
        return onError(errorCode, errorMsg, apiName)
    }
}
