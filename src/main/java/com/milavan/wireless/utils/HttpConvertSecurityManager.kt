package com.milavan.wireless.utils

import com.taobao.orange.OrangeConfig

/**
 * Whether web pages loaded over plain HTTP are switched to HTTPS: on unless the remote config
 * turns it off.
 */
object HttpConvertSecurityManager {

    fun isForceConvertOpen(): Boolean =
            !"false".equals(OrangeConfig.getInstance().getConfig("common", "http_force_convert_https", "true"), ignoreCase = true)
}
