/*
 * Static forwarders that record monitoring events through the MonitorManager singleton: trackEvent
 * as a normal event, trackPoint as a success, and trackError as a failure with a code and message.
 */
package unnamed

import com.milavan.wireless.MonitorManager

class AnalyticsReporter {
    companion object {
        fun trackEvent(module: String, point: String, map: Map<String, String>?) {
            MonitorManager.getInstance().recordNormalEvent(module, point, map)
        }

        fun trackPoint(module: String, point: String, map: Map<String, String>?) {
            MonitorManager.getInstance().recordSuccess(module, point, map)
        }

        /**
         * The optional map is passed on as given, null included.
         */
        fun trackError(
            module: String,
            point: String,
            errorCode: String,
            errorMsg: String,
            map: Map<String, String>?
        ) {
            MonitorManager.getInstance()
                .recordFailure(module, point, errorCode, errorMsg, map)
        }
    }
}
