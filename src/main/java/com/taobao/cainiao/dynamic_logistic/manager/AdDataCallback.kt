/*
 * Receives the JS reply to an ad-data push and only writes it to the info log.
 */
package com.taobao.cainiao.dynamic_logistic.manager

import android.util.Log

import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback

object AdDataCallback : NaitveCallback {
    override fun invoke(response: String?) {
        Log.i(NewLogisticDetailJsManager.TAG, "invoke$response")

    }
}
