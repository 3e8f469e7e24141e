package com.milavan.wireless.cnb_interface.cnb_cache

/**
 * How long kept files matter: CORE and DATA live under the app's files, CACHE under its cache;
 * each level has a folder of its own there.
 */
enum class StorageCacheLevel(val dirName: String) {
    CORE("core"),
    DATA("data"),
    CACHE("cache")
}
