/*
 * Scales a bitmap by one uniform factor so that it fits inside the given width and height while
 * keeping its aspect ratio.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Matrix

object BitmapScaler {

    /** The scaler itself, for callers that reach it as an instance. */
    val instance: BitmapScaler
        get() = this


    fun scaleToFit(src: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        val scaleX = maxWidth.toFloat() / src.width
        val scaleY = maxHeight.toFloat() / src.height
        // The smaller ratio wins: a 400x200 source fitted into 100x100 gives 0.25 and 0.5, so the
        // scale is 0.25 and the result is 100x50.
        val scale = minOf(scaleX, scaleY)

        val matrix = Matrix()
        matrix.postScale(scale, scale)

        return Bitmap.createBitmap(
            src,
            0,
            0,
            src.width,
            src.height,
            matrix,
            true
        )
    }
}
