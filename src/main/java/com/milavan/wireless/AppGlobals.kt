package com.milavan.wireless

import com.milavan.wireless.cnb_interface.cnb_utils.ICNBDeviceInfoService

/**
 * The app's global services under the name some views use; screenUtils is ServiceLocator's device
 * service.
 */
object AppGlobals {
    val screenUtils: ICNBDeviceInfoService
        get() = ServiceLocator.screenUtils()
}
