package com.milavan.wireless.mvp.model;

/**
 * The calls of DeleteUserAddressAPI, as its callers reach it.
 */
public interface IDeleteUserAddressAPI {

    void deleteUserAddressList(String user_id, String address_id,String type);
}
