package com.milavan.wireless.packagelist.ad

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Waits for the prepared import ad (PackageImportAdDeferred) on behalf of the screen that asked for
 * it, and hands the ad, or null when none came in time, to its callback on the main thread.
 */
class PackageImportAdObserver(private val deferred: PackageImportAdDeferred) {

    companion object {
        /** How long the screen waits for the ad and the import result together. */
        const val AD_TIMEOUT_MS = 3000L
    }

    private var job: Job? = null

    fun observe(callback: (data: PackageImportAdData?) -> Unit) {
        job = GlobalScope.launch {
            val data = deferred.getAdData(AD_TIMEOUT_MS)
            Handler(Looper.getMainLooper()).post { callback(data) }
        }
    }

    fun cancel() {
        job?.cancel()
        job = null
    }
}
