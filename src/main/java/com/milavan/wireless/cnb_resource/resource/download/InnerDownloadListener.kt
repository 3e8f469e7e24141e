package com.milavan.wireless.cnb_resource.resource.download

/**
 * Told the outcome of one part (js, protocol or h5 config) of a config's download.
 */
interface InnerDownloadListener {
    fun downloadSuccess(localPath: String)

    fun downloadFailed(errorDetail: String)
}
