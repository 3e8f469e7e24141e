package com.taobao.update.monitor;

/**
 * One reported outcome of an update stage: what ran, from and to which version, and how it ended.
 */
public class UpdateAlarmData {

    public boolean success;

    public String stage;

    public String errorCode;

    public String errorMsg;

    public String fromVersion;

    public String toVersion;

    public String url;

    /** Free disk space when the stage ran, formatted (e.g. "1.5G"). */
    public String diskSize;

    public long elapsedTime;
}
