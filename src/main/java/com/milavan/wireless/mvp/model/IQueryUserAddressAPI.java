package com.milavan.wireless.mvp.model;

import com.milavan.wireless.mtop.business.datamodel.ReceiverInfo;

/**
 * The calls of QueryUserAddressAPI, as its callers reach it.
 */
public interface IQueryUserAddressAPI {

    void getUserAddressList(String strUserType, String strUserId, int iAddressType);

    void saveReceiverAddress(ReceiverInfo info);
}
