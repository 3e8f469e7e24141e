package com.milavan.wireless.dynamic

/**
 * Waits for the TT SDK plugin that TTSdkPluginLoader obtains: told when a download begins, then
 * of its success or failure (on the main thread).
 */
interface TTSdkPluginSubscriber {

    fun onDownload()

    fun onSuccess()

    fun onError(throwable: Throwable)
}
