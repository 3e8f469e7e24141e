/*
 * Sends log calls at four levels to TLog, and also to Android's Log depending on TLog's init
 * state. It also starts log-file uploads through a LogFileUploadManager that is built on first
 * use. Each two-argument logging method fills in the default module and calls its three-argument
 * form. The parameterless upload methods add defaults one step at a time until they reach
 * uploadLogFile. Every method first reads the companion's `$ipChange`; when it is non-null, the
 * receiver and arguments go to `ipc$dispatch` and the body below is skipped. The upload manager is
 * the only mutable instance state, and every upload on this object shares it.
 */
package com.milavan.wireless.cnb_track

import android.util.Log
import com.android.alibaba.ip.runtime.IpChange
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cnb_interface.cnb_track.ICNBLogService
import com.taobao.tao.log.TLog
import com.taobao.tao.log.TLogInitializer
import com.taobao.tao.log.upload.LogFileUploadManager

class CNBLogService : ICNBLogService {
    /**
     * Module used by every two-argument overload, so `d("Net", "x")` logs under module "guoguo"
     * and tag "Net".
     */
    private val DEFAULT_MODULE = "guoguo"
    private var logFileUploadManager: LogFileUploadManager? = null

    /**
     * True whenever TLogInitializer reports an initState other than 2, and then the logging
     * methods also write to Android's Log. When `$ipChange` is set, the value is instead the
     * `ipc$dispatch` result cast to Boolean.
     */
    private val isTlogInited: Boolean
        get() {
            val ipChange = `$ipChange`
            return if (ipChange != null) {
                (ipChange.`ipc$dispatch`("8073a0f4", *arrayOf<Any?>(this))) as Boolean
            } else TLogInitializer.getInstance().initState != 2
        }

    override fun d(tag: String, logContent: String) {
        val ipChange = `$ipChange`
        if (ipChange != null) {
            ipChange.`ipc$dispatch`("7f180e7f", *arrayOf<Any?>(this, tag, logContent))
            return
        }
        d(DEFAULT_MODULE, tag, logContent)
    }

    override fun d(module: String, tag: String, logContent: String) {
        val ipChange = `$ipChange`
        if (ipChange != null) {
            ipChange.`ipc$dispatch`("c4bc3689", *arrayOf<Any?>(this, module, tag, logContent))
            return
        }
        // The logcat tag joins "pre.", the module and the tag, so module "guoguo" and tag "Net"
        // give "pre.guoguo.Net". The TLog call below runs whatever this check returns.
        if (isTlogInited) {
            Log.d("pre.$module.$tag", logContent)
        }
        TLog.logd(module, tag, logContent)
    }

    override fun i(tag: String, logContent: String) {
        val ipChange = `$ipChange`
        if (ipChange != null) {
            ipChange.`ipc$dispatch`("3e38e584", *arrayOf<Any?>(this, tag, logContent))
            return
        }
        i(DEFAULT_MODULE, tag, logContent)
    }

    override fun i(module: String, tag: String, logContent: String) {
        val ipChange = `$ipChange`
        if (ipChange != null) {
            ipChange.`ipc$dispatch`("1849364e", *arrayOf<Any?>(this, module, tag, logContent))
            return
        }
        if (isTlogInited) {
            Log.i("pre.$module.$tag", logContent)
        }
        TLog.logi(module, tag, logContent)
    }

    override fun w(tag: String, logContent: String) {
        val ipChange = `$ipChange`
        if (ipChange != null) {
            ipChange.`ipc$dispatch`("eefb3f92", *arrayOf<Any?>(this, tag, logContent))
            return
        }
        w(DEFAULT_MODULE, tag, logContent)
    }

    override fun w(module: String, tag: String, logContent: String) {
        val ipChange = `$ipChange`
        if (ipChange != null) {
            ipChange.`ipc$dispatch`("23a68dc", *arrayOf<Any?>(this, module, tag, logContent))
            return
        }
        if (isTlogInited) {
            Log.w("pre.$module.$tag", logContent)
        }
        TLog.logw(module, tag, logContent)
    }

    override fun e(tag: String, logContent: String) {
        val ipChange = `$ipChange`
        if (ipChange != null) {
            ipChange.`ipc$dispatch`("bb83980", *arrayOf<Any?>(this, tag, logContent))
            return
        }
        e(DEFAULT_MODULE, tag, logContent)
    }

    override fun e(module: String, tag: String, logContent: String) {
        val ipChange = `$ipChange`
        if (ipChange != null) {
            ipChange.`ipc$dispatch`("d572034a", *arrayOf<Any?>(this, module, tag, logContent))
            return
        }
        if (isTlogInited) {
            Log.e("pre.$module.$tag", logContent)
        }
        TLog.loge(module, tag, logContent)
    }

    override fun e(tag: String, logContent: String, throwable: Throwable) {
        val ipChange = `$ipChange`
        if (ipChange != null) {
            ipChange.`ipc$dispatch`("152aaa75", *arrayOf<Any?>(this, tag, logContent, throwable))
            return
        }
        e(DEFAULT_MODULE, tag, logContent, throwable)
    }

    override fun e(module: String, tag: String, logContent: String, throwable: Throwable) {
        val ipChange = `$ipChange`
        if (ipChange != null) {
            ipChange.`ipc$dispatch`("ee1dc2eb", *arrayOf<Any?>(this, module, tag, logContent, throwable))
            return
        }
        if (isTlogInited) {
            Log.e("pre.$module.$tag", logContent, throwable)
        }
        // Unlike the other three-argument methods, this passes module and tag to TLog as one
        // joined string, such as "guoguo.Net", rather than as separate arguments.
        TLog.loge("$module.$tag", logContent, throwable)
    }

    override fun uploadLogFileWithDefaultInfo() {
        val ipChange = `$ipChange`
        if (ipChange != null) {
            ipChange.`ipc$dispatch`("a04c79d1", *arrayOf<Any?>(this))
            return
        }
        uploadLogFileWithDefaultInfo(null)
    }

    override fun uploadLogFileWithDefaultInfo(listener: ICNBLogService.LogUploadListener?) {
        val ipChange = `$ipChange`
        if (ipChange != null) {
            ipChange.`ipc$dispatch`("864b0ca", *arrayOf<Any?>(this, listener))
            return
        }
        // Default extra info: a fresh map with fixed "title" and "content" entries, passed on with
        // the caller's listener.
        val extraInfos: MutableMap<String, String> = HashMap()
        extraInfos["title"] = "舆情反馈"
        extraInfos["content"] = "客户端日志"
        uploadLogFileWithDefaultInfo(extraInfos, listener)
    }

    override fun uploadLogFileWithDefaultInfo(extraInfos: Map<String, String>, listener: ICNBLogService.LogUploadListener?) {
        val ipChange = `$ipChange`
        if (ipChange != null) {
            ipChange.`ipc$dispatch`("7f81fea7", *arrayOf<Any?>(this, extraInfos, listener))
            return
        }
        // Fixes bizType "FEEDBACK" and bizCode "velrinix_feedback"; callers needing other values
        // call uploadLogFile directly.
        uploadLogFile("FEEDBACK", "velrinix_feedback", extraInfos, listener)
    }

    override fun uploadLogFile(bizType: String, bizCode: String, extraInfos: Map<String, String>, listener: ICNBLogService.LogUploadListener?) {
        val ipChange = `$ipChange`
        if (ipChange != null) {
            ipChange.`ipc$dispatch`("740437d0", *arrayOf<Any?>(this, bizType, bizCode, extraInfos, listener))
            return
        }
        // Created lazily on the first upload
        if (logFileUploadManager == null) {
            // Built from the application held in ServiceLocator's env, which must be set before
            // the first upload; later uploads reuse this instance.
            logFileUploadManager = LogFileUploadManager(ServiceLocator.instance.env.application)
        }
        // The caller's listener, which may be null, is wrapped so that each outcome is logged
        // before it is forwarded.
        logFileUploadManager!!.uploadWithFilePrefix(bizType, bizCode, extraInfos, UploadListenerAdapter(listener))
    }

    companion object {
        @JvmField
        @Volatile
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
