/*
 * A task that carries an ad request entity for a TaskComposer. Its data handler accepts every
 * response, and its error handler raises an assertion.
 */
package com.velrinix.wrieless.advertisenment.api.service.batch

import com.milavan.wireless.mtop.combine.Error
import com.milavan.wireless.mtop.combine2.TaskComposer
import com.milavan.wireless.utils.CNAssert

/**
 * 广告请求任务，持有并提供请求实体对象
 */


class AdsRequestTask(private val adsReqEntity: AdsRequestEntity):TaskComposer.BaseTask {

    fun getAdsRequest():AdsRequestEntity = adsReqEntity

    override fun handleError(error: Error, extErrInfo: String?) {
        CNAssert(false,"AdsRequestTask handleError")
    }

    /**
     * Returns true for any payload, including null.
     */
    override fun handleDataRsp(data: String?): Boolean {
        return true
    }

}
