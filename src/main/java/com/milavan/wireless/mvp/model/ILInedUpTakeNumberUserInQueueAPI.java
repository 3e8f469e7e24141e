package com.milavan.wireless.mvp.model;

/**
 * The calls of LinedUpTakeNumberUserInQueueAPI, as its callers reach it.
 */
public interface ILInedUpTakeNumberUserInQueueAPI {

    void userInQueue(long stationId);
}
