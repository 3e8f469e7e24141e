package com.milavan.wireless.dynamic

import com.milavan.wireless.components.nativelib.entity.AssetsInfo

/**
 * Sticky result of a TT SDK plugin download: the plugin's assets info, and on failure why.
 */
data class TTSdkPluginNotifyEvent(
    val isSuccess: Boolean?,
    val assetsInfo: AssetsInfo?,
    val throwable: Throwable? = null
)
