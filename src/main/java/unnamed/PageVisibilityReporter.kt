package unnamed

import android.os.SystemClock
import com.milavan.log.MilavanLog
import com.milavan.wireless.monitor.page.CNPageInfo

/**
 * Logs how long a page stayed visible when it goes out of sight.
 */
object PageVisibilityReporter {
    private const val TAG = "PageVisibility"

    fun reportInvisible(page: CNPageInfo) {
        val duration = SystemClock.elapsedRealtime() - page.visibleTime
        MilavanLog.i(TAG, "{\"page\":\"" + page.pageName + "\",\"visibleDuration\":" + duration + "}")
    }
}
