package com.milavan.wireless.ads.utils

/**
 * The ifs monitor points (request success and failure, invalid url, click results) that the feeds
 * register with the ad SDK's monitor.
 */
class IfsKeyMonitor(val keys: Set<String>)
