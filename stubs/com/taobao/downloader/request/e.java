// Stand-in for the maker's downloader SDK: the options of a batch download. jmU is the folder the
// files are written to, jmV whether the listener is called on the main thread, jmX whether a
// notification is shown (none on this host).
package com.taobao.downloader.request;

public class e {
    public String bizId;
    public int priority = 10;
    public int network = 7;
    public boolean foreground;
    public int retryTimes = 2;
    public boolean useCache = true;
    public String jmU;
    public boolean jmV;
    public boolean jmX;
}
