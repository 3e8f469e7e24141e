package com.taobao.downloader.request;

/**
 * A single download item
 */
@Deprecated
public class DownloadItem {
    /**
     * the file md5
     */
    @Deprecated
    public String md5;
    /**
     * the file size
     */
    @Deprecated
    public long size;
    /**
     * the package name
     */
    @Deprecated
    public String name;
    /**
     * the download url
     */
    @Deprecated
    public String url;
    @Deprecated
    public boolean ignored = false;
    public DownloadItem(){}

    /**
     * Leaves size at 0 and the other text fields null.
     */
    public DownloadItem(String url){
        this.url = url;
    }

    @Override
    public String toString() {
        // Unset text fields print as null and size as 0; ignored is left out.
        return "Item{" +
                "url='" + url + '\'' +
                ", size=" + size +
                ", md5='" + md5 + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
