package com.milavan.wireless.cubex.js.monitor;

/**
 * Told whether a CubeX JS page's protocol and script downloaded.
 */
public interface OnDownLoadStatusListener {
    void onProtocolDownloadResult(boolean success);

    void onJsDownloadResult(boolean success);
}
