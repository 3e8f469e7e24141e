// Stand-in for the maker's downloader SDK: the options of a DownloadRequest (readable form of request.e).
package com.taobao.downloader.request;

public class Param extends e {
    public boolean notificationUI;
    public String fileStorePath;
    public String title;
    /** 1 downloads through DMDownloader, anything else through the default downloader. */
    public int downloadStrategy;
    public int callbackCondition;
    /** What a task does on a network it may not use: 0 wait, 1 stop, 2 hold until the network changes. */
    public int waitPolicy;
    public boolean askNetworkChange;
}
