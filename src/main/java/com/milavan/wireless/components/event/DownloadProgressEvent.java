package com.milavan.wireless.components.event;

/**
 * Progress of the app update download, in bytes.
 */
public class DownloadProgressEvent {
    private final long currentSize;
    private final long increaseSize;

    public DownloadProgressEvent(long currentSize, long increaseSize) {
        this.currentSize = currentSize;
        this.increaseSize = increaseSize;
    }

    public long getCurrentSize() {
        return currentSize;
    }
}
