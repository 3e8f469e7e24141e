package com.milavan.wireless.cnb_interface.cnb_resource.listener

import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem

/**
 * Looks at a page's config before it is handed out; false stops it.
 */
interface ResourceCenterBaseInterceptor {
    fun process(uniqueKey: String, configItem: CNResourceConfigItem): Boolean
}
