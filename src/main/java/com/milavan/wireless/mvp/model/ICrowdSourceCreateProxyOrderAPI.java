package com.milavan.wireless.mvp.model;

import com.milavan.wireless.mtop.business.datamodel.EntrustOrderFillInfo;

/**
 * The calls of CrowdSourceCreateProxyOrderAPI, as its callers reach it.
 */
public interface ICrowdSourceCreateProxyOrderAPI {

    void createProxyOrder(EntrustOrderFillInfo info, String oldProxyOrderCode, Long stationId);
}
