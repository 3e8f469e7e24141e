/*
 * Holds the caller-set options for a batch download as public mutable fields with defaults, plus
 * state constants 0 to 3. RequestBatch.validateAndDedupe checks the appKey here. The network-limit
 * callback in RequestListenerAdapter receives a fresh instance that carries only these defaults.
 */
package com.taobao.downloader.request;

/**
 * the request options, set by the caller.
 */
@Deprecated
public class RequestOptions extends e {

    // waiting for downloading
    @Deprecated
    public static final int STATE_WAITING = 0;
    // downloading
    @Deprecated
    public static final int STATE_RUNNING = 1;
    // download succeed
    @Deprecated
    public static final int STATE_DONE = 2;
    // download fail
    @Deprecated
    public static final int STATE_FAILED = 3;

    /**
     * the request id
     */
    @Deprecated
    public String bizId;
    /**
     * download priority
     */
    @Deprecated
    public int priority = 10;
    @Deprecated
    public int network = 7;
    @Deprecated
    public int type = 1;
    @Deprecated
    public boolean foreground = false;
    @Deprecated
    public int retryTimes = 2;
    @Deprecated
    public int maxRetry = 0;
    @Deprecated
    public boolean useCache = true;
    @Deprecated
    public boolean forceDownload = false;

    @Deprecated
    public int level;
    @Deprecated
    public String title;
    @Deprecated
    public String description;
    @Deprecated
    public boolean silent = false;
    @Deprecated
    public String from;
    /**
     * Must be non-empty, or RequestBatch.validateAndDedupe returns false.
     */
    @Deprecated
    public String appKey;

}
