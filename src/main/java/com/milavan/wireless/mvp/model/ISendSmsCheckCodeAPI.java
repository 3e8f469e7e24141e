package com.milavan.wireless.mvp.model;

/**
 * The calls of SendSmsCheckCodeAPI, as its callers reach it.
 */
public interface ISendSmsCheckCodeAPI {

    void sendCheckCodeSms(String mobile);
}
