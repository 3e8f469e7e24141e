/*
 * Scales a Bitmap to 448x448, writes its three 8-bit channels into separate planes of the caller's
 * FloatBuffer with each value mapped to [-1, 1], then resolves the task with that same buffer. The
 * FloatBuffer and IntArray are reused and overwritten on every run, so they need room for 3 *
 * PIXEL_COUNT floats and PIXEL_COUNT ints. Any Throwable during scaling or conversion is reported
 * and passed to reject.
 */
package com.milavan.wireless.mvp.activities.fragments.imageclassifier.tasks

import android.graphics.Bitmap
import com.milavan.log.MilavanLog
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import java.nio.FloatBuffer

class ImageProcessTask(
    inputImgData: FloatBuffer,
    pixelBuffer: IntArray
) : FutureTask<Any?, FloatBuffer>() {
    companion object {
        const val IMAGE_SIZE = 448
        const val PIXEL_COUNT = IMAGE_SIZE * IMAGE_SIZE
        private val MEAN = floatArrayOf(127.5f, 127.5f, 127.5f)
        private val STD = floatArrayOf(127.5f, 127.5f, 127.5f)
        private const val TAG = "ImageProcessTask"
    }

    private val inputData = inputImgData
    private val pixels = pixelBuffer

    override fun process(input: Any?) {
        // A non-Bitmap input throws ClassCastException here, before the try in process(bitmap), so
        // it never reaches reject.
        val bitmap = input as Bitmap
        process(bitmap)
    }

    fun process(bitmap: Bitmap) {
        try {
            scaleBitmap(bitmap)
            resolve(inputData)
        } catch (e: Throwable) {
            TryCatchExceptionHandler.process(
                e,
                "com/milavan/wireless/mvp/activities/fragments/imageclassifier/tasks/ImageProcessTask",
                "",
                "run",
                0
            )
            reject(e)
        }
    }

    private fun scaleBitmap(bitmap: Bitmap) {
        val startTimestamp = System.currentTimeMillis()
        val scaleBitmap = Bitmap.createScaledBitmap(bitmap, IMAGE_SIZE, IMAGE_SIZE, false)
        normalizePixels(scaleBitmap)
        // createScaledBitmap can return the source itself when it already has the target size, so
        // only a distinct copy is recycled and the caller's bitmap stays usable.
        if (scaleBitmap !== bitmap) {
            scaleBitmap.recycle()
        }
        MilavanLog.d(TAG, "copy bitmap time:" + (System.currentTimeMillis() - startTimestamp))
    }

    // Writes each color channel, scaled to [-1, 1], into its own plane of the input buffer.
    private fun normalizePixels(bitmap: Bitmap) {
        bitmap.getPixels(pixels, 0, IMAGE_SIZE, 0, 0, IMAGE_SIZE, IMAGE_SIZE)
        inputData.rewind()
        for (index in pixels.indices) {
            val pixelValue = pixels[index]
            // Byte 255 gives (255 - 127.5) / 127.5 = 1.0 and byte 0 gives -1.0. The low byte goes
            // to the first plane, bits 8-15 to the second and bits 16-23 to the third, and the top
            // byte is dropped.
            val r = (((pixelValue shr 0 and 0xFF) - MEAN[0]) / STD[0])
            val g = (((pixelValue shr 8 and 0xFF) - MEAN[1]) / STD[1])
            val b = (((pixelValue shr 16 and 0xFF) - MEAN[2]) / STD[2])
            inputData.put(index, r)
            inputData.put(index + PIXEL_COUNT, g)
            inputData.put(index + PIXEL_COUNT * 2, b)
        }
    }

}
