package com.milavan.wireless.cnb_resource.resource.imp

import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem
import com.milavan.wireless.cnb_resource.resource.bean.BnnConfig

/**
 * Told when a pre-download has put every required file of a config on disk.
 */
interface PreDownloadListener {
    fun onPreDownloadSuccess(singleConfigItem: CNResourceConfigItem, bnnConfig: BnnConfig)
}
