// Stand-in for the maker's downloader SDK: the listener of a batch download (see api.RequestQueue,
// which does the download through java.net). onNetworkLimit comes in the two forms callers write.
package com.taobao.downloader.request;

public interface DownloadListener {
    void onDownloadError(String url, int errorCode, String msg);

    void onDownloadFinish(String url, String filePath);

    void onDownloadProgress(int progress);

    void onDownloadStateChange(String url, boolean isStarted);

    void onFinish(boolean allSuccess);

    default void onNetworkLimit(int status, e options, NetworkLimitCallback callback) {
    }

    default void onNetworkLimit(int status, Param param, NetworkLimitCallback callback) {
    }

    interface NetworkLimitCallback {
    }
}
