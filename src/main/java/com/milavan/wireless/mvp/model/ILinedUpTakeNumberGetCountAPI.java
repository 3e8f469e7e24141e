package com.milavan.wireless.mvp.model;

/**
 * The calls of LinedUpTakeNumberGetCountAPI, as its callers reach it.
 */
public interface ILinedUpTakeNumberGetCountAPI {

    void getCountInQueue(long stationId, String takeNumber);
}
