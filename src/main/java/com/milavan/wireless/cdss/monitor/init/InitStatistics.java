package com.milavan.wireless.cdss.monitor.init;

/**
 * The durations of Dorado's first sync, in milliseconds, as InitStatisticsMonitor hands them to
 * its listener: the whole sync, the init request, the first data-sync request, the data sync and
 * the time until the data reached the view; the request type and the number of data-sync
 * responses.
 */
public class InitStatistics {
    public double totalSyncTime;
    public double initRequestTime;
    public double firstDataSyncTime;
    public double dataSyncTime;
    public double toViewTime;
    public int initType;
    public int dataSyncNum;
}
