package unnamed

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

open class Debouncer(
    private val delayMillis: Long,
    isMainThread: Boolean = false
) {
    /**
     * Each instance off the main thread starts its own HandlerThread.
     */
    private val handler = if (isMainThread) {
        Handler(Looper.getMainLooper())
    } else {
        // 创建子线程 handler
        HandlerThread("ResourceDebounce").apply { start() }
            .let { Handler(it.looper) }
    }

    fun debounce(action: Runnable) {
        // Drops any pending action, so only the last one posted within delayMillis runs.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(action, delayMillis)
    }
}
