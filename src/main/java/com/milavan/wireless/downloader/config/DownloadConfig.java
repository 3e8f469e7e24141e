package com.milavan.wireless.downloader.config;

import com.milavan.wireless.downloader.processer.CNDownloaderPostProcessor;
import com.taobao.downloader.inner.ICustomFileChecker;

import java.util.Map;

/**
 * One download job for DownloadManager2: where from, under which business and module folder, how
 * to retry, check and post-process the file, and how many old files of the module to keep.
 */
public class DownloadConfig {
    private String url;
    public String bizName;
    public String moduleName;
    public String fileName;
    public Map<String, String> headers;
    /** Download the whole file again instead of resuming a partial one. */
    public boolean noResume;
    public boolean noCache;
    public int retryCount;
    public int connectTimeout;
    public int readTimeout;
    public int chunkSize;
    /** Split the file into blockCount ranged blocks of blockSize bytes each. */
    public int blockCount;
    public int blockSize;
    /** A failed job may be started again. */
    public boolean allowRetry;
    public boolean callbackImmediately;
    public ICustomFileChecker fileChecker;
    public CNDownloaderPostProcessor postProcessor;
    public int processorRetryCount;
    /** Trim old files of the module by total size (maxSizeMb) instead of by count (maxCount). */
    public boolean limitBySize;
    public long maxSizeMb;
    public int maxDeleteCount;
    public int maxCount;
    // Small files (h5 configs and resources) asked for in memory mode, up to maxMemorySize bytes.
    public boolean useMemoryMode;
    public int maxMemorySize;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
