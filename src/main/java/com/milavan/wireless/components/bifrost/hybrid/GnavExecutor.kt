package com.milavan.wireless.components.bifrost.hybrid

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs the modules' slow work (scans, files) off the calling thread, one task after another.
 */
object GnavExecutor {

    private val io: ExecutorService = Executors.newSingleThreadExecutor { r -> Thread(r, "bifrost-io") }

    @JvmStatic
    fun runOnIO(task: () -> Unit) {
        io.execute(task)
    }
}
