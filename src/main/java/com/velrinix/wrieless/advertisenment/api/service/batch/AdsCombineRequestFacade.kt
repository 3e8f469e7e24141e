package com.velrinix.wrieless.advertisenment.api.service.batch

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest
import com.velrinix.wrieless.advertisenment.api.service.biz.AdListenerHolder

/**
 * Where ad requests of several pits would be merged into one gateway call. No batch is put
 * together here, so every request is refused for merging and its caller sends it alone through
 * its own DegradedHandler.
 */
object AdsCombineRequestFacade {

    /** Sends a request on its own when it is not (or no longer) part of a merged call. */
    interface DegradedHandler {
        fun onDegraded(request: AdRequest, listenerHolder: AdListenerHolder)
    }

    /** True when the request joined a merged call; false leaves the sending to the caller. */
    fun tryCombineRequest(request: AdRequest, serviceType: Int, listenerHolder: AdListenerHolder,
                          handler: DegradedHandler): Boolean {
        return false
    }
}
