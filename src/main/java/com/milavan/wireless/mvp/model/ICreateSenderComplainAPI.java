package com.milavan.wireless.mvp.model;

/**
 * The calls of CreateSenderComplainAPI, as its callers reach it.
 */
public interface ICreateSenderComplainAPI {

    void complain(String senderType, String senderOrderCode, String plainType);
}
