/*
 * File-private settings for a log cache: a log tag, a row cap and a batch size.
 */
package com.milavan.wireless.components.statistics.sls.db

private const val TAG = "LogCacheHelper"

private const val MAX_LOG_COUNT = 5000

private const val BATCH_SIZE = 100
