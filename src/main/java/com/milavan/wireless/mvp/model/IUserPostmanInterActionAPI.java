package com.milavan.wireless.mvp.model;

/**
 * The calls of UserPostmanInterActionAPI, as its callers reach it.
 */
public interface IUserPostmanInterActionAPI {

    void queryMessageTemplate();

    void sendMessageToPostman(String orderNo, String parternerCode, String postmanMobile, int msgType);
}
