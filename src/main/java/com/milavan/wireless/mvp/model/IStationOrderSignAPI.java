package com.milavan.wireless.mvp.model;

/**
 * The calls of StationOrderSignAPI, as its callers reach it.
 */
public interface IStationOrderSignAPI {

    void signStationOrder(long stationId, long stationOrderId, long userId);
}
