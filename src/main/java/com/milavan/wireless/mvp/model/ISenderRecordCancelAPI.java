package com.milavan.wireless.mvp.model;

/**
 * The calls of SenderRecordCancelAPIImpl, as its callers reach it.
 */
public interface ISenderRecordCancelAPI {

    void cancelStationOrder(String senderType, String orderCode);
}
