package com.milavan.wireless.im.message.creator;

/**
 * The content of an audio message: the recording's local path, its uploaded URL, its format and
 * its length in seconds.
 */
public class AudioMessageContent {
    private String localPath;
    private String url;
    private String format;
    private long duration;

    public AudioMessageContent() {
    }

    public AudioMessageContent(String localPath, String url, String format, long duration) {
        this.localPath = localPath;
        this.url = url;
        this.format = format;
        this.duration = duration;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
