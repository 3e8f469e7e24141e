/*
 * Captures one frame of the screen through a MediaProjection into a 1080x1080 RGBA ImageReader
 * that backs a virtual display, turns the frame into a Bitmap, saves it locally and passes the
 * saved path to the registered callback. startCapture starts a background HandlerThread. It asks
 * for a projection through ImportToolShadowActivity when none is set; otherwise it builds the
 * reader and display once and reuses them for later captures. The capturing flag links requests to
 * frames: the image-available listener runs doCapture only while it is true. stop releases
 * everything and clears the callback, so a projection and callback must be supplied again before
 * the next capture.
 */
package com.milavan.wireless.packagelist.importtool

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.Image
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.os.Handler
import android.os.HandlerThread
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.utils.BitmapUtils
import de.greenrobot.event.EventBus
import java.util.concurrent.atomic.AtomicBoolean

internal object ScreenCaptureTool {

    private const val TAG = "ScreenCaptureTool"

    private const val CAPTURE_WIDTH = 1080
    private const val CAPTURE_HEIGHT = 1080

    private var mediaProjection: MediaProjection? = null

    private var virtualDisplay: VirtualDisplay? = null
    private var imageReader: ImageReader? = null
    private val capturing = AtomicBoolean(false)

    private var handler: Handler? = null
    private var handlerThread: HandlerThread? = null
    private var resultCallback: ((String)->Unit)? = null

    /**
     * Subscribers get a ScreenCapturePermissionEvent saying whether a projection is now available;
     * passing null reports it as gone.
     */
    fun setMediaProjection(mediaProjection: MediaProjection?) {
        this.mediaProjection = mediaProjection
        EventBus.getDefault().post(ScreenCapturePermissionEvent(mediaProjection != null))
    }

    fun setResultCallback(callback: ((String)->Unit)?) {
        this.resultCallback = callback
    }

    fun hasMediaProjection() = mediaProjection != null

    fun requestProjection(context: Context) {
        if (mediaProjection == null) {
            context.startActivity(Intent(context, ImportToolShadowActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK })
        }
    }

    fun startCapture(context: Context) {
        // The thread is created on first use and kept until stop, so the listener and posted
        // captures run off the caller's thread.
        if (handlerThread == null) {
            handlerThread = HandlerThread("ScreenCaptureTool").apply { start() }
            handler = Handler(handlerThread!!.looper)
        }
        if (mediaProjection == null) {
            // Without a projection, this call captures nothing; startCapture has to be called
            // again once setMediaProjection has supplied one.
            requestProjection(context)
        } else {
            // Already set up: capture the latest frame right away
            if (virtualDisplay != null && imageReader != null) {
                handler?.post { doCapture() }
                return
            }
            // The flag is set before the reader exists, so the first frame the new virtual display
            // delivers is taken by the listener.
            capturing.set(true)
            try {
                createImageReader(mediaProjection!!)
            } catch (t: Throwable) {
                TryCatchExceptionHandler.process(t, "com/milavan/wireless/packagelist/importtool/ScreenCaptureTool", "", "startCapture", 0)
                ServiceLocator.getLog2().w(TAG, "createImageReader failed:${t.message}")
            }
        }
    }

    private fun doCapture() {
        // Cleared first so that frames arriving during this capture don't start another one; it is
        // set again below only when no frame was ready.
        capturing.set(false)
        if (imageReader != null) {
            val startTime = System.currentTimeMillis()
            var image: Image? = null
            var bitmap: Bitmap? = null
            try {
                // acquireLatestImage drops older queued frames, so with at most two buffered
                // images the newest one is used.
                image = imageReader!!.acquireLatestImage()
                if (image != null) {
                    bitmap = imageToBitmap(image)
                    saveBitmap(bitmap)
                    val endTime = System.currentTimeMillis()
                    MilavanLog.i("FloatingViewService", "capture time: ${endTime - startTime}")
                } else {
                    // No new frame yet: take the next one that arrives.
                    capturing.set(true)
                }
            } catch (e: Exception) {
                TryCatchExceptionHandler.process(e, "com/milavan/wireless/packagelist/importtool/ScreenCaptureTool", "", "doCapture", 0)
                MilavanLog.e("FloatingViewService", "doCapture error", e)
            } finally {
                // Both are released even after an error, because the callback only receives the
                // saved path; closing the image frees a slot in the reader.
                bitmap?.recycle()
                image?.close()
            }
        }
    }

    @SuppressLint("WrongConstant")
    private fun createImageReader(mediaProjection: MediaProjection) {
        // The previous reader and display are released before being replaced, so the projection
        // doesn't keep feeding an orphaned surface.
        imageReader?.close()
        virtualDisplay?.release()
        val imageReader = ImageReader.newInstance(CAPTURE_WIDTH, CAPTURE_HEIGHT, PixelFormat.RGBA_8888, 2)
        // Only the first frame after a capture request is taken
        imageReader.setOnImageAvailableListener({
            if (capturing.get()) {
                doCapture()
            }
        }, handler)
        // The display renders into the reader's surface, so each frame reaches the listener on the
        // handler thread.
        val virtualDisplay = mediaProjection.createVirtualDisplay(
            "PackageTool-ScreenCapture",
            CAPTURE_WIDTH,
            CAPTURE_HEIGHT,
            160,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
            imageReader.surface,
            null,
            null)
        this.imageReader = imageReader
        this.virtualDisplay = virtualDisplay
    }

    fun stop() {
        try {
            // The flag is cleared and the reader and display released before the thread quits, and
            // pending posts are dropped so no queued doCapture runs against closed objects;
            // nulling the fields lets the next startCapture rebuild everything.
            capturing.set(false)
            imageReader?.close()
            virtualDisplay?.release()
            handler?.removeCallbacksAndMessages(null)
            handlerThread?.quitSafely()
            mediaProjection?.stop()

            imageReader = null
            virtualDisplay = null
            handler = null
            handlerThread = null
            mediaProjection = null

            resultCallback = null
        } catch (t: Throwable) {
            TryCatchExceptionHandler.process(t, "com/milavan/wireless/packagelist/importtool/ScreenCaptureTool", "", "stop", 0)
            ServiceLocator.getLog2().w(TAG, "stop failed, $t")
        }
    }

    private fun imageToBitmap(image: Image): Bitmap? {
        val planes = image.planes
        if (planes.isNotEmpty()) {
            val buffer = planes[0].buffer
            val pixelStride = planes[0].pixelStride
            val rowStride = planes[0].rowStride
            // Rows may be padded beyond the visible width. With width 1080, pixelStride 4 and
            // rowStride 4352, rowPadding is 32 bytes, so the bitmap is 1088 pixels wide and
            // matches the buffer layout for copyPixelsFromBuffer; the extra columns stay in the
            // saved image.
            val rowPadding = rowStride - pixelStride * image.width
            val bitmap = Bitmap.createBitmap(
                image.width + rowPadding / pixelStride,
                image.height,
                Bitmap.Config.ARGB_8888
            )
            bitmap.copyPixelsFromBuffer(buffer)
            return bitmap
        } else {
            return null
        }
    }

    private fun saveBitmap(bitmap: Bitmap?) {
        if (bitmap != null) {
            // The path returned by saveBitmapToLocal is what the callback receives; a null bitmap
            // is skipped, so the callback isn't called.
            val path = BitmapUtils.saveBitmapToLocal(bitmap, "package_import_tool_capture")
            MilavanLog.i("ScreenCaptureTool", "save bitmap: height=${bitmap.height}, path=$path")
            resultCallback?.let { it(path) }
        }
    }
}
