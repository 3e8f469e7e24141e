package com.milavan.wireless.cnb_utils

import android.app.Activity
import android.provider.Settings
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.cnb_interface.cnb_utils.ICNBDeviceInfoService
import com.milavan.wireless.cnb_interface.cnb_utils.ICNBDeviceInfoService.NetworkStatus
import com.milavan.wireless.utils.DensityUtil
import com.milavan.wireless.utils.DroidUtils
import com.milavan.wireless.utils.DroidUtils.NetworkState

/**
 * The device, read through DensityUtil and DroidUtils.
 */
class CNBDeviceInfoService : ICNBDeviceInfoService {

    private val context get() = MilavanApplication.getInstance()

    override val widthPixel: Int
        get() = context.resources.displayMetrics.widthPixels

    override val heightPixel: Int
        get() = context.resources.displayMetrics.heightPixels

    override val score: Int
        get() = DroidUtils.getDevicePerformanceScore()

    override val androidId: String?
        get() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    override fun dp2px(dp: Float): Int = DensityUtil.dp2px(context, dp)

    override fun statusBarHeight(): Int = DensityUtil.getStatusBarHeight(context)

    override fun bottomNavigationBarHeight(): Int = DensityUtil.getNavigationBarHeight(context)

    /** The bar shows when the window's visible frame ends above the screen's bottom. */
    override fun isBottomNavigationBarShow(activity: Activity): Boolean {
        val frame = android.graphics.Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(frame)
        val screen = android.util.DisplayMetrics()
        @Suppress("DEPRECATION")
        activity.windowManager.defaultDisplay.getRealMetrics(screen)
        return frame.bottom in 1 until screen.heightPixels
    }

    override fun getNetworkStatus(): NetworkStatus {
        return when (DroidUtils.obtainNetworkState(context)) {
            NetworkState.NOTHING -> NetworkStatus.NONE
            NetworkState.WIFI -> NetworkStatus.NEWORK_WIFI
            NetworkState.MOBILE -> NetworkStatus.NETWORK_MOBILE_UNKNOWN
            else -> NetworkStatus.UNKNOWN
        }
    }
}
