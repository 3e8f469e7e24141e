// Stand-in for the maker's downloader SDK: the options of a DownloadRequest (readable form of request.e).
package com.taobao.downloader.request;

public class Param extends e {
    public boolean notificationUI;
    public String fileStorePath;
    public String title;
}
