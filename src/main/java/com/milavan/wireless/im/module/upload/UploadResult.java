package com.milavan.wireless.im.module.upload;

/**
 * What a finished upload gives back: the URL the file can be fetched from.
 */
public class UploadResult {
    private final String url;

    public UploadResult(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
