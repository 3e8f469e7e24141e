/*
 * Storage keys shared by the widget loader: one for the token, one for cached package data.
 */
package com.milavan.wireless.widget.widgetprovider.request

private const val TAG = "MilavanBaseLogisticsWidget"

const val TOKEN_STORAGE_KEY = "WIDGET_TOKEN"
/**
 * json
 */
const val PKG_CACHE_KEY = "PKG_LOCAL_CACHE_V3"
