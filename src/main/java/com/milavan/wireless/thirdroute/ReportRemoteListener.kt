/*
 * Implements the remote-call callbacks for a report request, and neither callback uses the
 * response. When ipChange is non-null, each callback forwards its receiver and arguments to
 * ipc$dispatch. Otherwise success and error both do nothing.
 */
package com.milavan.wireless.thirdroute

import com.android.alibaba.ip.runtime.IpChange
import com.taobao.tao.remotebusiness.IRemoteListener
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

class ReportRemoteListener : IRemoteListener {
    companion object {
        private var ipChange: IpChange?=null
    }

    override fun onSuccess(
        requestType: Int,
        response: MtopResponse?,
        outDo: BaseOutDo?,
        context: Any?
    ) {
        // Without a dispatcher, a success response is ignored.
        if (ipChange != null && ipChange is IpChange) {
            ipChange!!.`ipc$dispatch`("7aa9dc19",
                arrayOf<Any?>(this, requestType, response, outDo, context))
        }
    }

    override fun onError(
        requestType: Int,
        response: MtopResponse?,
        context: Any?
    ) {
        // Errors are not retried or logged here.
        if (ipChange != null && ipChange is IpChange) {
            ipChange!!.`ipc$dispatch`("d8806274",
                arrayOf<Any?>(this, requestType, response, context))
        }
    }
}
