/*
 * Loads the xnn native library straight away with no unzip step, then loads its companion
 * libraries and starts model downloads for the three OCR decoders. It shares the preloaded flag on
 * OCRDecoderManager with PreloadUnzipCallback, so whichever path sets it first makes later runs
 * skip loading. Any throwable raised while loading is logged and reported as a statistics event
 * rather than rethrown.
 */
package com.milavan.wireless.ocr

import com.ant.phone.xmedia.algorithm.OCR
import com.milavan.commonsharelibrary.utils.MilavanStatistics
import com.milavan.wireless.CNSystem
import com.milavan.wireless.ocr.general.OCRGeneralBitmapDecoder
import com.milavan.wireless.ocr.mailno.OCRBitmapDecoder
import com.milavan.wireless.ocr.mailno.OCRFrameDecoder
import com.milavan.wireless.soloader.utils.LogUtil

internal object LocalPreloadTask : Runnable {
    override fun run() {
        LogUtil.w("OCRDecoderManager", "XNN preloaded: ${OCRDecoderManager.preloaded}")
        try {
            if (!OCRDecoderManager.preloaded) {
                if (CNSystem.loadLibrary("xnn")) {
                    LogUtil.i("OCRDecoderManager", "loadLibrary xnn success")
                    // The flag is set before the companion libraries and downloads, so a throwable
                    // from those still leaves preloaded true.
                    OCRDecoderManager.preloaded = true
                    OCR.sLoaded = true
                    // Only the xnn result is checked; these three return values are ignored.
                    CNSystem.loadLibrary("xnnloader")
                    CNSystem.loadLibrary("mmocr")
                    CNSystem.loadLibrary("decode100203b46520")
                    OCRGeneralBitmapDecoder.getInstance().downloadModel()
                    OCRBitmapDecoder.getInstance().downloadModel()
                    OCRFrameDecoder.getInstance().downloadModel()
                } else {
                    LogUtil.e("OCRDecoderManager", "loadLibrary xnn error")
                }
            }
        } catch (t: Throwable) {
            LogUtil.e("OCRDecoderManager", "preload xnn error: ${t.message}")
            val pageInfoMap = HashMap<String, String>()
            pageInfoMap["module"] = "ai_xnn"
            // A null message becomes the text "null" here instead of failing.
            pageInfoMap["preload_error"] = t.message + ""
            MilavanStatistics.ctrlClick("Milavan-SoLoader", pageInfoMap)
        }
    }
}
