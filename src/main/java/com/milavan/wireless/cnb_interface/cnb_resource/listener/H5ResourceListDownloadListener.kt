package com.milavan.wireless.cnb_interface.cnb_resource.listener

/**
 * Told once every resource of an h5 resource list has reported: the total, the failures, and the
 * failure reasons keyed by url.
 */
interface H5ResourceListDownloadListener {
    fun onCompleted(totalCount: Int, failCount: Int, failReason: Map<String, String>)
}
