/*
 * Sends performance and error reports to MonitorManager's shared instance. Each report is tagged
 * with the fixed module name and a type string, so the two kinds can be told apart.
 */
package unnamed

import com.milavan.wireless.MonitorManager

object BifrostMonitor {
    private const val MONITOR_MODULE = "Bifrost_Monitor"
    private const val MONITOR_PERFORMANCE = "performance"
    private const val MONITOR_ERROR = "error"

    fun reportPerformance(scopeName: String, monitorPoint: String?, params: Map<String, String>?) {
        sendMonitor(MONITOR_PERFORMANCE, scopeName, monitorPoint, params)
    }

    fun reportError(scopeName: String, errorMessage: String?, params: Map<String, String>?) {
        sendMonitor(MONITOR_ERROR, scopeName, errorMessage, params)
    }

    /**
     * Both public methods end here. For error reports, monitorPoint carries the error message.
     */
    private fun sendMonitor(type: String, scopeName: String, monitorPoint: String?, params: Map<String, String>?) {
        MonitorManager.getInstance().recordFailure(MONITOR_MODULE, type, scopeName, monitorPoint, params)
    }
}
