package com.milavan.wireless.cubex.mvvm.listener

import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem

/**
 * Told when a view group's protocol has loaded (the parsed file, its config item, and whether it
 * came from the cache or preset), or why it could not.
 */
interface ProtocolLoadListener {
    fun onProtocolComplete(protocol: JSONObject, cnResourceConfigItem: CNResourceConfigItem, fromCache: Boolean)

    fun onProtocolError(errorMsg: String)
}
