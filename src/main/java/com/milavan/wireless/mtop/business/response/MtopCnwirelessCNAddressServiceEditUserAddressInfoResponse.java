package com.milavan.wireless.mtop.business.response;

import com.milavan.wireless.mtop.business.datamodel.UserAddressDO;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * The address as stored after an edit.
 */
public class MtopCnwirelessCNAddressServiceEditUserAddressInfoResponse extends BaseOutDo {

    private UserAddressDO data;

    public void setData(UserAddressDO data) {
        this.data = data;
    }

    @Override
    public UserAddressDO getData() {
        return data;
    }
}
