/*
 * Times the bridge's startup by storing SystemClock.elapsedRealtime readings under stage names in
 * one shared map, then turns them into logged and reported durations when the success callback
 * arrives. Each interface callback writes its own stage entry. bifrostInitSuccessCallback both
 * records its stage and triggers the report, so it must come last. Stages recorded after it are
 * never reported. A duration whose start or end stage never fired is reported as 0.
 */
package unnamed

import android.os.SystemClock
import com.alibaba.fastjson.JSON
import com.milavan.bifrost.jsbridge.util.BifrostMonitorInterface
import com.milavan.wireless.ServiceLocator
import java.util.HashMap

/**
 * Bifrost 性能监控器
 */
class BifrostPerformanceMonitor(
    private val scopeName: String,
    private val slsArgs: HashMap<String, String>,
) : BifrostMonitorInterface {

    /**
     * Seeded with initTime at construction, so loadJsFileTime and totalTime count from when this
     * monitor was created. elapsedRealtime is monotonic, so wall-clock changes do not skew
     * durations.
     */
    private val timestamps = mutableMapOf<String, Long>("initTime" to SystemClock.elapsedRealtime())

    // 定义每个性能指标的起始点和结束点
    private val stagePairs = mapOf(
        "loadJsFileTime" to ("initTime" to "startJsBridgeBuild"),
        "jsEngineLoadTime" to ("startJsBridgeBuild" to "jsContextInitComplete"),
        "evaluateJsTime" to ("startEvaluateJS" to "evaluateJSLoad"),
        "initJSManagerTime" to ("evaluateJSLoad" to "initJSManagerComplete"),
        "hybridAndMainTime" to ("initJSManagerComplete" to "initOtherHybridManagerComplete"),
        "totalTime" to ("initTime" to "bifrostInitSuccessCallback")
    )

    override fun startJsBridgeBuild() = recordTimestamp("startJsBridgeBuild")

    override fun jsContextStartInit() = recordTimestamp("jsContextStartInit")

    override fun jsContextInitComplete() = recordTimestamp("jsContextInitComplete")

    override fun startEvaluateJS() = recordTimestamp("startEvaluateJS")

    override fun evaluateJSLoad() = recordTimestamp("evaluateJSLoad")

    override fun initJSManagerComplete() = recordTimestamp("initJSManagerComplete")

    override fun initOtherHybridManagerComplete() = recordTimestamp("initOtherHybridManagerComplete")

    override fun bifrostInitSuccessCallback() {
        // Recorded before reporting so that totalTime has its end point.
        recordTimestamp("bifrostInitSuccessCallback")
        reportPerformance()
    }

    /**
     * 上报所有性能数据
     */
    private fun reportPerformance() {
        // Each metric becomes end minus start as a string. For example, initTime 1000 and
        // bifrostInitSuccessCallback 1800 give totalTime "800". If startEvaluateJS never fired,
        // evaluateJsTime is "0".
        val results = stagePairs.mapValues { (_, stagePair) ->
            val (start, end) = stagePair
            stageDuration(end, start).toString()
        }.toMutableMap()

        // 添加初始化参数
        results["args"] = JSON.toJSONString(slsArgs)

        // 输出日志
        ServiceLocator.instance.getLog2()
            .i(scopeName, "Performance-result: ${JSON.toJSONString(results)}")

        // 上报
        BifrostMonitor.reportPerformance(
            scopeName,
            "performance",
            results
        )
    }

    /**
     * 记录某个阶段的时间戳
     */
    private fun recordTimestamp(stageName: String) {
        // A repeated call for the same stage overwrites the earlier reading, so the latest one
        // wins.
        timestamps[stageName] = SystemClock.elapsedRealtime()
        ServiceLocator.instance.getLog2().i(scopeName, "Performance-$stageName")
    }

    /**
     * 计算两个阶段时间戳之差，任一缺失时返回 0
     */
    private fun stageDuration(stageName: String, startStageName: String): Long {
        // Note the argument order: the end stage comes first and the start stage second.
        val endTs = timestamps[stageName]
        val startTs = timestamps[startStageName]
        return if (endTs != null && startTs != null) endTs - startTs else 0L
    }
}
