package com.milavan.bifrost.jsbridge.downLoadManager;

/**
 * Told how a bundle download ended: the local path of the file, or why it failed.
 */
public interface FileDownloadListener {

    void onDownloadSuccess(String filePath);

    void onDownloadFailed(String errorInfo);
}
