/*
 * Lets a subclass handle messages for a target object held only through a weak reference, so
 * queued messages do not keep that target alive. Each constructor wraps the target and forwards
 * the looper and callback to Handler.
 */
package com.milavan.wireless.internal.msg

import android.os.Handler
import android.os.Looper
import android.os.Message

import java.lang.ref.WeakReference

/**
 * 弱引用Handler封装
 * 避免Handler导致的内存泄漏
 *
 * @param T 持有的对象类型
 */
abstract class WeakHandler<T> : Handler {

    private val targetRef: WeakReference<T>

    constructor(target: T) : super() {
        this.targetRef = WeakReference(target)
    }

    constructor(target: T, callback: Callback?) : super(callback) {
        this.targetRef = WeakReference(target)
    }

    constructor(target: T, looper: Looper?) : super(looper) {
        this.targetRef = WeakReference(target)
    }

    constructor(target: T, looper: Looper?, callback: Callback?) : super(looper, callback) {
        this.targetRef = WeakReference(target)
    }

    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)

        // Once the target has been garbage collected, get() yields null and the message is dropped
        // without reaching handleTarget.
        val target = targetRef.get()
        if (target != null) {
            handleTarget(target, msg)
        }
    }

    abstract fun handleTarget(target: T, msg: Message?)
}
