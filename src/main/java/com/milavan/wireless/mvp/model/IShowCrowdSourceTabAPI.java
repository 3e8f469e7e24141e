package com.milavan.wireless.mvp.model;

/**
 * The calls of ShowCrowdSourceTabAPI, as its callers reach it.
 */
public interface IShowCrowdSourceTabAPI {

    void getShowCrowdSourceTab(String userId);
}
