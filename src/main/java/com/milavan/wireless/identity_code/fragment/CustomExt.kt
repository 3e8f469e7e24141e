package com.milavan.wireless.identity_code.fragment

import android.graphics.Color
import com.milavan.wireless.utils.DensityUtil
import com.milavan.wireless.utils.encode.MaCodeEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * The identity code page's background jobs: the timed switch to the landscape code and the
 * drawing of its bar and QR codes.
 */
object CustomExt {

    suspend fun autoHorizontalTask(fragment: IdentityCodeFragment) {
        coroutineScope {
            fragment.autoHorizontalBody(this)
        }
    }

    /** Encodes the code off the main thread, then sets the pictures on it. */
    suspend fun generateBarCodeTask(fragment: IdentityCodeFragment, identityCode: String, alpha: Float, certificated: Boolean) {
        val mainBitmap = MaCodeEncoder.syncEncodeBarcode(identityCode, fragment.START_STATUS_WIDTH, fragment.START_STATUS_HEIGHT, 0)
        val qrBitmap = MaCodeEncoder.syncEncodeQRCode(identityCode, DensityUtil.dp2px(fragment.activity, 151f), Color.BLACK, Color.WHITE, null)
        val horizontalBitmap = MaCodeEncoder.syncEncodeBarcode(identityCode, fragment.END_STATUS_WIDTH, fragment.END_STATUS_HEIGHT, 0)
        withContext(Dispatchers.Main) {
            mainBitmap?.let { fragment.setMainBitmap(it, alpha, certificated) }
            fragment.setQrBitmaps(qrBitmap)
            fragment.setHorizontalBitmap(horizontalBitmap)
        }
    }
}
