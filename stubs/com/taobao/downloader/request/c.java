// Stand-in for the maker's downloader SDK: a change to a running download (foreground, network, status 0 resume / 1,2 stop).
package com.taobao.downloader.request;

public class c {
    public boolean jmF;
    public int jmG;
    public int status;
}
