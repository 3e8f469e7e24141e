package com.milavan.commonlibrary.utils

import android.os.Build
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.utils.AppUtils
import unnamed.ConfigUtil

/**
 * The device and build facts that screens and requests branch on.
 */
object DeviceUtils {

    @JvmField val instance: DeviceUtils = this

    fun isDebugMode(): Boolean = AppUtils.isDebugMode()

    /** The new (7.0) look, which the V70 home page AB test switches on. */
    fun isNewStyleEnabled(): Boolean = V70HomePageABMgr.getInstance().isEnabled

    /** The tab bar follows the new (7.0) look. */
    fun isNewTabbarStyle(): Boolean = isNewStyleEnabled()

    fun isTablet(): Boolean =
        ConfigUtil.isTablet(ServiceLocator.instance.application.resources.configuration)

    /** Adds the device's model, system version and form to a request's parameters. */
    fun appendCommonParams(params: MutableMap<String, Any?>?) {
        params ?: return
        params["deviceModel"] = Build.MODEL
        params["osVersion"] = Build.VERSION.RELEASE
        params["isTablet"] = isTablet()
    }
}
