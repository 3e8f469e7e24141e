package com.milavan.wireless.downloader.listener;

/**
 * Told the outcome of a DownloadManager2 job: the file's path on success (isCache when it was
 * already there), the reason on failure.
 */
public interface CNDownloaderListener {
    void onSuccess(String url, String path, boolean isCache);

    void onFail(String errorMsg);
}
