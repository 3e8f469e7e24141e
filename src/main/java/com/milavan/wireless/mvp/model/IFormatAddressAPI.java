package com.milavan.wireless.mvp.model;

/**
 * The calls of FormatAddressAPI, as its callers reach it.
 */
public interface IFormatAddressAPI {

    void getFormatAddress(String originAddress);
}
