package com.milavan.wireless.mvp.model;

/**
 * The calls of SenderRecordAPIImpl, as its callers reach it.
 */
public interface ISenderRecordAPI {

    void queryRecords(int pageSize, int currentPage);
}
