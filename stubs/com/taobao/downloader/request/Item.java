// Stand-in for the maker's downloader SDK: one item of a DownloadRequest (readable form of request.b).
package com.taobao.downloader.request;

public class Item extends b {
    /** The id the download manager reports the item under. */
    public String taskId;

    public Item() {
    }

    public Item(String url) {
        super(url);
    }
}
