/*
 * Loads the native OCR libraries on a background task once a sticky XNNSoEvent arrives on the
 * default EventBus, then asks three decoder singletons to download their models. init must run
 * first so the object is subscribed. onEvent reacts to any such event, hands the single shared
 * PreloadTask to the TaskManager at background-top priority, and clears the sticky event. The
 * volatile preloaded flag, shared across threads, makes later runs skip the loads once xnn has
 * loaded.
 */
package com.milavan.wireless.ocr

import android.support.annotation.Keep
import com.ant.phone.xmedia.algorithm.OCR
import com.milavan.commonsharelibrary.utils.MilavanStatistics
import com.milavan.wireless.CNSystem
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.components.nativelib.event.XNNSoEvent
import com.milavan.wireless.components.nativelib.module.AiXnnSoModule
import com.milavan.wireless.concurrent.TaggedRunnable
import com.milavan.wireless.concurrent.Priority
import com.milavan.wireless.concurrent.TaskManager
import com.milavan.wireless.soloader.utils.LogUtil
import de.greenrobot.event.EventBus
import java.util.concurrent.atomic.AtomicInteger
import com.milavan.wireless.components.nativelib.listener.BaseSoLoadListener
import com.milavan.wireless.ocr.mailno.OCRFrameDecoder
import com.milavan.wireless.ocr.mailno.OCRBitmapDecoder
import com.milavan.wireless.ocr.general.OCRGeneralBitmapDecoder

@Keep
object OCRDecoderManager {
    private const val TAG = "OCRDecoderManager"
    private val PRELOADER = PreloadTask()

    /**
     * PreloadTask writes this on a worker thread, and a later run may read it on another thread;
     * volatile makes the write visible there.
     */
    @Volatile
    internal var preloaded = false
    private var retryDownloadCount = AtomicInteger(0)
    private val downloadRunnable = object : TaggedRunnable("OCRDecoderManagerDownloadTask") {
        override fun run() {
            AiXnnSoModule.prepareLive(
                ServiceLocator.env2.application,
                object :
                    BaseSoLoadListener() {

                    override fun onSuccess(aiType: String) {
                        LogUtil.w(TAG, "SoLoaderEventManager-- So Module: $aiType--download--success")
                        super.onSuccess(aiType)
                        EventBus.getDefault().postSticky(XNNSoEvent(true, -1))
                    }

                    override fun onDownloadError(aiType: String, errorCode: Int) {
                        LogUtil.e(TAG, "SoLoaderEventManager-- So Module: $aiType--download--error：$errorCode")
                        super.onDownloadError(aiType, errorCode)
                        EventBus.getDefault().postSticky(XNNSoEvent(false, errorCode))
                    }
                })
        }

    }

    /**
     * Unregistering first means a repeated init leaves one registration. registerSticky also
     * delivers an XNNSoEvent posted before this call, so a download that finished earlier still
     * triggers the preload.
     */
    fun init() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        EventBus.getDefault().registerSticky(this)
    }

    /**
     * The event's success flag is not inspected, so a download error also leads to a load attempt.
     */
    fun onEvent(event: XNNSoEvent?) {
        LogUtil.i(TAG, "OCRDecoderManager onEvent: $event")
        preloadLocal()
        // Dropping the sticky copy keeps a later registerSticky, for example from another init
        // call, from receiving it again.
        EventBus.getDefault().removeStickyEvent(event)
    }

    private fun preloadLocal() {
        LogUtil.i(TAG, "OCRDecoderManager preloadLocal")
        // Every event submits the same instance; once preloaded is true, a repeat run only logs.
        TaskManager.getInstance().executeWithPriority(PRELOADER, Priority.BG_TOP)
    }

    private class PreloadTask : Runnable {
        override fun run() {
            LogUtil.w(TAG, "XNN preloaded: $preloaded")
            try {
                if (!preloaded) {
                    if (CNSystem.loadLibrary("xnn")) {
                        LogUtil.i(TAG, "loadLibrary xnn success")
                        // This is set before the remaining libraries load, so if a later call
                        // throws, preloaded stays true and later events skip this whole block.
                        preloaded = true
                        OCR.sLoaded = true
                        // The results of these three loads are not checked; only a thrown error
                        // reaches the catch.
                        CNSystem.loadLibrary("xnnloader")
                        CNSystem.loadLibrary("mmocr")
                        CNSystem.loadLibrary("decode100203b46520")
                        OCRGeneralBitmapDecoder.getInstance().downloadModel()
                        OCRBitmapDecoder.getInstance().downloadModel()
                        OCRFrameDecoder.getInstance().downloadModel()
                    } else {
                        LogUtil.e(TAG, "loadLibrary xnn error")
                    }
                }
            } catch (t: Throwable) {
                TryCatchExceptionHandler.process(
                    t,
                    "com/milavan/wireless/ocr/OCRDecoderManager\$preloadLocal\$1",
                    "",
                    "run",
                    0
                )
                LogUtil.e(TAG, "preload xnn error: " + t.message)
                val map = HashMap<String, String>()
                map["module"] = "ai_xnn"
                // A null message is recorded as the text "null".
                map["preload_error"] = t.message.toString() + ""
                MilavanStatistics.ctrlClick("Milavan-SoLoader", map)
            }
        }
    }
}
