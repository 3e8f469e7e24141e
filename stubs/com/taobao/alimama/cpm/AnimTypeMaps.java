// Stand-in for the Alimama ad SDK's CPM configuration: the business id, where and how much the
// image downloader caches, and how often it retries.
package com.taobao.alimama.cpm;

public class AnimTypeMaps {
    public String bizId;
    public String cacheDir;
    public long maxCacheSize;
    public int retryLimit;
}
