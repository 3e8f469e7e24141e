package com.milavan.wireless.cnb_interface.cnb_cache

/**
 * When a clean-up deletes: at once, or recorded and done at the next launch.
 */
enum class StorageCacheCleanType {
    IMMEDIATE,
    NEXT_LAUNCH
}
