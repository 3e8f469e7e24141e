/*
 * Encodes one identity code into a start barcode, a QR code and an end barcode, each created
 * synchronously on the thread that calls run(). Each bitmap that comes back non-null is posted to
 * the main thread, placed in the fragment's matching image view and dimmed when needed. The three
 * steps run in order, so an exception in one skips the ones after it.
 */
package com.milavan.wireless.identity_code.fragment

import android.graphics.Bitmap
import android.graphics.Color
import com.milavan.log.MilavanLog
import com.milavan.wireless.utils.DensityUtil
import com.milavan.wireless.utils.encode.MaCodeEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * @function: 生成二维码、条形码的协程操作
 */
class GenerateBarCodeCoroutine(private val fragment: IdentityCodeFragment, private val identityCode: String, private val alpha: Float, private val certificated: Boolean): Runnable {
    override fun run() {
        try {
            // The encoding runs on the calling thread; only the view updates below are moved to
            // the main thread.
            val barCode1 = MaCodeEncoder.syncEncodeBarcode(
                identityCode,
                fragment.START_STATUS_WIDTH,
                fragment.START_STATUS_HEIGHT,
                0
            )
            barCode1?.let {
                // GlobalScope ties this launch to no lifecycle, and mBarcodeStart is read only
                // when the block runs, so a null view at that moment skips the update.
                GlobalScope.launch(Dispatchers.Main) {
                    fragment.mBarcodeStart?.let { iv ->
                        iv.setImageBitmap(it)
                        // Alpha is set only for certificated codes below CERTIFICATED_ALPHA; any
                        // other case leaves the view's current alpha unchanged.
                        if (certificated && alpha < fragment.CERTIFICATED_ALPHA) {
                            iv.alpha = alpha
                        }
                    }
                }
            }
            // The QR size is 151 dp, converted to pixels for the fragment's activity.
            val qrSize: Int = DensityUtil.dp2px(fragment.activity, 151f)
            val qrCode: Bitmap? = MaCodeEncoder.syncEncodeQRCode(
                identityCode,
                qrSize,
                Color.BLACK,
                Color.WHITE,
                null
            )
            qrCode?.let {
                GlobalScope.launch(Dispatchers.Main) {
                    fragment.mQRCode?.let { qr ->
                        qr.setImageBitmap(it)
                        if (certificated && alpha < fragment.CERTIFICATED_ALPHA) {
                            qr.alpha = alpha
                        }
                    }
                }
            }
            // The same code string is encoded again with END_STATUS dimensions for the trailing
            // barcode.
            val barCode2: Bitmap? = MaCodeEncoder.syncEncodeBarcode(
                identityCode,
                fragment.END_STATUS_WIDTH,
                fragment.END_STATUS_HEIGHT,
                0
            )
            barCode2?.let {
                GlobalScope.launch(Dispatchers.Main) {
                    fragment.mBarcodeEnd?.let { iv ->
                        iv.setImageBitmap(it)
                        if (certificated && alpha < fragment.CERTIFICATED_ALPHA) {
                            iv.alpha = alpha
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // One catch covers all three encodes, so posts already launched still complete after a
            // later failure.
            MilavanLog.e(fragment.TAG, "generate bitmap failed ${e.message}")
        }
    }
}
