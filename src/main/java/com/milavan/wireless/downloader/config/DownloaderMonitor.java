package com.milavan.wireless.downloader.config;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The steps of one DownloadManager2 job (download, post-processing, end) with their outcome and
 * cost, handed to the monitor as track arguments.
 */
public class DownloaderMonitor {
    public final String jobId = UUID.randomUUID().toString();
    public String bizName;
    public String desc;
    public boolean downloadSuccess;
    public boolean jobSuccess;

    private final long jobStart = SystemClock.elapsedRealtime();
    private long downloadStart;
    private long downloadCost;
    private int downloadRetryCount;
    private boolean newDownload;
    private long processStart;
    private long processCost;
    private int processRetryCount;
    private int processRetryLeft;
    private long jobCost;

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void setDownloadStart(int retryCount) {
        downloadStart = SystemClock.elapsedRealtime();
        downloadRetryCount = retryCount;
    }

    /**
     * @param elapsed the downloader's own cost in ms; 0 when it gave none, then the time since
     *                setDownloadStart is taken.
     */
    public void setDownloadEnd(boolean isNew, long elapsed) {
        newDownload = isNew;
        downloadCost = elapsed > 0 ? elapsed : SystemClock.elapsedRealtime() - downloadStart;
    }

    public void setProcessStart(int retryCount) {
        processStart = SystemClock.elapsedRealtime();
        processRetryCount = retryCount;
    }

    public void setProcessEnd(int retryLeft) {
        processCost = SystemClock.elapsedRealtime() - processStart;
        processRetryLeft = retryLeft;
    }

    public void setJobEnd() {
        jobCost = SystemClock.elapsedRealtime() - jobStart;
    }

    public Map<String, Object> generateTrackArgs() {
        Map<String, Object> args = new HashMap<>();
        args.put("bizName", bizName);
        args.put("jobId", jobId);
        args.put("downloadSuccess", downloadSuccess);
        args.put("isNew", newDownload);
        args.put("downloadCost", downloadCost);
        args.put("downloadRetryCount", downloadRetryCount);
        args.put("processCost", processCost);
        args.put("processRetryCount", processRetryCount);
        args.put("processRetryLeft", processRetryLeft);
        args.put("jobSuccess", jobSuccess);
        args.put("jobCost", jobCost);
        args.put("desc", desc);
        return args;
    }
}
