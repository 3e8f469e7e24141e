package com.velrinix.wrieless.advertisenment.api.service.batch

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest
import com.velrinix.wrieless.advertisenment.api.service.biz.AdListenerHolder

/**
 * One pit's ad request as a merged call would carry it: the request, its service type and the
 * listeners that wait for its answer.
 */
class AdsRequestEntity(val request: AdRequest, val serviceType: Int, val listenerHolder: AdListenerHolder)
