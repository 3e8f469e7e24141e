package com.milavan.wireless.widget.widgetprovider.request

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * A JSON body for the widget's package query.
 */
fun createJsonBody(json: String): RequestBody =
        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)
