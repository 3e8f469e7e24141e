// Stand-in for the maker's downloader SDK: one item of a batch download (its url, file name, md5, size).
package com.taobao.downloader.request;

public class b {
    public String url;
    public String name;
    public String md5;
    public long size;

    public b() {
    }

    public b(String url) {
        this.url = url;
    }
}
