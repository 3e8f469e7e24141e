package com.milavan.wireless.dynamic

/**
 * Sticky notice that a TT SDK plugin download has begun.
 */
class TTSdkPluginDownloadEvent
