package com.milavan.wireless.mvp.model;

/**
 * The calls of LinedUpTakeNumberQueryStationsAPIImpl, as its callers reach it.
 */
public interface ILinedUpTakeNumberQueryStationsAPI {

    void queryStations(long pageSize, long currentPage);
}
