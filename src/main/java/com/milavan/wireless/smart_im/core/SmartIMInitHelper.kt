package com.milavan.wireless.smart_im.core

import android.content.Context
import com.milavan.wireless.network.CNMtopBusinessUtils
import com.taobao.tao.remotebusiness.MtopBusiness
import mtopsdk.mtop.domain.IMTOPDataObject

/**
 * Starts the IM engine for the relation pages, once per process, and builds their gateway calls.
 */
object SmartIMInitHelper {

    @Volatile
    private var sdkInit = false

    /** Creates the engine on the first call; later calls find it started and do nothing. */
    @JvmStatic
    @Synchronized
    fun initIM(context: Context) {
        if (sdkInit) {
            return
        }
        sdkInit = DPSEngineHolder.getEngine() != null
    }

    /** Drops the engine; the next initIM starts a new one. */
    @JvmStatic
    @Synchronized
    fun release() {
        DPSEngineHolder.release()
        sdkInit = false
    }

    @JvmStatic
    fun isSDKINit(): Boolean {
        return sdkInit
    }

    @JvmStatic
    fun obtainMtopBusiness(request: IMTOPDataObject): MtopBusiness {
        return CNMtopBusinessUtils.obtainCNMtopBusiness(request)
    }
}
