/*
 * Acts as mH's Handler.Callback: handleMessage forwards each message to the wrapped handler's own
 * handleMessage and decides which exceptions to swallow. Three kinds are swallowed: message 159
 * with the top-position IllegalStateException, a BadParcelableException in non-debug builds
 * (recorded in SimpleSP), and throwables accepted by ExceptionFilter in non-debug builds. All
 * others are rethrown.
 */
package com.milavan.wireless.hook

import android.os.BadParcelableException
import android.os.Handler
import android.os.Message
import android.util.Log

import com.milavan.wireless.utils.AppUtils
import com.milavan.wireless.utils.SimpleSP

class ProxyHandlerCallBack(private var mHandler: Handler?) : Handler.Callback {
    private val TAG: String = "ProxyHandlerCallBack"
    override fun handleMessage(msg: Message): Boolean {
        try {
            mHandler?.handleMessage(msg)
        } catch (e: IllegalStateException) {
            // Swallow the framework's "Activity top position already set to onTop" crash for message 159
            if (msg?.what == 159) {
                if(e?.message?.contains("Activity top position already set to onTop") == true) {
                    Log.d("ActivityThreadHook", "ProxyHandlerCallBack get \"Activity top position already set to onTop\" ");
                    return true
                }
            }
            // Other IllegalStateExceptions propagate even in release builds, because a throw
            // inside this catch is not caught by the clauses below.
            throw e
        } catch (e: BadParcelableException) {
            if (AppUtils.isDebug()) {
                throw e;
            } else {
                Log.e(TAG, " exception happen e=${e.message}")
                // Persists the cn_BadParcelableException flag, then treats the message as handled
                // instead of crashing.
                SimpleSP.getInstance().saveStorage("cn_BadParcelableException", true)
                return true;
            }

        } catch (e: Throwable) {
                if (AppUtils.isDebug()) {
                    throw e;
                } else {
                    // Only throwables that ExceptionFilter accepts are logged and swallowed.
                    // Anything else still crashes release builds.
                    if (ExceptionFilter.shouldFilter(e)) {
                        Log.e(TAG, " exception filtered e=${e.message}")
                    } else {
                        throw e
                    }
                }
        }
        // True tells dispatchMessage the message is finished, so mH does not run handleMessage
        // again after the forward above.
        return true
    }
}
