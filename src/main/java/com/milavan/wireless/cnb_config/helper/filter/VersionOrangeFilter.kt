/*
 * Gates a config on the app's version name from env2, trying three forms in a fixed order: an
 * exact "version", then a "multiVersion" list, then a "minVersion"/"maxVersion" range. The first
 * form that is present decides the result, so a non-empty version causes multiVersion and the
 * range to be ignored. Every comparison except the multiVersion lookup goes through the shared
 * VersionCompare instance. A null config, a config with none of these keys, or an exception yields
 * NO_HANDE.
 */
package com.milavan.wireless.cnb_config.helper.filter

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.taobao.orange.candidate.VersionCompare

class VersionOrangeFilter: BaseOrangeFilter() {
    companion object {
        private const val MAX_VERSION_KEY = "maxVersion"
        private const val MIN_VERSION_KEY = "minVersion"
        private const val PARAM_VERSION = "version"
        private const val MULTI_VERSION_KEY = "multiVersion"
    }

    private val versionCompare = VersionCompare()

    override fun matches(configJson: JSONObject?): RESULT_TYPE {
        if (configJson != null) {
            try {
                //兼容只配置version的场景
                var version: String? = configJson.getString(PARAM_VERSION)
                // An empty or absent version string moves on to the next form rather than failing.
                if (!TextUtils.isEmpty(version)) {
                    return resultOf(
                        versionCompare.equals(
                            ServiceLocator.instance.env2.appVersionName,
                            version
                        )
                    )
                }

                val multiVersionJsonArray: JSONArray? = configJson.getJSONArray(MULTI_VERSION_KEY)
                // The list is checked with JSONArray.contains, which uses element equality rather
                // than VersionCompare. Each entry must therefore spell the version exactly as
                // appVersionName does.
                if (multiVersionJsonArray != null && multiVersionJsonArray.size > 0) {
                    ServiceLocator.instance.log2.i(
                        TAG,
                        "multiVersion size = " + multiVersionJsonArray.size + " " + JSON.toJSONString(
                            multiVersionJsonArray
                        )
                    )
                    return resultOf(
                        multiVersionJsonArray.contains(
                            ServiceLocator.instance.env2.appVersionName
                        )
                    )
                }

                val minVersion = configJson.getString(MIN_VERSION_KEY)
                val maxVersion = configJson.getString(MAX_VERSION_KEY)

                val appVersion = ServiceLocator.instance.env2.appVersionName
                MilavanLog.i(TAG, "当前版本号为：$appVersion")
                // With only maxVersion set, the config passes when the app version is at most
                // maxVersion, inclusive.
                if (TextUtils.isEmpty(minVersion) && !TextUtils.isEmpty(maxVersion)) {
                    return resultOf(
                        versionCompare.lessEquals(
                            appVersion,
                            maxVersion
                        )
                    )
                }

                // With only minVersion set, the config passes when the app version is at least
                // minVersion, inclusive.
                if (!TextUtils.isEmpty(minVersion) && TextUtils.isEmpty(maxVersion)) {
                    return resultOf(
                        versionCompare.greaterEquals(
                            appVersion,
                            minVersion
                        )
                    )
                }

                // With both bounds set, both endpoints are inclusive, so an app version equal to
                // either minVersion or maxVersion passes.
                if (!TextUtils.isEmpty(minVersion) && !TextUtils.isEmpty(maxVersion)) {
                    return resultOf((versionCompare.greaterEquals(
                        appVersion,
                        minVersion
                    ) && versionCompare.lessEquals(appVersion, maxVersion)))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                MilavanLog.w(TAG, e.message)
            }
        }
        // Reached when no version form is configured, on a null config, or after a caught
        // exception.
        return unhandled()
    }
}
