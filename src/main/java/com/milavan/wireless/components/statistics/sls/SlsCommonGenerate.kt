/*
 * Supplies the shared fields for log records. The user id is read from RuntimeUtils on every call.
 * App version, app key and device id are fetched once and kept in private fields. A field is
 * fetched again whenever StringUtil.isEmpty finds it empty, so an empty lookup is retried on the
 * next call.
 */
package com.milavan.wireless.components.statistics.sls

import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.utils.AppUtils
import com.milavan.wireless.utils.RuntimeUtils
import com.milavan.wireless.utils.StringUtil
import com.ta.audid.device.AppUtdid

internal object SlsCommonGenerate {
    private var appVersion: String? = null
    private var appKey: String? = null
    private var deviceId: String? = null

    fun getUserId() =
        RuntimeUtils.getInstance().userId

    fun getAppVersion(): String? {
        if (StringUtil.isEmpty(appVersion)) {
            appVersion = AppUtils.getAppVerName(
                MilavanApplication.getInstance()
            )
        }
        return appVersion
    }

    fun getAppKey(): String? {
        // The key depends on the application's stage at the first non-empty lookup.
        if (StringUtil.isEmpty(appKey)) {
            appKey = AppUtils.getAppkey(
                MilavanApplication.getInstance().stage
            )
        }
        return appKey
    }

    fun getDeviceID(): String? {
        if (StringUtil.isEmpty(deviceId)) {
            deviceId = AppUtdid.getInstance().utdid
        }
        return deviceId
    }
}
