/*
 * Mutable record of one download's outcome, filled in field by field and passed whole to
 * Utils.reportDownloadStat for the configured monitor.
 */
package com.taobao.downloader.util;

import java.net.URL;

public class DownloadStat {
    public URL url;
    public long contentLength;

    public boolean fromNetwork;
    public boolean fromCache;
    public boolean succeeded;

    public long startTime;
    public long endTime;

    public double speed;
    public String host;
    public long retryCount;

    public String ipAddress;
    public String errorMessage;
}
