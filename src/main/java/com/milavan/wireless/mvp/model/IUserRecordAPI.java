package com.milavan.wireless.mvp.model;

/**
 * The calls of UserRecordAPIImpl, as its callers reach it.
 */
public interface IUserRecordAPI {

    void deleteUserMailnoRecord(String milavanCode, String mailNo, String orderCode);
    void deleteUserMailnoRecord(String milavanCode, String mailNo);

    void receiveUserMailnoRecord(String milavanCode, String mailNo);
}
