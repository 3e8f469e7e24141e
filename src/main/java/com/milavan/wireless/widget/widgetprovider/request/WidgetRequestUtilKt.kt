/*
 * Log tag and storage keys for the widget token and package cache.
 */
package com.milavan.wireless.widget.widgetprovider.request

private const val TAG = "RequestUtil"
const val TOKEN_KEY = "WIDGET_TOKEN"
const val PKG_CACHE_KEY = "PKG_LOCAL_CACHE"
