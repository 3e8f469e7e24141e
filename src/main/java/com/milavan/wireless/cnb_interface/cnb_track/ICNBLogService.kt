package com.milavan.wireless.cnb_interface.cnb_track

import com.milavan.wireless.cnb_interface.ICNBService

/**
 * The app's log service: leveled log lines, optionally under a module, and upload of the log
 * files with a listener told how the upload ended.
 */
interface ICNBLogService : ICNBService {

    fun d(tag: String, logContent: String)

    fun d(module: String, tag: String, logContent: String)

    fun i(tag: String, logContent: String)

    fun i(module: String, tag: String, logContent: String)

    fun w(tag: String, logContent: String)

    fun w(module: String, tag: String, logContent: String)

    fun e(tag: String, logContent: String)

    fun e(module: String, tag: String, logContent: String)

    fun e(tag: String, logContent: String, throwable: Throwable)

    fun e(module: String, tag: String, logContent: String, throwable: Throwable)

    fun uploadLogFileWithDefaultInfo()

    fun uploadLogFileWithDefaultInfo(listener: LogUploadListener?)

    fun uploadLogFileWithDefaultInfo(extraInfos: Map<String, String>, listener: LogUploadListener?)

    fun uploadLogFile(bizType: String, bizCode: String, extraInfos: Map<String, String>, listener: LogUploadListener?)

    interface LogUploadListener {
        fun onSuccess(originalFilePath: String, urlLocation: String)

        fun onError(errType: String, errCode: String, errMsg: String)
    }
}
