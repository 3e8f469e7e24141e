/*
 * Adapts TLog's FileUploadListener to ICNBLogService.LogUploadListener. Each callback writes a
 * logcat line under tag "Tlog" and then forwards the same arguments to the wrapped listener, if
 * there is one. onSucessed maps to onSuccess. A non-null `$ipChange` sends the call to
 * `ipc$dispatch` and skips both steps.
 */
package com.milavan.wireless.cnb_track

import android.util.Log
import com.android.alibaba.ip.runtime.IpChange
import com.milavan.wireless.cnb_interface.cnb_track.ICNBLogService
import com.taobao.tao.log.upload.FileUploadListener

class UploadListenerAdapter(private val listener: ICNBLogService.LogUploadListener?) : FileUploadListener {
    override fun onError(errType: String, errCode: String, errMs: String) {
        val ipChange = `$ipChange`
        if (ipChange != null) {
            ipChange.`ipc$dispatch`("ffe51d4e", *arrayOf<Any?>(this, errType, errCode, errMs))
            return
        }
        // The logcat line shows only errCode and errMs; errType reaches only the listener.
        Log.w("Tlog", "uploadWithFilePrefix failure! $errCode msg:$errMs")
        listener?.onError(errType, errCode, errMs)
    }

    override fun onSucessed(originalFilePath: String, urlLocation: String) {
        val ipChange = `$ipChange`
        if (ipChange != null) {
            ipChange.`ipc$dispatch`("b47bc65d", *arrayOf<Any?>(this, originalFilePath, urlLocation))
            return
        }
        Log.i("Tlog", "uploadWithFilePrefix success!")
        listener?.onSuccess(originalFilePath, urlLocation)
    }

    companion object {
        @JvmField
        @Volatile
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
