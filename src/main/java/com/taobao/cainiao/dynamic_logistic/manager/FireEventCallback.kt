/*
 * Receives the JS reply to a forwarded tap event and only logs it at info level.
 */
package com.taobao.cainiao.dynamic_logistic.manager

import android.util.Log

import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback

object FireEventCallback : NaitveCallback {
    override fun invoke(o: String?) {
        Log.i(NewLogisticDetailJsManager.TAG, o)
    }
}
