package com.milavan.wireless.components.hybrid.windvane.module;

import java.io.Serializable;

/**
 * The load timing of one web page, kept as a tag on its web view: the time stamps of each stage
 * (native and from the page's own performance timing), the page's address, and its resource
 * counts. The monitor reports it once the page is done; a page can ask for it as JSON.
 */
public class CNHybridPerformanceModule implements Serializable {

    public final Stages stages = new Stages();

    public final Properties properties = new Properties();

    public final Stats stats = new Stats();

    /** Time stamps in milliseconds; T1 and T2 are the page's first and full paint times. */
    public static class Stages implements Serializable {
        public long nativeStart;
        public long nativeInitStart;
        public long nativeInitEnd;
        public long nativeLoadRequest;
        public long nativeStartLoad;
        public long nativePrefetchStart;
        public long nativePrefetchEnd;
        public long navigationStart;
        public long fetchStart;
        public long domainLookUpStart;
        public long domainLookUpEnd;
        public long connectStart;
        public long connectEnd;
        public long requestStart;
        public long responseEnd;
        public long domLoading;
        public long domContentLoadedEventStart;
        public long domContentLoadedEventEnd;
        public long domComplete;
        public long loadEventStart;
        public long loadEventEnd;
        public long finishLoad;
        public long T1;
        public float T2;
        public float T2Origin;
        public long t2Timestamp;
        public long preStartTimestamp;
        public long preEndTimestamp;
    }

    /** The page's address and its parts, whether it finished, and its offline cache state. */
    public static class Properties implements Serializable {
        public String URL;
        public String fullUrl;
        public String host;
        public String path;
        public String hash;
        public String param;
        public int isFinished;
        public int htmlZCacheState;
        public String htmlZCacheInfo;
    }

    /** The page's resource loads: how many, how many succeeded or failed, their average time. */
    public static class Stats implements Serializable {
        public int resourceTotalCount;
        public int resourceSuccessfulCount;
        public int resourceFailedCount;
        public double resourceAverageTime;
    }
}
