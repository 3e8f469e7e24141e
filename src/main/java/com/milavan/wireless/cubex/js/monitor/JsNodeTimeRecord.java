package com.milavan.wireless.cubex.js.monitor;

/**
 * The load timeline of a CubeX JS page, in ms of SystemClock.elapsedRealtime: the base and start
 * times, each node's offset from the base, and the costs measured from the start.
 */
public class JsNodeTimeRecord {
    public long baseTime;
    public long startTime;
    public long jsWillLoad;
    public long jsDidLoad;
    public long configurationWillDownload;
    public long configurationDidDownload;
    public long viewDidDisplay;
    public long jsWillLoadCost;
    public long jsDidLoadCost;
    public long protocolDownloadCost;
    public long displayDuration;
}
