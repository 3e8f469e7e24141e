package com.milavan.wireless.mvp.model;

import com.milavan.wireless.mtop.business.datamodel.ReceiverInfo;

/**
 * The calls of QueryUserAddressAPILocalImpl, as its callers reach it: the same calls as
 * IQueryUserAddressAPI, which the injection module binds it to.
 */
public interface IQueryLocalUserAddressAPI extends IQueryUserAddressAPI {

    void getUserAddressList(String APIType, String source, int limit);

    void saveReceiverAddress(ReceiverInfo mReceiverInfo);
}
