/*
 * Declares file-private constants for the log cache helper: a tag, a cache size limit and a batch
 * size.
 */
package com.milavan.wireless.components.statistics.sls.db

private const val TAG = "LogCacheHelper"

private const val MAX_CACHE_SIZE = 5000
private const val BATCH_SIZE = 100
