package com.milavan.wireless.components.download.rn;

/**
 * Told whether a React Native bundle download (and unpacking) succeeded.
 */
public interface RNFileDownloadListener {
    void onDownloadSuccess();

    void onDownloadFailed();
}
