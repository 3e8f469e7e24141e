package com.milavan.wireless.components.statistics.ads;

/**
 * Reports ad exposures of the app: whether reporting is on, and one exposure report, both through
 * the ad exposure log reporter (AdExposeSlsReporter).
 */
public class AdsReportManager {

    private static final AdsReportManager INSTANCE = new AdsReportManager();

    public static AdsReportManager getInstance() {
        return INSTANCE;
    }

    public boolean isReportEnabled() {
        return AdExposeSlsReporter.getInstance().isReportEnabled();
    }

    /**
     * One exposure report: its id (the report time in seconds), the extra fields as JSON, the
     * domain and action, and who reports (ttid, device id, user id). True when the log was taken.
     */
    public boolean report(String xbid, String addition, String domain, String action, String ttid,
                          String utdid, String userId) {
        return AdExposeSlsReporter.getInstance().uploadLog(utdid, xbid, addition, domain, action, ttid, userId);
    }
}
