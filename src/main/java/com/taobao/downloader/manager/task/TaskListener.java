/*
 * Callbacks a task request receives beyond IListener: a network-limit notice with a callback
 * object, a file result with a success flag, and per-url download state.
 */
package com.taobao.downloader.manager.task;

import com.taobao.downloader.download.IListener;
import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.Param;

public interface TaskListener extends IListener{
    public void onNetworkLimited(int taskId, Param param, DownloadListener.NetworkLimitCallback runnable);
    public void onResult(String file, boolean ret);
    public void onDownloadStateChange(String url, boolean isDownloading);
}
