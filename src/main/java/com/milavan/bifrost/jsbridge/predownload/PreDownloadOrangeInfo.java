package com.milavan.bifrost.jsbridge.predownload;

/**
 * Where a bridge's bundle URL is configured: an orange config group and the key in it.
 */
public class PreDownloadOrangeInfo {

    public final String groupName;

    public final String key;

    public PreDownloadOrangeInfo(String groupName, String key) {
        this.groupName = groupName;
        this.key = key;
    }
}
