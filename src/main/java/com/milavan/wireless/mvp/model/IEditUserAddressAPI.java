package com.milavan.wireless.mvp.model;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;

/**
 * The calls of EditUserAddressAPI, as its callers reach it.
 */
public interface IEditUserAddressAPI {

    void editUserAddressInfo(UserAddressInfoData data, int userConfirm);
}
