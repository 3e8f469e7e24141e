package unnamed

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

open class Debouncer(
    private val delayMillis: Long,
    isMainThread: Boolean = false
) {
    /**
     * Instances off the main thread share one HandlerThread, each with its own Handler.
     */
    private val handler = if (isMainThread) {
        Handler(Looper.getMainLooper())
    } else {
        // 创建子线程 handler
        Handler(sharedThread.looper)
    }

    fun debounce(action: Runnable) {
        // Drops any pending action, so only the last one posted within delayMillis runs.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(action, delayMillis)
    }

    private companion object {
        val sharedThread by lazy { HandlerThread("ResourceDebounce").apply { start() } }
    }
}
