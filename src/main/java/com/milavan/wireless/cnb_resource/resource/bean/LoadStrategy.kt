package com.milavan.wireless.cnb_resource.resource.bean

/**
 * The "loadStrategy" of a BnnConfig: whether its resources are fetched ahead of use, and whether
 * an open page switches to it as soon as they are ready.
 */
class LoadStrategy {
    var isPreDownload: Boolean = false
    var isRefreshAtOnce: Boolean = false
}
