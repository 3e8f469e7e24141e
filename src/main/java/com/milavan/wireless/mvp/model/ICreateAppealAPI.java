package com.milavan.wireless.mvp.model;

/**
 * The calls of CreateAppealAPI, as its callers reach it.
 */
public interface ICreateAppealAPI {

    void doAppeal(long workOrderId, String memo, String attachFile);
}
