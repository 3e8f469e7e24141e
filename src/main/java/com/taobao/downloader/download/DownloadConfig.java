/*
 * Holds the timeouts and retry settings for a download; copy() makes a field-for-field clone,
 * which is independent because every field is primitive.
 */
package com.taobao.downloader.download;

public class DownloadConfig implements Cloneable{

    public long retryIntervalMs = 2000;
    public int connectTimeout = 3000;
    public int readTimeout = 10000;
    public int maxRetryCount = 3;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Always true, so only maxRetryCount bounds the retry loop.
     */
    public boolean shouldRetry() {
        return true;
    }

    public DownloadConfig copy() {
        try {
            return (DownloadConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
