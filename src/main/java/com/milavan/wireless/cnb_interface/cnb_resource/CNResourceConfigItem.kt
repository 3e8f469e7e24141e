/*
 * Holds one resource configuration entry with its router mapping, page and config ids, JS,
 * protocol and H5 locations, readiness flags and optional parsed JSON, as a Serializable data
 * class with value equality and copy.
 */
package com.milavan.wireless.cnb_interface.cnb_resource

import com.alibaba.fastjson.JSONObject
import java.io.Serializable

data class CNResourceConfigItem(
    var routerMapping: String,
    var pageId: String,
    var version: String,
    var configId: String,
    var jsUrl: String?,
    var jsLocalPath: String?,
    var protocolUrl: String?,
    var protocolLocalPath: String?,
    var isResourceReady: Boolean,
    var isPreset: Boolean = false,
    var refreshAtOnce: Boolean = false,
    var protocolContent: JSONObject? = null,
    var h5Config: String? = "",
    var h5LocalPath: String? = "",
    var h5ConfigContent:JSONObject? = null
) : Serializable {

    /**
     * Builds an entry without parsed content or H5 settings by passing null for both JSON objects
     * and empty strings for h5Config and h5LocalPath, the same values the primary defaults give.
     */
    constructor(
        routerMapping: String,
        pageId: String,
        version: String,
        configId: String,
        jsUrl: String?,
        jsLocalPath: String?,
        protocolUrl: String?,
        protocolLocalPath: String?,
        isResourceReady: Boolean,
        isPreset: Boolean = false,
        refreshAtOnce: Boolean = false
    ) : this(
        routerMapping, pageId, version, configId, jsUrl, jsLocalPath, protocolUrl, protocolLocalPath,
        isResourceReady, isPreset, refreshAtOnce, null, "", "", null
    )
}
