package com.taobao.downloader.download;

import com.taobao.downloader.manager.task.SingleTask;

/**
 * A downloader of one task (HUCDownloader and its kinds).
 */
public interface IDownloader {
    void download(SingleTask task, IListener listener);

    void cancel();

    void pause();
}
