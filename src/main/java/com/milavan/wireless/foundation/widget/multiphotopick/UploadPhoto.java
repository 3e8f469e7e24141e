package com.milavan.wireless.foundation.widget.multiphotopick;

/**
 * A photo the user picked for upload: its local path, the URL it got once uploaded, and its
 * upload status as the screens set it (1 uploaded, 0 failed).
 */
public class UploadPhoto {

    private String path;
    private String url;
    private int status;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
