package com.milavan.wireless.mvp.model;

/**
 * The calls of MessageBoxAPI, as its callers reach it.
 */
public interface IMessageBoxAPI {

    void deleteMsgByType(String msgType);

    void deleteMsgById(Long msgId);
}
