package com.milavan.wireless.im.message.creator;

/**
 * The content of a picture message: its local path, its uploaded URL, its size in pixels and the
 * sender's extra property.
 */
public class ImageMessageContent {
    private String localPath;
    private String url;
    private int width;
    private int height;
    private String property;

    public ImageMessageContent() {
    }

    public ImageMessageContent(String localPath, String url, int width, int height, String property) {
        this.localPath = localPath;
        this.url = url;
        this.width = width;
        this.height = height;
        this.property = property;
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

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }
}
