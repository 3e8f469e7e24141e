package com.milavan.wireless.mvp.view;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.mtop.business.datamodel.UserAddressDO;
import com.milavan.wireless.mtop.business.response.data.FormatAddressResponseData;

/**
 * What the presenter shows on the AddressEdit screen.
 */
public interface IAddressEditView {

    void dismissDialog();

    void doAfterFailed(UserAddressDO addressDO, String errorMessage);

    void doAfterSuccess(UserAddressInfoData infoData);

    void fillAddressInfo(FormatAddressResponseData data, String originAddress);
}
