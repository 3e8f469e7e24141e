package com.milavan.wireless.internal.msg

import android.os.Looper
import android.os.Message

/**
 * A WeakHandler that hands each message to dispatchMessage together with the object it serves.
 */
abstract class ObjectHandler<T>(obj: T, looper: Looper) : WeakHandler<T>(obj, looper) {

    abstract fun dispatchMessage(obj: T, msg: Message?)

    override fun handleTarget(target: T, msg: Message?) {
        dispatchMessage(target, msg)
    }
}
