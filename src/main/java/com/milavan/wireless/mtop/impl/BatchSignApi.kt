/*
 * Builds a user batch-sign request from a list of package ids and sends it through RemoteBusiness,
 * either asynchronously to a registered listener or synchronously, returning the raw MtopResponse.
 * Both paths call useWua before sending.
 */
package com.milavan.wireless.mtop.impl

import com.milavan.wireless.mtop.request.UserBatchSingRequest
import com.milavan.wireless.mtop.response.BatchSignResponse
import com.taobao.tao.remotebusiness.IRemoteListener
import com.taobao.tao.remotebusiness.RemoteBusiness
import mtopsdk.mtop.domain.IMTOPDataObject
import mtopsdk.mtop.domain.MtopResponse

class BatchSignApi {

    companion object {
        fun requestBatchSign(packageIdList: List<Long>, remoteListener: IRemoteListener) {
            val request = UserBatchSingRequest()
            request.packageIdList = packageIdList
            val business = RemoteBusiness.build(request as IMTOPDataObject).registerListener(remoteListener)
            business.useWua()
            // The response is parsed as BatchSignResponse and delivered to the listener registered
            // above.
            business.startRequest(BatchSignResponse::class.java)
        }

        fun requestBatchSignSync(packageIdList: List<Long>): MtopResponse? {
            val request = UserBatchSingRequest()
            request.packageIdList = packageIdList
            val business = RemoteBusiness.build(request as IMTOPDataObject)
            business.useWua()
            // Returns the unparsed MtopResponse, which may be null, so callers decode it
            // themselves.
            return business.syncRequest()
        }
    }

}
