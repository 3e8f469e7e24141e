package com.milavan.wireless

import com.milavan.wireless.cnb_interface.cnb_track.ICNBLogService

/**
 * The app's environment under the short name some callers use: its monitor and its log service.
 */
object Env {

    @JvmStatic
    fun getMonitor(): MonitorManager = MonitorManager.getInstance()

    @JvmStatic
    fun getLog2(): ICNBLogService = ServiceLocator.log
}
