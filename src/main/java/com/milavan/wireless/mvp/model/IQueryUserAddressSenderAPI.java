package com.milavan.wireless.mvp.model;

/**
 * The calls of QueryUserAddressSenderAPI, as its callers reach it.
 */
public interface IQueryUserAddressSenderAPI {

    void getUserAddressList(String strUserType, String strUserId, int iAddressType, String strBizType);

    void getUserAddress(String strUserType, String strUserId, int iAddressType);
}
