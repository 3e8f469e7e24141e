package com.milavan.wireless.mvp.model;

/**
 * The calls of GetApplicationInterestAPI, as its callers reach it.
 */
public interface IGetApplicationInterestAPI {

    void getApplicationInterest();
}
