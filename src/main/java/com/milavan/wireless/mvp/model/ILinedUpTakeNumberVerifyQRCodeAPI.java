package com.milavan.wireless.mvp.model;

/**
 * The calls of LinedUpTakeNumberVerifyQRCodeAPI, as its callers reach it.
 */
public interface ILinedUpTakeNumberVerifyQRCodeAPI {

    void verifyQRCode(String qrCode);
}
