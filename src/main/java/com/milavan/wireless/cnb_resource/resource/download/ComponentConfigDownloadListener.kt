package com.milavan.wireless.cnb_resource.resource.download

import com.milavan.wireless.cnb_interface.cnb_resource.DynamicConfigProtocol

/**
 * Gets a downloaded and parsed page config, or the reason it could not be had.
 */
interface ComponentConfigDownloadListener {
    fun onSuccess(protocol: DynamicConfigProtocol)

    fun onFail(errorDetail: String)
}
