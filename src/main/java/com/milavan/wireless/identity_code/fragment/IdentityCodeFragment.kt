package com.milavan.wireless.identity_code.fragment

import android.graphics.Bitmap
import android.widget.ImageView
import com.milavan.log.MilavanLog
import com.milavan.wireless.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun IdentityCodeFragment.autoHorizontalBody(scope: CoroutineScope) : Unit{
    try
    {
         delay(defaultChangeToHorizontal)
        /**
         * 二维码大图显示的时候不切换
         */
        if (view?.findViewById<ImageView?>(R.id.iv_identity_code_qr) != null && view!!.findViewById<ImageView>(
                R.id.iv_identity_code_qr
            ).getVisibility() == 0)
        {
            // Visibility 0 is View.VISIBLE. A shown QR view ends this round, and unlike the dialog
            // case nothing is rescheduled.
            return
        }
        if (isDialogShowing.get())
        {
            /**
             * 正在显示弹框 继续延时切换
             * */
            autoHorizontal()
            return
        }
        if (autoChangeToHorizontal)
        {
            /**
             * 横屏切换过 不重复切换
             */
            return
        }
        scope.launch(Dispatchers.Main)
        {

            if (!isExpended)
            {
                showHorizontalIdentityCode()
                // Set only after a real switch, so later rounds stop at the check above. The
                // expanded case leaves it false.
                autoChangeToHorizontal = true
            }
            else
            {
                MilavanLog.d(TAG,"current is horizontal ,ignore it ")
            }
        }
    }
    catch (e: Exception) {
        MilavanLog.e(TAG, "autoHorizontal error " + e.message)
    }
}

internal fun IdentityCodeFragment.setMainBitmap(bmp: Bitmap, alpha: Float, certificated: Boolean) : Unit{
    try {
        handProcess( false)
        if (view?.findViewById<ImageView?>(R.id.iv_identity_code) != null)
        {
            view!!.findViewById<ImageView>(R.id.iv_identity_code).setImageBitmap(bmp)
            view!!.findViewById<ImageView>(R.id.iv_identity_code).setAlpha(alpha)
        }
        else
        {
            MilavanLog.e(TAG, "image view is null ")
        }
        if (certificated)
        {
            // Only certificated codes start the timer, even when the image view is missing.
            autoHorizontal()
        }
    }
    catch (e: Exception) {
        MilavanLog.e(TAG, "set  bitmap error " + e.message)
    }
}

/**
 * 用来设置二维码
 * @param bmp
 */
internal fun IdentityCodeFragment.setQrBitmaps(bmp: Bitmap?) : Unit{
    try {
        // A null bmp clears the images. Each view is checked on its own, so one missing view does
        // not skip the other.
        if (view?.findViewById<ImageView?>(R.id.iv_identity_code_qr) != null)
        {
            view!!.findViewById<ImageView>(R.id.iv_identity_code_qr).setImageBitmap(bmp)
        }
        if (view?.findViewById<ImageView?>(R.id.iv_identity_code_qr_large) != null)
        {
            view!!.findViewById<ImageView>(R.id.iv_identity_code_qr_large).setImageBitmap(bmp)
        }
    }
    catch (e: Exception) {
        MilavanLog.e(TAG, "set horizontal bitmap error " + e.message)
    }
}

/**
 * 用来设置条形码
 * @param bmp
 */
internal fun IdentityCodeFragment.setHorizontalBitmap(bmp: Bitmap?) : Unit{
    try {
        if (view?.findViewById<ImageView?>(R.id.iv_identity_code_hor) != null)
        {
            view!!.findViewById<ImageView>(R.id.iv_identity_code_hor).setImageBitmap(bmp)
        }
    }
    catch (e: Exception) {
        MilavanLog.e(TAG, "set horizontal bitmap error " + e.message)
    }
}
