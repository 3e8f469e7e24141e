/*
 * Queries, signs and, in debug builds, cancels the group agreement through mtop requests. Each
 * request is built with the same account type and code list, then passed to a listener that writes
 * the shared stored flag. The query path reads that flag first, so once it is true, later queries
 * skip the network.
 */
package com.milavan.wireless.smart_im.core

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.smart_im.biz.fetch.protocol_cancel.MtopMilavanAppUicAgreementCancelCnRequest
import com.milavan.wireless.smart_im.biz.fetch.protocol_cancel.MtopMilavanAppUicAgreementCancelCnResponse
import com.milavan.wireless.smart_im.biz.fetch.protocol_query.MtopMilavanAppUicAgreementQueryCnRequest
import com.milavan.wireless.smart_im.biz.fetch.protocol_query.MtopMilavanAppUicAgreementQueryCnResponse
import com.milavan.wireless.smart_im.biz.fetch.protocol_sign.MtopMilavanAppUicAgreementSignCnRequest
import com.milavan.wireless.smart_im.biz.fetch.protocol_sign.MtopMilavanAppUicAgreementSignCnResponse

object RelationProtocolManager {

    /**
     * Same key the three listeners write as a literal string.
     */
    private const val PROTOCOL_AUTHOR_KEY = "relation_protocol_author"

    fun queryAuthorization(callback: (Boolean, String?) -> Unit) {
        // initIM runs on the application before the cache check and the request are made.
        SmartIMInitHelper.initIM(ServiceLocator.getEnv2().application)
        // Only a cached true skips the request; a cached false or missing value still asks the
        // server.
        if (ServiceLocator.getStorage3().getBoolean(PROTOCOL_AUTHOR_KEY, false)) {
            callback(true, null)
            return
        }

        val mtopRequest = MtopMilavanAppUicAgreementQueryCnRequest().apply {
            accountTypeVal = 2L
            // Serialized as a JSON array string with one element: ["friendCircleGroupAgreement"].
            codes = JSONObject.toJSONString(arrayListOf("friendCircleGroupAgreement"))
        }
        val mtopBusiness = SmartIMInitHelper.obtainMtopBusiness(mtopRequest)
        // The listener invokes the callback and updates the flag once the reply arrives.
        mtopBusiness.registerListener(ProtocolQueryListener(callback))
        mtopBusiness.startRequest(MtopMilavanAppUicAgreementQueryCnResponse::class.java)
    }

    fun cancelAgreement(context: Context) {
        // Release builds return here and send nothing; unlike the other two methods, this path
        // does not call initIM.
        if (!ServiceLocator.getEnv2().isDebug) {
            return
        }
        val mtopRequest = MtopMilavanAppUicAgreementCancelCnRequest().apply {
            accountTypeVal = 2L
            codes = JSONObject.toJSONString(arrayListOf("friendCircleGroupAgreement"))
        }
        val mtopBusiness = SmartIMInitHelper.obtainMtopBusiness(mtopRequest)
        mtopBusiness.registerListener(ProtocolCancelListener(context))
        mtopBusiness.startRequest(MtopMilavanAppUicAgreementCancelCnResponse::class.java)
    }

    /**
     * Signing ignores the cached flag and always sends a request.
     */
    fun signAgreement(callback: (Boolean) -> Unit) {
        SmartIMInitHelper.initIM(ServiceLocator.getEnv2().application)
        val mtopRequest = MtopMilavanAppUicAgreementSignCnRequest().apply {
            accountTypeVal = 2L
            codes = JSONObject.toJSONString(arrayListOf("friendCircleGroupAgreement"))
        }
        val mtopBusiness = SmartIMInitHelper.obtainMtopBusiness(mtopRequest)
        // The callback receives true only after the stored flag is set.
        mtopBusiness.registerListener(ProtocolSignListener(callback))
        mtopBusiness.startRequest(MtopMilavanAppUicAgreementSignCnResponse::class.java)
    }
}
