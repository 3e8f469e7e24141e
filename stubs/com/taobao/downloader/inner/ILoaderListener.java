// Stand-in for the maker's downloader SDK: the events of one download (onCompleted: from cache, elapsed ms).
package com.taobao.downloader.inner;

public interface ILoaderListener {
    void onStart();

    void onProgress(long current, long total);

    void onCompleted(boolean fromCache, long elapsed);

    void onPaused(boolean networkLimit);

    void onCanceled();

    void onError(int code, String msg);
}
