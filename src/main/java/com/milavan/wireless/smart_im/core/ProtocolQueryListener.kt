/*
 * Turns the agreement query reply into a yes or no for the caller and caches it in storage.
 */
package com.milavan.wireless.smart_im.core

import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.smart_im.biz.fetch.protocol_query.MtopMilavanAppUicAgreementQueryCnResponse
import com.taobao.tao.remotebusiness.IRemoteBaseListener
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

internal class ProtocolQueryListener(
    private val callback: (Boolean, String?) -> Unit,  // 回调，用于接收查询结果
) : IRemoteBaseListener {

    override fun onSuccess(i: Int, mtopResponse: MtopResponse?, baseOutDo: BaseOutDo?, o: Any?) {
        if (baseOutDo is MtopMilavanAppUicAgreementQueryCnResponse) {
            // With no data, the callback is never invoked.
            val response = baseOutDo.data ?: return
            // A null result list also leaves the callback uninvoked.
            if (response.result != null) {
                // Any signed agreement returned counts as authorized; an empty list means not
                // signed.
                if (response.result.size > 0) {
                    callback.invoke(true, null)
                    ServiceLocator.getStorage3().saveBoolean("relation_protocol_author", true)
                } else {
                    callback.invoke(false, null)
                    ServiceLocator.getStorage3().saveBoolean("relation_protocol_author", false)
                }
            }
        }
    }

    /**
     * Errors don't invoke the callback, so callers get no answer on failure.
     */
    override fun onError(i: Int, mtopResponse: MtopResponse?, o: Any?) {}

    override fun onSystemError(i: Int, mtopResponse: MtopResponse?, o: Any?) {}

}
