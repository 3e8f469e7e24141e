package com.milavan.wireless.mvp.model;

/**
 * The calls of GetStationIdsAPI, as its callers reach it.
 */
public interface IGetStationIds {

    void getStationIds();
}
