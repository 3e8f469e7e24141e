package com.milavan.wireless.cnb_resource.resource.bean

/**
 * One page's resource entry, the "bnn_config" block of a remote or preset config: which page and
 * router it serves, its version and config id, the urls of its js bundle, protocol file and h5
 * config, its priority among the entries of one page (higher first) and how it is loaded.
 */
class BnnConfig {
    var pageId: String = ""
    var routerMapping: String = ""
    var version: String = ""
    var configId: String = ""
    var jsUrl: String = ""
    var protocolUrl: String = ""
    var h5Config: String = ""
    var priority: Int = 0
    var loadStrategy: LoadStrategy? = null
}
