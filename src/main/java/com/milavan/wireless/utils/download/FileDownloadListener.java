package com.milavan.wireless.utils.download;

/**
 * Told when a file download (and its unzip, for a zip) has finished or failed.
 */
public interface FileDownloadListener {

    void onDownloadSuccess();

    void onDownloadFailed();
}
