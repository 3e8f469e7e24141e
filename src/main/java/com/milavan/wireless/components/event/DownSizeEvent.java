package com.milavan.wireless.components.event;

/**
 * Progress of the update download shown in the update popup: the bytes downloaded so far and the
 * bytes of the last step.
 */
public class DownSizeEvent {
    private final long downloadedSize;
    private final long incrementSize;

    public DownSizeEvent(long downloadedSize, long incrementSize) {
        this.downloadedSize = downloadedSize;
        this.incrementSize = incrementSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }
}
