package com.milavan.wireless.components.statistics.ads;

/**
 * Ad exposure reporting, refreshed as pages come to the front: the SLS reporter fetches its pit
 * white list on the first refresh of the process.
 */
public class AdsExposureStatistics {

    public static void refresh() {
        AdExposeSlsReporter.getInstance().refreshWhiteListOnce();
    }
}
