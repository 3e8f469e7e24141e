package com.milavan.wireless.mvp.model;

/**
 * The calls of QueryLogisticComplaintAPI, as its callers reach it.
 */
public interface IQueryLogisticComplaintAPI {

    void queryLogisticComplaint(String mailNo, String cpCode);
}
