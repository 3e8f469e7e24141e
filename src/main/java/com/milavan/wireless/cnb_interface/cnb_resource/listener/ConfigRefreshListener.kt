package com.milavan.wireless.cnb_interface.cnb_resource.listener

import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem

/**
 * Told when the resource center replaces a page's config and the page must load it again.
 */
interface ConfigRefreshListener {
    fun onForceRefresh(item: CNResourceConfigItem)
}
