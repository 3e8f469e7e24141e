package com.milavan.wireless.mvp.model;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;

/**
 * The calls of AddUserAddressAPI, as its callers reach it.
 */
public interface IAddUserAddressAPI {

    void addUserAddressInfo(UserAddressInfoData userAddressInfoData, boolean isForceSubmit);
}
