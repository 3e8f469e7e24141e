package com.milavan.wireless.mvp.view;

import com.milavan.commonlibrary.net.dto.UserAddressInfoData;
import com.milavan.wireless.mtop.datamodel.CNUserDTO;

/**
 * What the presenter shows on the SendPackageFillReceiverInfo screen.
 */
public interface ISendPackageFillReceiverInfoView {

    void getAddressInfoDataSuccess(UserAddressInfoData userAddressInfoData);

    void getAddressInfoDataSuccessForSender(UserAddressInfoData userAddressInfoData);

    void getCNUserDTOSuccess(CNUserDTO cnUserDTO);
}
