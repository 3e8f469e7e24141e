package com.taobao.downloader.download;

import com.taobao.downloader.manager.task.SingleTask;

/**
 * What a downloader reports: bytes received so far, then the finished task.
 */
public interface IListener {
    void onProgress(long length);

    void onResult(SingleTask result);
}
