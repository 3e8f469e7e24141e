package com.milavan.wireless.cdss;

/**
 * Told to refresh when a topic's data changes; refreshTime is the least time the limiter keeps
 * between two refreshes.
 */
public interface DataUpdateRefreshListener {

    int refreshTime();

    void onRefresh();
}
