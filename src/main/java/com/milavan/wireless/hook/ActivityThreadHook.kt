/*
 * Installs a Handler.Callback on the main ActivityThread's mH handler through reflection, so
 * messages that mH dispatches go first through ProxyHandlerCallBack. hookSystemHandler reads the
 * static current ActivityThread, takes its mH handler and sets the handler's private mCallback
 * field. Any reflection failure is only logged, and the hook is skipped.
 */
package com.milavan.wireless.hook

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.util.Log

import java.lang.reflect.Field

object ActivityThreadHook {
    @JvmStatic
    @Synchronized
    @SuppressLint("DiscouragedPrivateApi")
    fun hookSystemHandler() {
        // Returns without hooking on Android 9 (API 28) and below, so only newer releases get the
        // proxy.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            return;
        }
        try {
            val activityThreadClass: Class<*> = Class.forName("android.app.ActivityThread")
            val activityThreadValue: Field = activityThreadClass.getDeclaredField("sCurrentActivityThread")
            activityThreadValue.setAccessible(true)
            val activityThread: Any? = activityThreadValue.get(null)
            val mH: Field = activityThreadClass.getDeclaredField("mH")
            mH.setAccessible(true)
            val handler: Handler = mH.get(activityThread) as Handler
            val mCallBack: Field = Handler::class.java.getDeclaredField("mCallback")
            mCallBack.setAccessible(true)
            // The proxy keeps the original handler and calls its handleMessage itself. Returning
            // true from the callback then stops dispatchMessage from handling the message a second
            // time.
            mCallBack.set(handler, ProxyHandlerCallBack(handler))
            Log.i("ActivityThreadHook", "setup ProxyHandlerCallBack for mH, Success!")
        } catch (e: Throwable) {
            Log.e("ActivityThreadHook", "setup ProxyHandlerCallBack for mH, Failure: " + e.message)
        }
    }
}
