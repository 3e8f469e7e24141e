package com.milavan.wireless.cnb_interface.cnb_resource.listener

import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem

/**
 * Gets a page's config once its resources are ready, or the reason they are not.
 */
interface ResourceAsyncListener {
    fun onResourceReady(resourceConfigItem: CNResourceConfigItem, isCache: Boolean)

    fun onResourceFailed(error: String)
}
