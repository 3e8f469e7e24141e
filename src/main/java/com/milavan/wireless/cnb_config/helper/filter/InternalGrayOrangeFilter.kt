/*
 * Marks internal users as matching when the config sets internalGray to true and a specific
 * package is installed, checked through env2.isAppInstall. It never returns FALSE. A false flag, a
 * missing package, a missing key or an exception all yield NO_HANDE, which leaves the decision to
 * other filters.
 */
package com.milavan.wireless.cnb_config.helper.filter

import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.ServiceLocator

class InternalGrayOrangeFilter : BaseOrangeFilter() {

    companion object {
        private const val INTERNAL_GRAY_KEY = "internalGray"
        private const val SECURITY_PACKAGE_NAME = "com.alibaba.android.security.activity"
    }

    override fun matches(configJson: JSONObject?): RESULT_TYPE {
        if (configJson != null) {
            try {
                if (configJson.containsKey(INTERNAL_GRAY_KEY)) {
                    val isInternal = configJson.getBoolean(INTERNAL_GRAY_KEY)
                    return if (isInternal && ServiceLocator.instance.env2.isAppInstall(
                            SECURITY_PACKAGE_NAME
                        )
                    ) {
                        RESULT_TYPE.TRUE
                    } else {
                        unhandled()
                    }
                }
            } catch (e: Exception) {
                ServiceLocator.instance.log2.i(
                    TAG, "is internal user filter error :"
                            + e.message
                )
            }
        }
        return unhandled()
    }
}
