// Stand-in for the maker's downloader SDK: the events of one download, onCompleted with the file's path.
package com.taobao.downloader.inner;

public interface IEnLoaderListener {
    void onStart();

    void onProgress(long current, long total);

    void onCompleted(boolean fromCache, long elapsed, String filePath);

    void onPaused(boolean networkLimit);

    void onCanceled();

    void onError(int code, String msg);
}
