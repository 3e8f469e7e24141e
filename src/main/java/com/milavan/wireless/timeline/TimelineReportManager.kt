/*
 * Tracks an app timeline at three levels (business type, page, and module within a page) and
 * reports each switch between them with its duration. Each level keeps a current node and a
 * pending next node. Callers set pending nodes through the begin, change and update methods, and
 * compareAndReport compares titles, sends one event to MonitorManager and UTAnalytics, and
 * promotes the changed pending nodes to current. bindInstance saves and restores the pending biz
 * and module nodes per bound Activity or Fragment, and activityPages remembers a URL per Activity.
 * DurationCalculator records background pauses so that reported durations leave out time spent in
 * the background.
 */
package com.milavan.wireless.timeline

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.utils.RuntimeUtils
import com.milavan.wireless.utils.StringUtil
import com.ut.mini.UTAnalytics
import com.ut.mini.UTHitBuilders
import java.lang.ref.WeakReference
import java.util.UUID
import unnamed.WebViewUrlTagProcessor

object TimelineReportManager {
    /**
     * 统一记录一级文案
     */
    private var bizNode: TimelineNode? = null
    /**
     * Pending biz node. updateBizType fills it once bizNode exists, and compareAndReport moves it
     * into bizNode when the titles differ.
     */
    private var nextBizNode: TimelineNode? = null

    /**
     * 统一记录页面
     */
    private var pageNode: TimelineNode? = null
    /**
     * Pending page node from beginPageNode. Its timestamp is also the end time of the current
     * page's duration.
     */
    private var nextPageNode: TimelineNode? = null
    /**
     * Title parsed from a URL for the current page. setPageUrl sets it only while it is still
     * null; after that, only a page change in compareAndReport replaces it with nextPageTitle.
     */
    private var pageTitle: String? = null
    private var nextPageTitle: String? = null

    /**
     * 统一记录 pageModule
     */
    private var pageModuleNode: TimelineNode? = null
    private var nextPageModuleNode: TimelineNode? = null
    /**
     * Bit values combined in changeFlags, one per level.
     */
    private const val FLAG_NONE = 0
    private const val FLAG_PAGE_MODULE = 1
    private const val FLAG_PAGE = 2
    private const val FLAG_BIZ = 4

    /**
     * 切换标识，用于判断哪些 TimelineNode 发生了切换
     */
    private var changeFlags = FLAG_NONE
    /**
     * URL recorded per Activity. Keys are weak references, so lookups scan the keys and compare
     * referents, because a new WeakReference never matches an existing key.
     */
    private val activityPages = HashMap<WeakReference<Activity>, String>()

    /**
     * Fallback URLs by Activity class name, used by recordActivityPage when nothing is recorded
     * for that Activity yet.
     */
    private val urlByActivity: MutableMap<String, String> = mutableMapOf(
        "com.milavan.wireless.homepage.view.activity.WelcomeActivity" to "guoguo://go/welcome",
        "com.milavan.wireless.homepage.view.activity.HomePageActivity" to "guoguo://go/home_page",
        "com.milavan.wireless.homepage.view.activity.AdsActivity" to "guoguo://go/ads_page"
    )
    /**
     * Saved pending nodes per bound instance, keyed weakly and looked up by scanning, like
     * activityPages.
     */
    private val nodesByInstance = HashMap<WeakReference<Any>, ReportNode>()

    // 当前绑定的节点
    private var currentNodes: ReportNode? = null

    /**
     * 绑定一个 Fragment 或 Activity，之后切换文案会写入对应的节点
     *
     * @param instance Fragment 或者 Activity
     */
    fun bindInstance(instance: Any) {
        // 先将之前的节点存储
        currentNodes?.apply {
            // Saves the pending nodes of the instance bound so far, so they come back when that
            // instance is bound again.
            nextBizNode = TimelineReportManager.nextBizNode
            nextPageModuleNode = TimelineReportManager.nextPageModuleNode
        }

        // 创建本次需要的节点
        var node: ReportNode? = null
        // Matches by comparing referents with ==. A cleared reference never matches, and its entry
        // stays in the map.
        for (key in nodesByInstance.keys) {
            if (key.get() == instance) {
                node = nodesByInstance[key]
                break
            }
        }
        // On the first bind of an instance its node has no pending nodes, so the manager's pending
        // biz and module nodes become null below.
        if (node == null) {
            node = ReportNode()
            node!!.tag = instance.javaClass.name
            nodesByInstance[WeakReference(instance)] = node!!
        }
        currentNodes = node
        // 读取需要切换的节点
        nextBizNode = currentNodes!!.nextBizNode
        nextPageModuleNode = currentNodes!!.nextPageModuleNode
        // Restored pending nodes take the current time. compareAndReport uses that time as the end
        // of the current node's duration and, once a node is promoted, as its start.
        nextBizNode?.resetTimestamp()
        nextPageModuleNode?.resetTimestamp()
    }

    fun recordActivityPage(activity: Activity, url: String? = null) {
        var url = url
        var recordedUrl: String? = null
        var recordedKey: WeakReference<Activity>? = null
        // Looks for a URL already recorded for this Activity and keeps its key for reuse.
        for (key in activityPages.keys) {
            if (key.get() == activity) {
                recordedUrl = activityPages[key]
                recordedKey = key
                break
            }
        }
        if (recordedUrl == null && urlByActivity.containsKey(activity.javaClass.name)) recordedUrl =
            urlByActivity[activity.javaClass.name]
        if (recordedUrl != null) url = recordedUrl
        // With no URL from any source, nothing is stored and the page title is left as it was.
        if (url != null) {
            // A new WeakReference is a distinct HashMap key by identity, so an existing key for
            // the same activity is reused.
            activityPages[recordedKey ?: WeakReference(activity)] = url!!
            setPageUrl(url)
        }
    }

    fun unregisterActivity(activity: Activity) {
        for ((key) in activityPages) {
            if (key.get() == activity) {
                activityPages.remove(key)
                // Returning right after remove keeps the loop from advancing the HashMap iterator
                // after a change, which would throw ConcurrentModificationException.
                return
            }
        }
    }

    /**
     * 根据 url 解析页面标题，作为下一个页面的标题
     */
    fun setPageUrl(url: String?) {
        var title: String? = null
        if (url != null) {
            title = WebViewUrlTagProcessor.parsePageTitle(url)
        }
        // A null url clears nextPageTitle. Only the first known title seeds pageTitle; later ones
        // wait for a page switch.
        nextPageTitle = title
        if (pageTitle == null) {
            pageTitle = title
        }
    }

    /**
     * 记录一级文案，用于记录大的业务切换
     */
    fun updateBizType(newBizType: String?) {
        if (!TimeLineReportLifecycleCallbacks.isEnabled) {
            return
        }
        val node = TimelineNode().apply {
            title = newBizType
        }
        // The first biz type becomes current without a report. Later ones only set the pending
        // node and are reported at the next comparison. A null type still creates a node, with a
        // null title.
        if (bizNode == null) {
            bizNode = node
        } else {
            nextBizNode = node
        }
    }

    /**
     * 将 Node 填入 nextNode
     */
    fun advanceNodes() {
        // Makes pending equal current for biz and module, so the next comparison sees no change at
        // those levels. It does nothing while no instance is bound.
        if (currentNodes != null) {
            nextBizNode = bizNode
            nextPageModuleNode = pageModuleNode
        }
    }

    /**
     * 记录页面，用于记录页面切换
     */
    fun beginPageNode(url: String?, pageTitle: String?, backdate: Boolean = false) {
        if (!TimeLineReportLifecycleCallbacks.isEnabled) {
            return
        }
        // The timestamp is the creation time; backdate moves it 100 ms earlier.
        nextPageNode = TimelineNode()
        if (backdate) {
            nextPageNode!!.backdateTimestamp()
        }
        if (url != null) setPageUrl(url)
        // The node title holds the pageTitle argument, which compareAndReport reports as page_url.
        // page_title comes from the URL-parsed pageTitle field instead.
        nextPageNode!!.title = pageTitle
        // The first page becomes current directly. Later pages trigger an unforced comparison,
        // which sends a report only if some title differs.
        if (pageNode == null) {
            pageNode = nextPageNode
        } else {
            //补发一个上下模块的切换
            compareAndReport()
        }
    }

    /**
     * 记录 PageModule，用于记录页面中模块之间切换
     */
    fun beginPageModuleNode(pageModuleTitle: String?, backdate: Boolean = false) {
        if (!TimeLineReportLifecycleCallbacks.isEnabled) {
            return
        }
        // Here backdate does not shift the timestamp. It is passed on as forceForward, so the
        // comparison reports even when no title changed.
        nextPageModuleNode = TimelineNode()
        nextPageModuleNode!!.title = pageModuleTitle
        if (pageModuleNode == null) {
            pageModuleNode = nextPageModuleNode
        } else {
            //补发一个上下模块的切换
            compareAndReport(null, backdate)
        }
    }

    /**
     * 切换 BizType，需要将 PageModule 传递过来初始化
     */
    fun changeBizType(newBizType: String?, pageModule: String?) {
        if (!TimeLineReportLifecycleCallbacks.isEnabled) {
            return
        }
        updateBizType(newBizType)
        // Clearing the current module lets the new module become current directly, with no report.
        // The biz change itself waits for the next comparison.
        pageModuleNode = null
        if (pageModule != null) {
            beginPageModuleNode(pageModule)
        }
    }

    /**
     * 切换 PageModule
     *
     * @param lastPageModuleTitle 上一个 PageModuleTitle
     */
    fun changePageModule(newPageModuleTitle: String?, lastPageModuleTitle: String?) {
        if (!TimeLineReportLifecycleCallbacks.isEnabled) {
            return
        }
        // Sets a pending biz node with a null title, so an existing biz with a non-null title
        // counts as changed in the forced comparison below.
        updateBizType(null)
        beginPageModuleNode(lastPageModuleTitle, true)
        // Both module nodes are cleared after the report, so the next beginPageModuleNode starts a
        // module without reporting.
        nextPageModuleNode = null
        pageModuleNode = null
    }

    /**
     * Without forceForward, and with no level changed, it returns before sending anything. Each
     * changed level gets its current node replaced by the pending one, which also stays set, so
     * repeating the call finds no change.
     */
    private fun compareAndReport(
        changeParams: Map<String, String?>? = null,
        forceForward: Boolean = false
    ) {
        if (!TimeLineReportLifecycleCallbacks.isEnabled) {
            return
        }
        try {
            // Flags are rebuilt on each call. For example, equal biz titles with a differing page
            // and a differing module give 2 or 1 = 3.
            changeFlags = FLAG_NONE
            if (!isSameTitle(bizNode, nextBizNode)) {
                changeFlags = changeFlags or FLAG_BIZ
            }
            if (!isSameTitle(pageNode, nextPageNode)) {
                changeFlags = changeFlags or FLAG_PAGE
            }
            if (!isSameTitle(pageModuleNode, nextPageModuleNode)) {
                changeFlags = changeFlags or FLAG_PAGE_MODULE
            }
            if (!forceForward && changeFlags == FLAG_NONE) {
                return
            }
            val reportParams: HashMap<String, String?> = buildBaseParams()

            // 追加变更参数
            changeParams?.let { reportParams.putAll(it) }
            var forwardEvent: ReportEvent? = null
            if (pageModuleNode != null) {
                reportParams["pageModule_id"] = pageModuleNode!!.id
                reportParams["pageModule_title"] = pageModuleNode!!.title
                val startTime = pageModuleNode!!.timestamp
                // With no pending module, the duration runs up to now, minus background pauses.
                val endTime = nextPageModuleNode?.timestamp ?: System.currentTimeMillis()
                reportParams["pageModule_duration"] =
                    DurationCalculator.calculateDuration(startTime, endTime).toString()
            }
            if (pageNode != null) {
                reportParams["page_id"] = pageNode!!.id
                reportParams["page_title"] = pageTitle
                reportParams["page_url"] = pageNode!!.title
            }
            if (bizNode != null) {
                reportParams["biz_id"] = bizNode?.id
                reportParams["biz_title"] = bizNode?.title
            }
            /**
             * 统计 pageModule 上报参数
             */
            if ((changeFlags and FLAG_PAGE_MODULE) == FLAG_PAGE_MODULE) {
                forwardEvent = ReportEvent().apply {
                    duration = reportParams["pageModule_duration"].toString()
                    nodeId = pageModuleNode?.id
                    title = pageModuleNode?.title
                }
                reportParams["nextPageModule_id"] = nextPageModuleNode?.id
                forwardEvent.nextNodeId = nextPageModuleNode?.id
                reportParams["nextPageModule_title"] = nextPageModuleNode?.title
                forwardEvent.nextNodeTitle = nextPageModuleNode?.title
                // 替换
                pageModuleNode = nextPageModuleNode
            }
            var pageEvent: ReportEvent? = null
            if ((changeFlags and FLAG_PAGE) == FLAG_PAGE) {
                if (forwardEvent == null) {
                    pageEvent = ReportEvent()
                }
                pageEvent?.nodeId = pageNode?.id
                pageEvent?.title = pageTitle
                reportParams["nextPage_id"] = nextPageNode?.id
                pageEvent?.nextNodeId = nextPageNode?.id
                reportParams["nextPage_title"] = nextPageTitle
                pageEvent?.nextNodeTitle = nextPageTitle
                reportParams["nextPage_url"] = nextPageNode?.title
                // Page duration ends at the pending page's timestamp, with no fallback to now, so
                // it is left out when either node is missing.
                if (pageNode != null && nextPageNode != null) {
                    val pageStartTime = pageNode!!.timestamp
                    val pageEndTime = nextPageNode!!.timestamp
                    reportParams["page_duration"] =
                        DurationCalculator.calculateDuration(pageStartTime, pageEndTime).toString()
                    pageEvent?.duration = reportParams["page_duration"].toString()
                }
                // 替换
                pageNode = nextPageNode
                pageTitle = nextPageTitle
            }
            // This local shadows the field. Below, this.bizNode is the field and bizNode is the
            // event.
            var bizNode: ReportEvent? = null
            /**
             * 统计 biz 上报参数
             */
            if ((changeFlags and FLAG_BIZ) == FLAG_BIZ) {
                if (forwardEvent == null && pageEvent == null) {
                    bizNode = ReportEvent()
                }
                reportParams["biz_id"] = this.bizNode?.id
                bizNode?.nodeId = this.bizNode?.id
                reportParams["biz_title"] = this.bizNode?.title
                bizNode?.title = this.bizNode?.title
                reportParams["nextBiz_id"] = nextBizNode?.id
                bizNode?.nextNodeId = nextBizNode?.id
                reportParams["nextBiz_title"] = nextBizNode?.title
                bizNode?.nextNodeTitle = nextBizNode?.title
                if (this.bizNode != null) {
                    val bizStartTime = this.bizNode!!.timestamp
                    val bizEndTime = nextBizNode?.timestamp ?: System.currentTimeMillis()
                    reportParams["biz_duration"] =
                        DurationCalculator.calculateDuration(bizStartTime, bizEndTime).toString()
                    bizNode?.duration = reportParams["biz_duration"].toString()
                }
                // 替换
                this.bizNode = nextBizNode
            }
            val event: ReportEvent? =
                if (forwardEvent != null) forwardEvent else if (pageEvent != null) pageEvent else bizNode
            // Without an event, as in a forced report with no change, title and duration stay as
            // the change params set them, such as title enterBackground and the summed pause time.
            if (event != null) {
                reportParams["title"] = event.title
                reportParams["nextNode_title"] = event.nextNodeTitle
                reportParams["node_id"] = event.nodeId
                reportParams["nextNode_id"] = event.nextNodeId
                reportParams["duration"] = event.duration
            }
            if (ServiceLocator.instance.getEnv2().isDebug) {
                println("TimelineReportManager:" + JSONObject.toJSONString(reportParams))
            }
            MonitorManager.getInstance().recordNormalWithArgs(
                "CNBAppTimeLine",
                "AppTimeLine",
                reportParams,
                reportParams["title"],
                reportParams["node_id"],
                reportParams["duration"]
            )
            /**
             * 埋点上报
             */
            val utBuilder = UTHitBuilders.UTControlHitBuilder("CNBAppTimeLine", "AppTimeLine")
            // These keys are added after the MonitorManager call and carry the summary title, node
            // id and duration into the UT control hit.
            reportParams["_field_event_id"] = "19999"
            reportParams["arg1"] = reportParams["title"]
            reportParams["arg2"] = reportParams["node_id"]
            reportParams["arg3"] = reportParams["duration"]
            utBuilder.setProperties(reportParams)
            UTAnalytics.getInstance().defaultTracker.send(utBuilder.build())
        } catch (exception: Exception) {
            // Any failure is logged and reported. Node replacements already made above stay in
            // effect.
            TryCatchExceptionHandler.process(
                exception,
                "com/milavan/wireless/timeline/TimelineReportManager",
                "",
                "compareAndReport",
                0
            )
            MonitorManager.getInstance().recordNormalEvent(
                "TimelineReportManager",
                "reportError", hashMapOf("error" to exception.message)
            )
        }
    }

    /**
     * Per-instance store of the pending biz and module nodes, written and read only by
     * bindInstance. tag is the instance's class name.
     */
    class ReportNode {
        var nextBizNode: TimelineNode? = null
        var nextPageModuleNode: TimelineNode? = null
        var tag: String? = null
    }

    /**
     * Comparisons use only title. id is a new random UUID for each node, so two nodes with the
     * same title still report different ids.
     */
    class TimelineNode {
        var title: String? = null
        val id: String = UUID.randomUUID().toString()
        var timestamp: Long = System.currentTimeMillis()

        // 将时间戳提前 100 毫秒
        fun backdateTimestamp() {
            timestamp -= 100
        }

        fun resetTimestamp() {
            timestamp = System.currentTimeMillis()
        }
    }

    /**
     * Values of the chosen switch, copied into the top-level title, node_id, nextNode_id,
     * nextNode_title and duration keys.
     */
    class ReportEvent {
        var title: String? = null
        var duration: String? = null
        var nextNodeId: String? = null
        var nextNodeTitle: String? = null
        var nodeId: String? = null
    }

    /**
     * A missing node and a node with a null title compare alike, so a pending node with a null
     * title against a missing current node raises no flag.
     */
    private fun isSameTitle(node1: TimelineNode?, node2: TimelineNode?): Boolean {
        val oneTitle = node1?.title
        val anotherTitle = node2?.title
        if (oneTitle == null && anotherTitle == null) return true
        return StringUtil.equals(node1?.title, node2?.title)
    }

    /**
     * Opens a pause before the forced report. The open span is not in the list yet, so this
     * report's duration leaves it out.
     */
    fun onEnterBackground() {
        if (!TimeLineReportLifecycleCallbacks.isEnabled) {
            return
        }
        DurationCalculator.startPause()
        compareAndReport(DurationCalculator.buildChangeParams("enterBackground"), true)
    }

    /**
     * Closes and stores the pause first, so this forced report and later durations subtract it.
     */
    fun onBecomeActive() {
        if (!TimeLineReportLifecycleCallbacks.isEnabled) {
            return
        }
        DurationCalculator.endPause()
        compareAndReport(DurationCalculator.buildChangeParams("becomeActive"), true)
    }

    private fun buildBaseParams(): HashMap<String, String?> {
        // 追加新的参数
        return HashMap<String, String?>().apply {
            // launch_duration is the time in milliseconds since TimeLineReportLifecycleCallbacks'
            // start time, with pauses included.
            put("isLogin", RuntimeUtils.isLogin().toString())
            put("launch_id", TimeLineReportLifecycleCallbacks.sessionIdValue)
            put(
                "launch_duration",
                (System.currentTimeMillis() - TimeLineReportLifecycleCallbacks.startTimeValue).toString()
            )
        }

    }

    /**
     * Holds the finished background pauses and the one still open.
     */
    object DurationCalculator {
        private val pauseSpans = ArrayList<PauseSpan>()
        private var pauseSpan: PauseSpan? = null
        fun buildChangeParams(changeType: String): HashMap<String, String?> {
            val changeParams = HashMap<String, String?>()
            changeParams["changeType"] = changeType
            // The title is the change type, so a forced report with no node change still carries a
            // title.
            changeParams["title"] = changeType

            var minTimestamp = Long.MAX_VALUE
            val biz = TimelineReportManager.bizNode
            if (biz != null) {
                minTimestamp = minTimestamp.coerceAtMost(biz.timestamp)
            }
            val page = TimelineReportManager.pageNode
            if (page != null) {
                minTimestamp = minTimestamp.coerceAtMost(page.timestamp)
            }
            val pageModule = TimelineReportManager.pageModuleNode
            if (pageModule != null) {
                minTimestamp = minTimestamp.coerceAtMost(pageModule.timestamp)
            }

            val now = System.currentTimeMillis()
            // This works out to the summed finished pauses counted from the oldest current node
            // until now. Example: with the oldest node at 1000, now at 9000 and a pause from 2000
            // to 3000, calculateDuration gives 7000, so the duration is 8000 - 7000 = 1000. With
            // no current node, minTimestamp stays Long.MAX_VALUE, no pause qualifies and the
            // duration is 0.
            val duration = now - minTimestamp -
                calculateDuration(minTimestamp, now)
            changeParams["duration"] = duration.toString()
            return changeParams
        }

        /**
         * A null bound gives 0. Only a pause's start is checked, so a pause that began inside the
         * span is subtracted whole even if it ended after endTime.
         */
        fun calculateDuration(startTime: Long?, endTime: Long?): Long {
            if (startTime == null || endTime == null) return 0
            var pauseTime: Long = 0
            // Every recorded pause that started after startTime and before endTime is subtracted
            // in full. For example, start 1000, end 5000 and a pause from 2000 to 3000 give 3000.
            // A pause still in progress is not in the list and counts as 0.
            for (span in pauseSpans) {
                if (span.isBefore(startTime) && span.startTime < endTime) {
                    pauseTime += span.pauseDuration
                }
            }
            return endTime - startTime - pauseTime
        }

        private fun addPauseSpan(span: PauseSpan) {
            pauseSpans.add(span)
        }

        /**
         * Replaces any open span, and a span replaced this way is never added to the list.
         */
        fun startPause() {
            pauseSpan = PauseSpan()
        }

        /**
         * Adds the open span with its end time. Nothing happens if startPause was never called.
         */
        fun endPause() {
            pauseSpan?.markEnd()
            pauseSpan?.let { addPauseSpan(it) }
            pauseSpan?.markEnd()
        }
    }

    /**
     * 一段进入后台的暂停时间
     */
    class PauseSpan {
        val startTime: Long = System.currentTimeMillis()
        /**
         * -1 marks a pause not yet ended, which pauseDuration counts as 0.
         */
        var endTime = -1L
        fun markEnd() {
            endTime = System.currentTimeMillis()
        }

        // 若 PauseSpan 开始于需要计算的起始时间之后，则返回 true
        fun isBefore(time: Long?): Boolean {
            return if (time == null) false else time < startTime
        }

        val pauseDuration: Long
            get() = if (endTime == -1L) {
                0
            } else endTime - startTime
    }
}
