/*
 * Receives the result of extracting the ai_xnn bundle that PreloadTask starts. On success it loads
 * only xnn, sets the shared OCRDecoderManager flag and OCR.sLoaded, and starts the three decoder
 * model downloads. On error it logs and sends a statistics event when a throwable is supplied.
 */
package com.milavan.wireless.ocr

import com.ant.phone.xmedia.algorithm.OCR
import com.milavan.commonsharelibrary.utils.MilavanStatistics
import com.milavan.wireless.CNSystem
import com.milavan.wireless.ocr.general.OCRGeneralBitmapDecoder
import com.milavan.wireless.ocr.mailno.OCRBitmapDecoder
import com.milavan.wireless.ocr.mailno.OCRFrameDecoder
import com.milavan.wireless.soloader.UnzipCallback
import com.milavan.wireless.soloader.utils.LogUtil

internal class PreloadUnzipCallback : UnzipCallback {
    override fun onSuccess() {
        LogUtil.i("OCRDecoderManager", "unzip xnn success")
        // Nothing is done if LocalPreloadTask or an earlier unzip already set the flag.
        if (!OCRDecoderManager.preloaded) {
            if (CNSystem.loadLibrary("xnn")) {
                LogUtil.i("OCRDecoderManager", "loadLibrary xnn success")
                OCRDecoderManager.preloaded = true
                OCR.sLoaded = true
                // Downloads run only after xnn loads, so a failed load skips them.
                OCRGeneralBitmapDecoder.getInstance().downloadModel()
                OCRBitmapDecoder.getInstance().downloadModel()
                OCRFrameDecoder.getInstance().downloadModel()
            } else {
                LogUtil.e("OCRDecoderManager", "loadLibrary xnn error")
            }
        }
    }

    override fun onError(e: Throwable?) {
        LogUtil.e("OCRDecoderManager", "unzip xnn error")
        // A null error still logs but sends no statistics event.
        e?.let {
            val pageInfoMap = HashMap<String, String>()
            pageInfoMap["module"] = "ai_xnn"
            pageInfoMap["unzip_error"] = e.message + ""
            MilavanStatistics.ctrlClick("Milavan-SoLoader", pageInfoMap)
        }
    }
}
