/*
 * Reports whether signing the agreement succeeded, calling the callback once on every path.
 */
package com.milavan.wireless.smart_im.core

import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.smart_im.biz.fetch.protocol_sign.MtopMilavanAppUicAgreementSignCnResponse
import com.taobao.tao.remotebusiness.IRemoteBaseListener
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

internal class ProtocolSignListener(
    private val callback: (Boolean) -> Unit,
) : IRemoteBaseListener {

    override fun onSuccess(i: Int, mtopResponse: MtopResponse?, baseOutDo: BaseOutDo?, o: Any?) {
        if (baseOutDo is MtopMilavanAppUicAgreementSignCnResponse) {
            val response = baseOutDo.data
            // Success needs data with a true result; the flag is stored before the caller is told.
            if (response != null && response.result) {
                ServiceLocator.getStorage3().saveBoolean("relation_protocol_author", true)
                callback.invoke(true)
                // Returning here keeps the false callback below from also firing.
                return
            }
        }
        // Any other success shape, such as null data or a different response type, counts as
        // failure.
        callback.invoke(false)
    }

    override fun onError(i: Int, mtopResponse: MtopResponse?, o: Any?) {
        callback.invoke(false)
    }

    override fun onSystemError(i: Int, mtopResponse: MtopResponse?, o: Any?) {
        callback.invoke(false)
    }

}
