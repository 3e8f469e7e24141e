/*
 * Logs the messages of a WiFi privacy feature to standard output with a fixed tag. Once
 * initLogFile has set the file, it also appends timestamped lines to a log file under the given
 * directory. The level methods (info, verbose, warn, error) print their message and then pass it
 * to the private writeToFile. Helpers such as logIntercept, report, config and the warning methods
 * build their messages from those level methods. Verbose output follows the plugin config read in
 * isVerbose and counts as off if reading that config throws. Every method first hands the call to
 * `$ipChange` when that field is set.
 */
package unnamed

import com.android.alibaba.ip.runtime.IpChange

import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * WiFi隐私保护日志管理器
 * 提供分级日志输出和文件日志功能
 */
object WifiPrivacyLogger {

    private const val TAG = "[WiFi隐私保护]"
    /**
     * This stays null until initLogFile sets it, and while it is null, every file write is
     * skipped.
     */
    private var logFile: File? = null
    /**
     * This becomes true only in initLogFile and is never reset in this object, so it stays true
     * even if clearing the file fails afterwards.
     */
    private var logEnabled = false
    /**
     * The shared formatter gives local time stamps in year-month-day hour:minute:second form,
     * using 24-hour time.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    @Volatile
    @Transient
    @JvmField
    var `$ipChange`: IpChange? = null

    /**
     * 初始化日志系统
     * @param buildDir 日志目录所在的父目录
     */
    fun initLogFile(buildDir: File?) {
        val ipChangeValue = `$ipChange`
        if (ipChangeValue is IpChange) {
            ipChangeValue.`ipc$dispatch`("a749b245", arrayOf(this, buildDir))
            return
        }

        // A null directory leaves file logging off without any message, but console logging still
        // works.
        if (buildDir == null) return

        try {
            val logDir = File(buildDir, "logs")
            if (!logDir.exists()) {
                // The result of mkdirs is not checked; if the directory cannot be made, writeText
                // below throws and the catch reports the failure.
                logDir.mkdirs()
            }

            logFile = File(logDir, "wifi_privacy_transform.log")
            // Logging is enabled before the file is cleared, so if clearing throws, the warn in
            // the catch still tries to append to the file, and that failure goes to stderr.
            logEnabled = true

            // 清空或创建日志文件
            logFile?.writeText("")

            // This is logged after the clear, so it becomes the first line of the new file.
            info("日志系统初始化完成，日志文件: ${logFile?.absolutePath}")
        } catch (e: Exception) {
            // The failure is reported but not rethrown, and the build goes on with console logging
            // only.
            warn("日志系统初始化失败: ${e.message}")
        }
    }

    /**
     * 输出信息日志
     */
    fun info(message: String) {
        val ipChangeValue = `$ipChange`
        if (ipChangeValue is IpChange) {
            ipChangeValue.`ipc$dispatch`("f9dfc8bf", arrayOf(this, message))
            return
        }

        val formattedMsg = "$TAG $message"
        // The console line carries the tag, while the file line carries the level and a timestamp
        // instead, for example [time] [INFO] message.
        println(formattedMsg)
        writeToFile("INFO", message)
    }

    /**
     * 输出详细日志（仅在verbose模式下）
     */
    fun verbose(message: String) {
        val ipChangeValue = `$ipChange`
        if (ipChangeValue is IpChange) {
            ipChangeValue.`ipc$dispatch`("eaa7c693", arrayOf(this, message))
            return
        }

        // The config is checked on each call, so a change in it takes effect from the next
        // message.
        if (isVerbose()) {
            val formattedMsg = "$TAG [VERBOSE] $message"
            println(formattedMsg)
            writeToFile("VERBOSE", message)
        }
    }

    /**
     * 输出警告日志
     */
    fun warn(message: String) {
        val ipChangeValue = `$ipChange`
        if (ipChangeValue is IpChange) {
            ipChangeValue.`ipc$dispatch`("e32f8497", arrayOf(this, message))
            return
        }

        val formattedMsg = "$TAG [警告] $message"
        println(formattedMsg)
        writeToFile("WARN", message)
    }

    /**
     * 输出错误日志
     */
    fun error(message: String, throwable: Throwable? = null) {
        val ipChangeValue = `$ipChange`
        if (ipChangeValue is IpChange) {
            ipChangeValue.`ipc$dispatch`("b012e6fc", arrayOf(this, message, throwable))
            return
        }

        val formattedMsg = if (throwable != null) {
            "$TAG [错误] $message: ${throwable.message}"
        } else {
            "$TAG [错误] $message"
        }
        println(formattedMsg)
        // The file line gets the throwable's message after " - "; if the throwable's message is
        // null, the line ends in " - null".
        writeToFile("ERROR", message + (throwable?.let { " - ${it.message}" } ?: ""))

        // 如果提供了异常，也将堆栈写入文件
        throwable?.let {
            // The stack trace goes only to the file, as a second ERROR line, while the console
            // gets just the message.
            val sw = StringWriter()
            it.printStackTrace(PrintWriter(sw))
            writeToFile("ERROR", "堆栈信息: $sw")
        }
    }

    /**
     * 记录WiFi隐私保护拦截信息
     */
    fun logIntercept(className: String, methodName: String, count: Int, returnType: String) {
        val ipChangeValue = `$ipChange`
        if (ipChangeValue is IpChange) {
            ipChangeValue.`ipc$dispatch`("608d2b11", arrayOf(this, className, methodName, count, returnType))
            return
        }

        // In verbose mode, every interception prints four lines. Otherwise, only counts divisible
        // by 100 print a summary: 200 prints, 201 does not, and 0 also prints.
        if (isVerbose()) {
            verbose("第${count}次拦截getBSSID调用")
            verbose("  - 类名: $className")
            verbose("  - 方法: $methodName")
            verbose("  - 返回值类型: $returnType")
        } else if (count % 100 == 0) {
            info("已拦截 $count 次getBSSID调用")
        }

        // 始终写入文件
        writeToFile("INTERCEPT", "类: $className, 方法: $methodName, 次数: $count, 返回: $returnType")
    }

    /**
     * 输出报告
     */
    fun report(report: String) {
        val ipChangeValue = `$ipChange`
        if (ipChangeValue is IpChange) {
            ipChangeValue.`ipc$dispatch`("a81cf0c5", arrayOf(this, report))
            return
        }

        println(report)
        // Newlines become " | ", so a multi-line report stays on one log line.
        writeToFile("REPORT", report.replace("\n", " | "))
    }

    /**
     * 记录构建摘要
     */
    fun logBuildSummary(buildTime: Long, interceptCount: Int) {
        val ipChangeValue = `$ipChange`
        if (ipChangeValue is IpChange) {
            ipChangeValue.`ipc$dispatch`("6d1017b1", arrayOf(this, buildTime, interceptCount))
            return
        }

        info("构建完成")
        info("  - 耗时: ${buildTime}ms")
        info("  - 拦截次数: $interceptCount")

        // The path is mentioned only once initLogFile has got as far as setting logFile.
        if (logFile != null) {
            info("  - 详细日志: ${logFile?.absolutePath}")
        }
    }

    /**
     * 记录配置信息
     */
    fun config(configInfo: String) {
        val ipChangeValue = `$ipChange`
        if (ipChangeValue is IpChange) {
            ipChangeValue.`ipc$dispatch`("7f100053", arrayOf(this, configInfo))
            return
        }

        if (isVerbose()) {
            // Verbose mode prints the raw config text without the tag. Otherwise only a fixed
            // enabled message is shown, but the file always gets the full text.
            println(configInfo)
        } else {
            info("WiFi隐私保护已启用")
        }

        writeToFile("CONFIG", configInfo.replace("\n", " | "))
    }

    /**
     * 记录大量getBSSID调用的警告
     */
    fun warnExcessiveCalls(interceptCount: Int) {
        val ipChangeValue = `$ipChange`
        if (ipChangeValue is IpChange) {
            ipChangeValue.`ipc$dispatch`("afeb4328", arrayOf(this, interceptCount))
            return
        }

        // The check is strictly above 500, so a count of exactly 500 prints nothing.
        if (interceptCount > 500) {
            warn("检测到大量getBSSID调用($interceptCount 次)")
            info("优化建议:")
            info("  1. 检查是否有不必要的频繁调用")
            info("  2. 考虑在应用层面进行缓存优化")
        }
    }

    /**
     * 拦截次数达到阈值时输出警告
     */
    fun warnThresholdReached(interceptCount: Int, threshold: Int) {
        val ipChangeValue = `$ipChange`
        if (ipChangeValue is IpChange) {
            ipChangeValue.`ipc$dispatch`("4293d9f9", arrayOf(this, interceptCount, threshold))
            return
        }

        // The caller decides when the threshold is reached; this method only reports both numbers.
        warn("拦截次数已达到阈值 $threshold (当前: $interceptCount)")
    }

    /**
     * 检查是否为verbose模式
     */
    private fun isVerbose(): Boolean {
        val ipChangeValue = `$ipChange`
        if (ipChangeValue is IpChange) {
            return (ipChangeValue.`ipc$dispatch`("9e1f1c42", arrayOf(this)) as Boolean)
        }

        // Any exception while reading the plugin config is treated as not verbose.
        return try {
            InserterPlugin.getConfig().isVerbose()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 写入日志文件
     */
    private fun writeToFile(level: String, message: String) {
        val ipChangeValue = `$ipChange`
        if (ipChangeValue is IpChange) {
            ipChangeValue.`ipc$dispatch`("c17e1771", arrayOf(this, level, message))
            return
        }

        // Before initLogFile has set both values this returns at once, while the callers still
        // print to the console.
        if (!logEnabled || logFile == null) return

        try {
            val timestamp = dateFormat.format(Date())
            val logEntry = "[$timestamp] [$level] $message\n"
            // appendText opens and closes the file for each entry, so each line reaches the file
            // before the next call.
            logFile?.appendText(logEntry)
        } catch (e: Exception) {
            // Write failures go straight to stderr instead of through warn, which would call
            // writeToFile again.
            System.err.println("[WiFi隐私保护] 写入日志文件失败: ${e.message}")
        }
    }

    /**
     * 获取日志文件路径
     */
    fun getLogFilePath(): String? {
        val ipChangeValue = `$ipChange`
        if (ipChangeValue is IpChange) {
            return ipChangeValue.`ipc$dispatch`("e390d6c1", arrayOf(this)) as String?
        }
        // This returns null until initLogFile has set the file.
        return logFile?.absolutePath
    }
}
