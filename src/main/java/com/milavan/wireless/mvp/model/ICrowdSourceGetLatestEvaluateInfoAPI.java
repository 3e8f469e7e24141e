package com.milavan.wireless.mvp.model;

/**
 * The calls of CrowdSourceGetLatestEvaluateInfoAPI, as its callers reach it.
 */
public interface ICrowdSourceGetLatestEvaluateInfoAPI {

    void onLoadLatestEvaluateInfo(String proxyOrderCode, Long stationId, boolean isFromEntrust);
}
