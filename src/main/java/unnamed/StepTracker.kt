/*
 * Records a tracking step, with an optional map and two extra strings, through the monitor under
 * fixed event names.
 */
package unnamed

import com.milavan.wireless.MonitorManager

/**
 * 埋点 step 追踪
 */
class StepTracker {

  companion object Reporter {
    fun report(
      step: String,
      map: Map<String, Any?>? = null,
      extra1: String? = null,
      extra2: String? = null
    ) {
      MonitorManager.getInstance()
        .recordNormalWithArgs("CNReadSms", "sms", map, step, extra1, extra2)
    }
  }
}
