package com.milavan.wireless.cnb_interface.cnb_cache

import java.io.File

/**
 * A path inside a storage level: the level's folder under the given root, then the path.
 */
class StorageCacheLocation(val level: StorageCacheLevel, val root: File, val path: String) {
    val locationDir: String
        get() = File(File(root, level.dirName), path).absolutePath
}
