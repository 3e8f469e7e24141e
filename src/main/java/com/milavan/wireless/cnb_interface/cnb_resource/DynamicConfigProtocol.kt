package com.milavan.wireless.cnb_interface.cnb_resource

import com.alibaba.fastjson.JSONArray

/**
 * A page's dynamic config: its page id, the URL and version of the config file, the config
 * entries (each with its bnn_config), and the unique keys and routers that map to the page.
 */
data class DynamicConfigProtocol(
    var pageId: String,
    var configUrl: String?,
    var config: JSONArray?,
    var configVersion: String?,
    var pageMapping: MutableMap<String, String>
)
