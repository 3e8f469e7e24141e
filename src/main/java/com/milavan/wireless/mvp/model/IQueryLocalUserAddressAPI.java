package com.milavan.wireless.mvp.model;

import com.milavan.wireless.mtop.business.datamodel.ReceiverInfo;

/**
 * The calls of QueryUserAddressAPILocalImpl, as its callers reach it.
 */
public interface IQueryLocalUserAddressAPI {

    void getUserAddressList(String APIType, String source, int limit);

    void saveReceiverAddress(ReceiverInfo mReceiverInfo);
}
