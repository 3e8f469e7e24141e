/*
 * Starts the unzip-based preload by asking SoZip to extract the ai_xnn bundle.
 * PreloadUnzipCallback receives the result and does the actual library loading. When there is no
 * application instance, a throwable is raised so that this case is reported like any other
 * failure.
 */
package com.milavan.wireless.ocr

import com.milavan.commonsharelibrary.utils.MilavanStatistics
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.soloader.SoZip
import com.milavan.wireless.soloader.utils.LogUtil

internal object PreloadTask : Runnable {
    override fun run() {
        LogUtil.w("OCRDecoderManager", "XNN preloaded: ${OCRDecoderManager.preloaded}")
        try {
            MilavanApplication.getInstance()?.let {
                SoZip.unzipSo(it, "ai_xnn", PreloadUnzipCallback())
            } ?: throw Throwable("Context is NULL")
        } catch (t: Throwable) {
            LogUtil.e("OCRDecoderManager", "preload xnn error: ${t.message}")
            val pageInfoMap = HashMap<String, String>()
            pageInfoMap["module"] = "ai_xnn"
            pageInfoMap["preload_error"] = t.message + ""
            MilavanStatistics.ctrlClick("Milavan-SoLoader", pageInfoMap)
        }
    }
}
