/*
 * Mutable statistics record; utInf defaults to a ConcurrentHashMap, which rejects null keys and
 * values.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

data class StatisticsInfo(
    var pageName: String = "PageAppear",
    var eventName: String = "Page_StatisticsInfo",
    var utInf: MutableMap<String, String> = ConcurrentHashMap()
)
