package com.milavan.wireless.mvp.model;

/**
 * The calls of ComplaintAPI, as its callers reach it.
 */
public interface IComplaintAPI {

    void complaintLogistic(String orderCode, long bizType, String memo, String attachFile);
}
