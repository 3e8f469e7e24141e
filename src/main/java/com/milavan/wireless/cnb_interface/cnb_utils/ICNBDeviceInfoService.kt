package com.milavan.wireless.cnb_interface.cnb_utils

import android.app.Activity
import com.milavan.wireless.cnb_interface.ICNBService

/**
 * The device: screen size and bars, unit conversion, its performance score and network.
 */
interface ICNBDeviceInfoService : ICNBService {

    val widthPixel: Int

    val heightPixel: Int

    val score: Int

    val androidId: String?

    fun dp2px(dp: Float): Int

    fun statusBarHeight(): Int

    fun bottomNavigationBarHeight(): Int

    fun isBottomNavigationBarShow(activity: Activity): Boolean

    fun getNetworkStatus(): NetworkStatus

    enum class NetworkStatus {
        NONE, NEWORK_WIFI, NEWORK_2G, NEWORK_3G, NEWORK_4G, NEWORK_5G, NETWORK_MOBILE_UNKNOWN, UNKNOWN
    }
}
