package com.milavan.wireless.cnb_utils

import android.app.Application
import android.content.pm.PackageManager
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.cnb_interface.cnb_utils.ICNBEnvironmentService
import com.milavan.wireless.components.init.Stage
import com.milavan.wireless.utils.AppUtils

/**
 * The environment as MilavanApplication holds it: the application, its stage, debug flag and key.
 */
class CNBEnvironmentService : ICNBEnvironmentService {

    override val application: Application
        get() = MilavanApplication.getInstance()

    override val isDebug: Boolean
        get() = AppUtils.isDebugMode

    override val isOnline: Boolean
        get() = MilavanApplication.getInstance().stage == Stage.ONLINE

    override val isPre: Boolean
        get() = MilavanApplication.getInstance().stage == Stage.PRE

    override val isTest: Boolean
        get() = MilavanApplication.getInstance().stage == Stage.TEST

    override val appKey: String
        get() = AppUtils.getAppkey(MilavanApplication.getInstance().stage)

    override val appVersionName: String
        get() = application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: ""

    @Suppress("DEPRECATION")
    override val appVersionCode: Int
        get() = application.packageManager.getPackageInfo(application.packageName, 0).versionCode

    override fun isAppInstall(packageName: String): Boolean {
        return try {
            application.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
