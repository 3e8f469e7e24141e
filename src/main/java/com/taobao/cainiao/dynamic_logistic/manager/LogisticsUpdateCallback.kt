/*
 * Receives the JS reply to a logistics-data push and only logs it, prefixed with invoke.
 */
package com.taobao.cainiao.dynamic_logistic.manager

import android.util.Log

import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback

object LogisticsUpdateCallback : NaitveCallback {
    override fun invoke(response: String?) {
        Log.i(NewLogisticDetailJsManager.TAG, "invoke$response")
    }
}
