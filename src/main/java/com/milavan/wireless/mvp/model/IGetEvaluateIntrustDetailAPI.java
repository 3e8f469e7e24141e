package com.milavan.wireless.mvp.model;

/**
 * The calls of GetEvaluateIntrustDetailAPI, as its callers reach it.
 */
public interface IGetEvaluateIntrustDetailAPI {

    void getEvaluateIntrustDetail(String proxyOrderCode, Long stationId);
}
