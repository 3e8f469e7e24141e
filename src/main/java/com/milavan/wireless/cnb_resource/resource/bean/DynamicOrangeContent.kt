package com.milavan.wireless.cnb_resource.resource.bean

/**
 * A page's entry in the remote "dynamic_config" content: the version of its page config and the
 * url the config file is downloaded from.
 */
class DynamicOrangeContent {
    var version: String = ""
    var configUrl: String = ""
}
