package com.milavan.wireless.mvp.model;

/**
 * The calls of SenderRecordDetailAPIImpl, as its callers reach it.
 */
public interface ISenderRecordDetailAPI {

    void queryDetail(int requestType, String senderType, String orderCode);
}
