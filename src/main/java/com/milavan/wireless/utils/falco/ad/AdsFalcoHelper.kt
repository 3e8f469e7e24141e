package com.milavan.wireless.utils.falco.ad

import com.milavan.log.MilavanLog
import java.util.concurrent.ConcurrentHashMap

/**
 * Traces of the splash-ad steps by name: when each started (under which parent), how it ended,
 * and the errors met on the way, written to the log.
 */
object AdsFalcoHelper {

    private const val TAG = "AdsFalcoHelper"

    private class Trace(val parent: String?, val start: Long)

    private val traces = ConcurrentHashMap<String, Trace>()

    fun startTrace(name: String) {
        traces[name] = Trace(null, System.currentTimeMillis())
        MilavanLog.i(TAG, "start $name")
    }

    fun startTraceAsChild(name: String, parent: String) {
        traces[name] = Trace(parent, System.currentTimeMillis())
        MilavanLog.i(TAG, "start $name under $parent")
    }

    fun endTrace(name: String) {
        val trace = traces.remove(name)
        MilavanLog.i(TAG, "end $name" + (trace?.let { " after ${System.currentTimeMillis() - it.start} ms" } ?: ""))
    }

    fun cancelTrace(name: String, reason: String?) {
        traces.remove(name)
        MilavanLog.i(TAG, "cancel $name: $reason")
    }

    fun traceError(name: String, message: String?) {
        MilavanLog.e(TAG, "error in $name: $message")
    }
}
