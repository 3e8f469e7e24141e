package com.milavan.wireless.components.bifrost.core.handler;

/**
 * Told when a bridge's JS bundle still fails to download after its retries.
 */
public interface BifrostDownloadErrorHandler {

    void onDownloadErrorHandler(String msg);
}
