package com.milavan.wireless.cdss.monitor.init;

/**
 * Told by InitStatisticsMonitor when the first sync's statistics are complete, and when an init
 * (type 1) or data-sync (type 2) request timed out.
 */
public interface DoradoInitStatisticsListener {
    void finishStatistics(InitStatistics statistics);

    void timeOutCallback(int type);
}
