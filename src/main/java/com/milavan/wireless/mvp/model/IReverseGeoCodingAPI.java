package com.milavan.wireless.mvp.model;

/**
 * The calls of ReverseGeoCodingAPI, as its callers reach it.
 */
public interface IReverseGeoCodingAPI {

    void reverseGeoCoding(double latitude, double longitude);
}
