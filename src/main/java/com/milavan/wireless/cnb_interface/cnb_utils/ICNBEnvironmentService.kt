package com.milavan.wireless.cnb_interface.cnb_utils

import android.app.Application
import com.milavan.wireless.cnb_interface.ICNBService

/**
 * The app's environment: the application, the server stage it talks to, its version and key.
 */
interface ICNBEnvironmentService : ICNBService {

    val application: Application

    val isDebug: Boolean

    val isOnline: Boolean

    val isPre: Boolean

    val isTest: Boolean

    val appKey: String

    val appVersionName: String

    val appVersionCode: Int

    fun isAppInstall(packageName: String): Boolean
}
