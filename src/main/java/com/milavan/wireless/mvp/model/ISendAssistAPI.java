package com.milavan.wireless.mvp.model;

/**
 * The calls of SendAssistAPI, as its callers reach it.
 */
public interface ISendAssistAPI {

    void querySendEntry(double lat, double lng);
}
