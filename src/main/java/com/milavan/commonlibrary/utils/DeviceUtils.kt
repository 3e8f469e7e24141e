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

    /** The V9 home page, the new (7.0) look, is the one shown. */
    fun isHomeV9(): Boolean = isNewStyleEnabled()

    fun isHomeV9Style(): Boolean = isHomeV9()

    /** Package cards and lists follow the V9 home's style. */
    fun isV9Style(): Boolean = isHomeV9()

    /** The default action-button look; the V9 home uses its own. */
    fun isDefaultButtonStyle(): Boolean = !isHomeV9()

    /** Values kept per home version get the "V9" suffix on the V9 home. */
    fun needsVersionSuffix(): Boolean = isHomeV9()

    /** The tab bar's alternate (V9) ad pits apply. */
    fun isAlternate(): Boolean = isHomeV9()

    /** The elder (large text) mode is on. */
    fun isElderMode(): Boolean = ElderOpenUtil.getInstance().isElderMode()

    /** Red points keep their original size; the V9 home draws them wider. */
    fun isOriginalRedPointSize(): Boolean = !isHomeV9()

    /** Counts show in a bubble rather than as red points, as on the V9 home. */
    fun isBubbleMode(): Boolean = isHomeV9()

    /** The home page's own mode, in which its pages are built apart from the default ones. */
    fun isDeviceFlag(): Boolean = isHomeV9()

    /** The feeds leave out the items that the V9 home's goods section already shows. */
    fun isItemFilterEnabled(): Boolean = isHomeV9()

    /** The form the recommend data source calls. */
    object Companion {
        @JvmStatic fun isHomeTabFilterEnabled(): Boolean = DeviceUtils.isItemFilterEnabled()
    }

    fun isTablet(): Boolean =
        ConfigUtil.isTablet(ServiceLocator.instance.application.resources.configuration)

    /** A tablet, or a phone screen of xxhdpi density or more; some texts are set larger there. */
    val HD_OR_BIG: Boolean
        get() = isTablet() || ServiceLocator.instance.application.resources.displayMetrics.densityDpi >= android.util.DisplayMetrics.DENSITY_XXHIGH

    /** Adds the device's model, system version and form to a request's parameters. */
    fun appendCommonParams(params: MutableMap<String, Any?>?) {
        params ?: return
        params["deviceModel"] = Build.MODEL
        params["osVersion"] = Build.VERSION.RELEASE
        params["isTablet"] = isTablet()
    }
}
