package com.velrinix.wrieless.advertisenment.api.service.biz;

import unnamed.AdCache;

/**
 * The ad engine's bookkeeping: the time it stamps ads with, and dropping pits' cached ads so
 * that their next query goes to the server.
 */
public class AdBizManager {

    /** No server clock is kept, so the device's clock stands for it. */
    public static long getServerTime() {
        return System.currentTimeMillis();
    }

    public static long getCorrectedTime() {
        return getServerTime();
    }

    public static void removeCachedAdsByIds(long[] pitIds) {
        if (pitIds == null) {
            return;
        }
        for (long pitId : pitIds) {
            AdCache.removeAds(pitId);
        }
    }

    public static void removeCachedAdsByKeys(long[][] pitIdGroups) {
        if (pitIdGroups == null) {
            return;
        }
        for (long[] group : pitIdGroups) {
            removeCachedAdsByIds(group);
        }
    }
}
